/*
 * Builds a round of the money-counting exercise as an array of euro pieces or notes, and is
 * reached through an eagerly created singleton. initNewGame uses the current level to choose how
 * many items to draw, which set of Euro values to draw from, and whether to sort what is drawn.
 * getSchoolLevel and optionEnable map the same level numbers to a grade and to an option switch.
 */
package fr.renbevia.school.domain.module.calculs;

import android.content.Context;

import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.calculs.Euro;
import fr.renbevia.school.content.calculs.IDenombrable;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type5.AExerciseType5;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.Arrays;

public class Ex2AdditionEurosExercise extends AExerciseType5 {
	private static Ex2AdditionEurosExercise uniqueInstance = new Ex2AdditionEurosExercise();

	public static Ex2AdditionEurosExercise getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex2AdditionEurosExercise() {
		super("CALCULS2", R.string.calculs_exo2, R.string.calculs_exo2_explication,
		      8);
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}

	@Override
	public boolean isFrenchVoiceRequired() {
		return false;
	}

	@Override
	public IDenombrable[] initNewGame(Context pContext,
	                                  ModuleResults pModuleResults,
	                                  ExerciseResults pExerciseResults) {
		IDenombrable[] euros = Euro.getPieces();
		// These defaults (five items from all pieces, sorted) apply to any level outside 1 to 8.
		int nbEuros = 5;
		boolean sorted = true;
		switch (pExerciseResults.getCurrentLevel()) {
			case 1: // 2 pieces en euros
				nbEuros = 2;
				euros = Euro.getPiecesEuros();
				sorted = true;
				break;
			case 2: // 4 pieces en euros
				nbEuros = 4;
				euros = Euro.getPiecesEuros();
				sorted = true;
				break;
			case 3: // 4 billets
				nbEuros = 4;
				euros = Euro.getBillets();
				sorted = true;
				break;
			case 4: // 4 pieces
				nbEuros = 4;
				euros = Euro.getPieces();
				sorted = true;
				break;
			case 5: // 6 pieces
				nbEuros = 6;
				euros = Euro.getPieces();
				sorted = true;
				break;
			case 6: // 6 billets et pieces
				nbEuros = 6;
				euros = Euro.values();
				sorted = true;
				break;
			case 7: // 8 billets et pieces, non tries
				nbEuros = 8;
				euros = Euro.values();
				sorted = false;
				break;
			case 8: // 9 billets et pieces, non tries
				nbEuros = 9;
				euros = Euro.values();
				sorted = false;
				break;
		}
		IDenombrable[] res = new IDenombrable[nbEuros];
		res = MathUtil.random(res, euros);
		// Arrays.sort uses natural ordering, so the drawn items must be mutually Comparable or it
		// throws ClassCastException; levels 7 and 8 skip sorting and keep the drawn order.
		if (sorted) {
			Arrays.sort(res);
		}
		return res;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		EExerciseLevel res;
		switch (pCurrentLevel) {
			case 1:
			case 2:
				res = EExerciseLevel.MSM;
				break;
			case 3:
				res = EExerciseLevel.GSM;
				break;
			case 4:
			case 5:
			case 6:
				res = EExerciseLevel.CP;
				break;
			// Levels 7 and above, and any level below 1, map to CE1.
			default:
				res = EExerciseLevel.CE1;
		}
		return res;
	}

	@Override
	public boolean optionEnable(int pCurrentLevel) {
		// True up to level 7, false from level 8, the highest level handled in initNewGame.
		return pCurrentLevel <= 7;
	}
}
