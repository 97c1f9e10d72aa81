package fr.renbevia.school.domain.exercise.type5;

import android.content.Context;

import fr.renbevia.school.content.calculs.IDenombrable;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * Interface definition for an exercise of type 5.
 * 
 */
public interface IExerciseType5 extends IExercise {

	/**
	 * Indicates if an option is enable for this type of exercise.
	 * 
	 * @param pOption
	 *            Tested option.
	 * @return True if the option is enable.
	 */
	boolean optionEnable(final int pOption);

	/**
	 * Initialize a new game.
	 * 
	 * @param pContext
	 *            User interface context.
	 * @param pModuleResults
	 *            Results for the module.
	 * @param pExerciseResults
	 *            Results for the exercise.
	 */
	IDenombrable[] initNewGame(Context pContext, ModuleResults pModuleResults, final ExerciseResults pExerciseResults);

	/**
	 * Check that the given data validates the exercise.
	 * 
	 * @param pContext
	 *            User interface context.
	 * @param pModuleResults
	 *            Results for the module.
	 * @param pExerciseResult
	 *            Results for the exercise.
	 * @param toCompute
	 *            Shapes to compute.
	 * @param pValue
	 *            Value to test.
	 * @param pNbMove
	 *            Number of move performed on the user interface to give the given result.
	 * @param pHelpCount
	 *            Number of help associated to the given result.
	 * @param pDuration
	 *            Duration to resolve the exercise.
	 */
	ExerciseResult validate(final Context pContext, ModuleResults pModuleResults,
			final ExerciseResults pExerciseResult, IDenombrable[] toCompute,
			int[] pValue, final int pNbMove, int pHelpCount, int pDuration);

}
