package fr.renbevia.school.domain.exercise.type10;

import android.content.Context;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.content.words.Phrase;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public interface IExerciseType10 extends IExercise
{

	/**
	 * Build the phrase to complete and the list of alternatives.
	 * 
	 * @param pAlternatives
	 *            List of alternatives (output)
	 * @return the phrase to complete
	 */
	Phrase initNewGame(	Context pContext,
						ModuleResults pModuleResults,
						ExerciseResults pExerciseResults,
						List<ViewDef<String>> pAlternatives);

	/**
	 * Validate of the exercise. Check if every answers which have been
	 * selected, are true or not.
	 * 
	 * @param pHelpCount
	 *            count of help asked
	 * @param pDuration
	 *            time spent on this exercise
	 * @return the result of the exercise
	 */
	ExerciseResult validate(Context pContext,
							ModuleResults pModuleResults,
							ExerciseResults pExerciseResults,
							Phrase pPhrase,
							List<ViewDef<String>> pAlternatives,
							List<Boolean> pChecked,
							int pHelpCount,
							int pDuration);
}
