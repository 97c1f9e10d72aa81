/*
 * Builds one multiplication round that is answered on a numeric keypad, and is reached through an
 * eagerly created singleton. initNewGame uses the current level to choose the allowed first
 * operands and, from level 6, a random hidden part. It then picks one first operand and one second
 * operand from 2 to 9 and returns the view of the resulting EnigmeChiffre. It also appends a
 * twelve-key keypad to the caller's alternatives list. The other overrides map level numbers to a
 * grade, a time limit and a success count.
 */
package fr.renbevia.school.domain.module.calculs;

import android.content.Context;

import fr.renbevia.android.dynamicview.MaskedTextViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.calculs.EEnigmeHide;
import fr.renbevia.school.content.calculs.EOperator;
import fr.renbevia.school.content.calculs.EnigmeChiffre;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type3.AExerciseType3;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex3Multiplication extends AExerciseType3<Integer, Integer> {
	private static Ex3Multiplication uniqueInstance = new Ex3Multiplication();

	public static Ex3Multiplication getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex3Multiplication() {
		super("CALCULS3", R.string.calculs_exo3, R.string.calculs_exo3_explication,
		      6);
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
	public boolean isSameAlternatives() {
		return true;
	}

	@Override
	public MaskedTextViewDef<Integer> initNewGame(Context pContext, ModuleResults pModuleResults,
	                                              ExerciseResults pExerciseResults,
	                                              List<ViewDef<Integer>> pAlternativesViewDef) {
		// This starting list is replaced on every path through the switch below.
		int[] operande1List = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
		// The second operand never depends on the level.
		int[] operande2List = new int[]{2, 3, 4, 5, 6, 7, 8, 9};
		EOperator operator = EOperator.MUTLIPLICATION;
		EEnigmeHide hide = EEnigmeHide.RESULTAT;
		switch (pExerciseResults.getCurrentLevel()) {
			case 1:
				operande1List = new int[]{0, 1};
				break;
			case 2:
				operande1List = new int[]{0, 1, 2};
				break;
			case 3:
				operande1List = new int[]{0, 1, 2, 10};
				break;
			case 4:
			case 5:
				operande1List = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
				break;
			// Level 6 and above, plus any level below 1, use the full table with a randomly chosen
			// hidden part.
			default:
				operande1List = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
				hide = (EEnigmeHide) MathUtil.random(EEnigmeHide.values());
				break;
		}
		// Operands are picked by index into the lists. At level 3, for example, the first is one
		// of 0, 1, 2 or 10 and the second one of 2 to 9, giving pairs such as 10 and 7.
		int operande1 = operande1List[MathUtil.random(operande1List.length)];
		int operande2 = operande2List[MathUtil.random(operande2List.length)];
		EnigmeChiffre e = new EnigmeChiffre(operande1, operator, operande2, hide);
		clavierNumerique(pAlternativesViewDef);
		return e.getViewDef();
	}

	/**
	 * Same layout as the addition keypad: digits 1 to 9, then empty, "0" and empty, the last three
	 * all valued 0.
	 */
	private void clavierNumerique(List<ViewDef<Integer>> pAlternativesViewDef) {
		for (int i = 1; i < 10; i++) {
			TextViewDef<Integer> tvd = new TextViewDef<Integer>(i, i + "");
			pAlternativesViewDef.add(tvd);
		}
		TextViewDef<Integer> tvd = new TextViewDef<Integer>(0, "");
		pAlternativesViewDef.add(tvd);
		tvd = new TextViewDef<Integer>(0, "0");
		pAlternativesViewDef.add(tvd);
		tvd = new TextViewDef<Integer>(0, "");
		pAlternativesViewDef.add(tvd);

	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		EExerciseLevel res;
		switch (pCurrentLevel) {
			case 1:
				res = EExerciseLevel.GSM;
				break;
			case 2:
			case 3:
				res = EExerciseLevel.CP;
				break;
			case 4:
				res = EExerciseLevel.CE2;
				break;
			case 5:
				res = EExerciseLevel.CM2;
				break;
			default:
				res = EExerciseLevel.SIXIEME;
		}
		return res;
	}

	@Override
	public int getGoodExerciseCountForIncrement() {
		return 10;
	}

	@Override
	public int getMaxTime(int pCurrentLevel) {
		int res;
		switch (pCurrentLevel) {
			case 1:
				res = 60;
				break;
			case 2:
				res = 30;
				break;
			case 3:
				res = 20;
				break;
			case 4:
				res = 10;
				break;
			// Any level from 5 up, or below 1, gets the shortest limit of 5.
			default:
				res = 5;
		}
		return res;
	}
}
