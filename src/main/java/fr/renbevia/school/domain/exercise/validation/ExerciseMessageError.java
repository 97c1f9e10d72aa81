/*
 * Exercise error that carries a text message on top of the view reference, position and error type
 * it inherits.
 */
package fr.renbevia.school.domain.exercise.validation;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.domain.module.EExerciseErrorType;

public class ExerciseMessageError extends ExerciseViewError implements IExerciseError
{

    private final String errorMessage;

    public ExerciseMessageError ( String pErrorMessage, ViewDef<?> pRef, int pPositionOfError,
            EExerciseErrorType pErrorType )
    {
        super( pRef, pPositionOfError, pErrorType );
        errorMessage = pErrorMessage;
    }

    /**
     * Message-only form with no view, position 0 and type BAD_ANSWER, so getErrors(BAD_ANSWER)
     * returns it.
     */
    public ExerciseMessageError ( String pErrorMessage )
    {
        super( null, 0, EExerciseErrorType.BAD_ANSWER );
        errorMessage = pErrorMessage;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
