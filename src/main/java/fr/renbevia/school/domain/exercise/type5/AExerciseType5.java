package fr.renbevia.school.domain.exercise.type5;

import android.content.Context;

import fr.renbevia.school.R;
import fr.renbevia.school.content.calculs.IDenombrable;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseMessageError;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.EExerciseErrorType;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * Abstract exercise of type 5.
 * 
 */
public abstract class AExerciseType5 extends Exercise implements IExerciseType5 {

	/**
	 * Creates an exercise of type 5.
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
	public AExerciseType5(final String pId, final int pName, final int pExplanation, final int pMaxNumberOfLevel) {
		// No extra setup: the type-5 exercise keeps the scoring parameters that the superclass
		// constructor sets.
		super(pId, pName, pExplanation, pMaxNumberOfLevel);
	}

	/**
	 * Get the type of module.
	 * 
	 * @param pCurrentLevel
	 *            Current level of game.
	 * @return Module type associated to the game.
	 */
	@Override
	public EExerciseType getType(final int pCurrentLevel) {
		return EExerciseType.TYPE_5;
	}

	/**
	 * Check that the given data validates the exercise.
	 * 
	 * @param pContext
	 *            User interface context.
	 * @param pModuleResults
	 *            Results for the module.
	 * @param pExerciseResults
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
	@Override
	public ExerciseResult validate(final Context pContext, final ModuleResults pModuleResults,
			final ExerciseResults pExerciseResults, final IDenombrable[] toCompute, final int[] pValue,
			final int pNbMove, final int pHelpCount, final int pDuration) {

		final ExerciseResult res = new ExerciseResult();

		final int currentLevel = pExerciseResults.getCurrentLevel();
		res.setCurrentLevel(currentLevel);

		res.setDuration(pDuration);
		// A negative help count is clamped to 0.
		res.setHelpCount(pHelpCount < 0 ? 0 : pHelpCount);

		// The status starts as won and is switched to lost only when the digits do not match.
		res.setStatus(EExerciseResult.WON);

		// Compute expected result.
		float total = 0;
		for (IDenombrable d : toCompute) {
			total += d.getValue();
		}

		// The expected sum is kept in hundredths. For example, shapes worth 0.5 and 0.75 give
		// 125.0. Rounding removes float noise from the additions.
		total = (float) Math.round(100 * total);
		res.setInfo(total + "");

		// Compute given result.
		float userValue = 0;
		// The first digit weighs 10^-2, so pValue lists digits from least to most significant. For
		// example, {5, 2, 1} gives 0.05 + 0.2 + 1 = 1.25.
		int i = -2;
		for (int d : pValue) {
			userValue += d * Math.pow(10, i);
			i++;
		}


		// The comparison is made in rounded hundredths. This way float error in userValue cannot
		// turn a correct 1.25 into a loss.
		if (Math.round(100 * userValue) != total) {
			res.setStatus(EExerciseResult.LOST);

			final int totalDigit = (int) (total * 10);

			for (int j = 0; j < pValue.length; j++) {
				final int d = pValue[j];
				final int uv = (int) (totalDigit / Math.pow(10, j + 1)) % 10;
				if (d != uv) {
					res.addError(new ExerciseMessageError(d + " != " + uv, null, j, EExerciseErrorType.BAD_ANSWER));
				}
			}
		}

		// This counts the shapes shown, not the digits entered.
		res.setNbAnswers(toCompute.length);

		// The level goes up only on a win and never above getNumberOfLevel().
		if (res.isSuccess() && currentLevel < getNumberOfLevel()
				&& isMustIncrementLevel(pContext, pModuleResults, pExerciseResults, res)) {
			res.setIncrementLevel(true);
		}

		if (!res.isSuccess()) {
			final String msg = pContext.getResources().getString(R.string.msg_lost);
			// total is in hundredths, so dividing by 100 shows the sum in units. For example, 125
			// is shown as 1.25.
			res.setTextError(msg + "\n\n" + "Il fallait trouver " + (int) total / 100f);
		}

		// The level never drops below 1.
		if (!res.isSuccess() && currentLevel != 1
				&& isMustDecrementLevel(pContext, pModuleResults, pExerciseResults, res)) {
			res.setDecrementLevel(true);
		}

		return res;
	}
}
