package fr.renbevia.school.domain.exercise.type7;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * Dictée de mots<br/>
 * - Exercice de dictée de mots.<br/>
 * - Le mot est prononcé, l'élève doit le retrouver via le clavier.<br/>
 *
 */
public interface IExerciseType7 extends IExercise {
	/**
	 * The origin of the returned definition is the expected word, compared with the typed answer
	 * and shown as the solution; its text is used on timeout.
	 */
	SoundViewDef<String> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults);

	/**
	 * pToFind is the expected word and pSolution the typed answer; they are compared position by
	 * position.
	 */
	ExerciseResult validate(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults,
                            String pToFind, String pSolution, int pHelpCount, int pNbClick, int pDuration);
}
