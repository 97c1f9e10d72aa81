package fr.renbevia.school.domain.exercise.type6;

import android.content.Context;

import fr.renbevia.school.content.writing.Chalenge;
import fr.renbevia.school.content.writing.ChalengeResult;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseMessageError;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * Abstract exercise of type 6.
 * 
 */
public abstract class AExerciseType6 extends Exercise implements IExerciseType6 {

	/**
	 * Creates an exercise of type 6.
	 * 
	 * @param pId
	 *            Unique id of this exercise.
	 * @param pName
	 *            Name resource id of this exercise.
	 * @param pExplanation
	 *            Explanation resource id of this exercise.
	 * @param pMaxNumberOfLevel
	 *            Number of different levels.
	 */
	public AExerciseType6(final String pId, final int pName, final int pExplanation, final int pMaxNumberOfLevel) {
		super(pId, pName, pExplanation, pMaxNumberOfLevel);

		// These values replace the defaults set by the superclass constructor, so they must stay
		// after super(...). The difficulty malus is negative.
		timeBonus = 10000;
		victoryBonus = 10000;
		maxLevelBonus = 15000;
		minDifficultyMalus = -10000;
		maxHistoryBonus = 5000;
	}

	/**
	 * Get the type of module.
	 * 
	 * @param pCurrentLevel
	 *            Current level of game.
	 * @return Module type associated to the game.
	 */
	@Override
	public EExerciseType getType(int pCurrentLevel) {
		return EExerciseType.TYPE_6;
	}

	/**
	 * Check that the given data validates the exercise.<br>
	 * If exercise is not valid, an error message explaining the failure is set.
	 * 
	 * @param pBaseContext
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
	@Override
	public ExerciseResult validate(final Context pBaseContext, final ModuleResults pModuleResults,
			final ExerciseResults pExerciseResults, final Chalenge pChalenge, final ChalengeResult pChalengeResult) {

		final ExerciseResult res = new ExerciseResult();

		final int currentLevel = pExerciseResults.getCurrentLevel();
		res.setCurrentLevel(currentLevel);

		res.setDuration(pChalengeResult.duration);
		res.setInfo(pChalenge.writingDef.getDescription());
		final int nbTraits = pChalenge.writingDef.getStepCount();

		// Tracing is lost at 3 percent or more outside the frame.
		final boolean tropEnDehorsDuCadre = pChalengeResult.percentBad >= 3f;
		final boolean pasLeBonNombreDeTrait = nbTraits != pChalengeResult.nbFingerStep;
		final boolean manquePointDeControle = pChalengeResult.controlPointValidated != pChalenge.writingDef
				.getControlPointsCount();
		final boolean pasBonSens = !pChalengeResult.goodDirection;

		// Every failure condition has its own message branch, so txt is never left empty. The
		// branches are ordered by priority: nothing drawn, then stroke count, then outside the
		// frame, then start or end missed, then control points, then direction. The start and end
		// checks only pick the message; they never cause a loss on their own.
		if (tropEnDehorsDuCadre || pasBonSens || pasLeBonNombreDeTrait || manquePointDeControle) {
			res.setStatus(EExerciseResult.LOST);

			String txt = "";
			if (pChalengeResult.nbFingerStep == 0) {
				txt = "Tu n'as pas dessiné ! Trace tel que le modèle te le montre.";

			} else if (nbTraits > pChalengeResult.nbFingerStep) {
				txt = "Il manque des traits : tu dois dessiner " + nbTraits + " traits pour réussir.";

			} else if (nbTraits < pChalengeResult.nbFingerStep) {
				txt =
						"Tu as dessiné trop de traits : tu dois dessiner " + (nbTraits == 1 ? "un seul trait" :
								nbTraits + " traits") + " pour réussir.";

			} else if (tropEnDehorsDuCadre) {
				txt = "Tu n'as pas respecté le modèle : trop de rouge !";

			} else if (pChalengeResult.firstOmmited()) {
				txt = "Tu n'as pas commencé ton tracé au bon endroit !";

			} else if (pChalengeResult.lastOmmited()) {
				txt = "Tu n'as pas terminé ton tracé !";

			} else if (manquePointDeControle) {
				txt = "Tu n'as pas respecté le modèle !";

			} else if (pasBonSens) {
				txt = "Tu n'as pas tracé dans le bon sens !";

			}

			res.addError(new ExerciseMessageError(txt));

			res.setTextError(txt);

		} else {
			res.setStatus(EExerciseResult.WON);
		}

		int helpCount = pChalengeResult.eraseCount;
		if (pChalenge.showOutline) {
			helpCount += 2;
		}
		// Markers count as help only when they are shown along the whole path, not just at the
		// start and end.
		if (pChalenge.showMarker && !pChalenge.showMarkerStartAndEndOnly) {
			helpCount += 2;
		}
		if (pChalenge.playAnimation) {
			helpCount++;
		}
		if (pChalenge.showIndicator) {
			helpCount++;
		}
		// Cinq points d'aide par unité (tronquée) de pourcentage de tracé en dehors du cadre.
		helpCount += (int) pChalengeResult.percentBad * 5;

		// For example, 1 erase, the outline and the full marker shown, and the animation played
		// give 1 + 2 + 2 + 1 = 6. Then 2.7 percent outside the frame adds 2 * 5 = 10, for a total
		// of 16.
		res.setHelpCount(helpCount);

		// The level goes up only on a win and never above getNumberOfLevel().
		if (res.isSuccess() && currentLevel < getNumberOfLevel()
				&& isMustIncrementLevel(pBaseContext, pModuleResults, pExerciseResults, res)) {
			res.setIncrementLevel(true);
		}

		// The level never drops below 1.
		if (!res.isSuccess() && currentLevel != 1
				&& isMustDecrementLevel(pBaseContext, pModuleResults, pExerciseResults, res)) {
			res.setDecrementLevel(true);
		}

		return res;
	}
}
