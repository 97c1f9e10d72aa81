/*
 * Base for the word-dictation exercise: the type is TYPE_7 at every level, and validation compares
 * the typed answer with the expected word character by character, recording each mismatch as an
 * error message. It then decides whether the level should go up or down. Subclasses supply the
 * rest of the exercise, such as initNewGame from IExerciseType7.
 */
package fr.renbevia.school.domain.exercise.type7;

import android.content.Context;

import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseMessageError;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * Dictée de mots<br/>
 * - Exercice de dictée de mots.<br/>
 * - Le mot est prononcé, l'élève doit le retrouver via le clavier.<br/>
 *
 */
public abstract class AExerciseType7 extends Exercise implements IExerciseType7 {

	public AExerciseType7(String pId, int pName, int pExplanation, int pMaxNumberOfLevel) {
		super(pId, pName, pExplanation, pMaxNumberOfLevel);
	}
	
	@Override
	public EExerciseType getType(int pCurrentLevel) {
		return EExerciseType.TYPE_7;
	}

	@Override
	public ExerciseResult validate(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults,
            String pToFind, String pSolution, int pHelpCount, int pNbClick, int pDuration) {
		ExerciseResult res = new ExerciseResult();

		int currentLevel = pExerciseResults.getCurrentLevel();
		res.setCurrentLevel(currentLevel);
		res.setDuration(pDuration);	

		res.setHelpCount(pHelpCount);
		res.setInfo(pToFind);

		// The result starts as won and any mismatch switches it to lost; the comparison is exact
		// and case-sensitive. A position past the end of the answer compares against char 0, so
		// typing "cha" for "chat" gives the error "3 : t".
		res.setStatus(EExerciseResult.WON);
		for (int i = 0; i < pToFind.length(); i++) {
			char cCible = pToFind.charAt(i);
			char cSol = 0;
			
			if (pSolution.length() > i) {
				cSol = pSolution.charAt(i);
			}
			if (cCible != cSol) {
				res.setStatus(EExerciseResult.LOST);
				res.addError(new ExerciseMessageError(i + " : " + cCible));
			}
		}

		// Each extra typed character is a separate error, so typing "chats" for "chat" gives "4 :
		// en trop !".
		for (int i = pToFind.length(); i < pSolution.length(); i++) {
			res.setStatus(EExerciseResult.LOST);
			res.addError(new ExerciseMessageError(i + " : en trop !"));
		}
		
		res.setNbAnswers(pNbClick);
		// The level can rise only on success below the maximum level, and fall only on failure
		// above level 1. Each change is also gated by the exercise's own isMustIncrementLevel or
		// isMustDecrementLevel rule.
		if (res.isSuccess() && currentLevel < getNumberOfLevel()) {
			if (isMustIncrementLevel(pContext, pModuleResults, pExerciseResults, res)) {
				res.setIncrementLevel(true);
			}
		}
		if (!res.isSuccess()) {
			res.setTextError(pToFind);
		}
		
		if (!res.isSuccess() && currentLevel != 1) {
			if (isMustDecrementLevel(pContext, pModuleResults, pExerciseResults, res)) {
				res.setDecrementLevel(true);
			}
		}
		
		return res;
	}
}
