package fr.renbevia.school.domain.exercise.type2;

import android.content.Context;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * Put a set of alternatives in the good order under rules. The prposition are represented by some images.<br/>
 * Interface to implements by the subclass to define the exercise of the good level.<br/>
 * 
 * */
public interface IExerciseType2<T extends Comparable<T>> extends IExercise {

	/**
	 * Fills pAlternatives with this game's items; callers clear the list before the call.
	 */
	void initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<T>> pAlternatives);

	/**
	 * pPositionFilter maps each display position to an index in pAlternatives. pNbMove is the drag
	 * move count and pHelpCount the help taps. The AExerciseType2 version returns null when the
	 * two lists are null or differ in size.
	 */
	ExerciseResult validate(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, final List<ViewDef<T>> pAlternatives,
			final List<Integer> pPositionFilter, final int pNbMove, final int pHelpCount, final int pDuration);

	/**
	 * Génère la solution attendue pour cet exercice.
	 * 
	 * @param pCurrentLevel
	 *            : level of the exercise
	 * @return la liste attendue pour cet exercice et ce niveau, dans l'ordre attendu
	 */
	List<ViewDef<T>> getSolutions(int pCurrentLevel, List<ViewDef<T>> pAlternatives);
}
