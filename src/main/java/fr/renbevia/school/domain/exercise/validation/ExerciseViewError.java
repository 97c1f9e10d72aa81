/*
 * Immutable record of one mistake: the view definition it concerns, the position within that view
 * and the kind of error.
 */
package fr.renbevia.school.domain.exercise.validation;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.domain.module.EExerciseErrorType;

public class ExerciseViewError implements IExerciseError
{

    private final ViewDef<?>     def;
    private final EExerciseErrorType errorType;
    private final int             position;

    /**
     * No checks are made; ExerciseMessageError's short constructor passes a null view and position
     * 0.
     */
    public ExerciseViewError ( ViewDef<?> pD, int pI, EExerciseErrorType pBadSelection) {
        def = pD;
        position = pI;
        errorType = pBadSelection;
    }

    public ViewDef<?> getDef()
    {
        return def;
    }

    public int getPosition()
    {
        return position;
    }

    public EExerciseErrorType getErrorType()
    {
        return errorType;
    }
}
