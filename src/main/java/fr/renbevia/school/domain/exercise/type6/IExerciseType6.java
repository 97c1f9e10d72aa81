package fr.renbevia.school.domain.exercise.type6;

import android.content.Context;

import fr.renbevia.school.content.writing.Chalenge;
import fr.renbevia.school.content.writing.ChalengeResult;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * Interface definition for an exercise of type 6.
 * 
 */
public interface IExerciseType6 extends IExercise {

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
	Chalenge initNewGame(Context pContext, ModuleResults pModuleResults, final ExerciseResults pExerciseResults);

	/**
	 * Check that the given data validates the exercise.
	 * 
	 * @param pContext
	 *            User interface context.
	 * @param pModuleResults
	 *            Results for the module.
	 * @param pExerciseResults
	 *            Results for the exercise.
	 * @param pChalenge
	 *            Chalenge to draw.
	 * @param pChalengeResult
	 *            Given results.
	 * @return Exercise result.
	 */
	ExerciseResult validate(Context pContext, ModuleResults pModuleResults, final ExerciseResults pExerciseResults,
			final Chalenge pChalenge, final ChalengeResult pChalengeResult);

}
