/*
 * Builds one addition round that is answered on a numeric keypad, and is reached through an
 * eagerly created singleton. initNewGame reads the learner's current level, picks an operand bound
 * and which part of the sum is hidden, draws two operands with MathUtil.random, and returns the
 * view of the resulting EnigmeChiffre. As a side effect it appends a twelve-key keypad to the
 * caller's alternatives list. getSchoolLevel maps the same level numbers to school grades.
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

public class Ex1AdditionExercise extends AExerciseType3<Integer, Integer> {
	private static Ex1AdditionExercise uniqueInstance = new Ex1AdditionExercise();

	public static Ex1AdditionExercise getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex1AdditionExercise() {
		super("CALCULS1", R.string.calculs_exo1, R.string.calculs_exo1_explication,
		      5);
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return true;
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
		// These defaults (bound 5, result hidden) apply to any level outside 1 to 5.
		int max = 5;
		EOperator operator = EOperator.ADDITION;
		EEnigmeHide hide = EEnigmeHide.RESULTAT;
		switch (pExerciseResults.getCurrentLevel()) {
			case 1: // moins de 5 + moins de 5
				max = 5;
				break;
			case 2:// jusqu'a 10
				max = 10;
				break;
			// From level 3 on, the hidden part is drawn at random from all EEnigmeHide values
			// instead of always being the result; levels 3 and 4 behave identically.
			case 3:
			case 4:
				max = 10;
				hide = (EEnigmeHide) MathUtil.random(EEnigmeHide.values());
				break;
			case 5:
				max = 50;
				hide = (EEnigmeHide) MathUtil.random(EEnigmeHide.values());
				break;
		}
		int operande1 = MathUtil.random(max);
		int operande2 = MathUtil.random(max);
		EnigmeChiffre e = new EnigmeChiffre(operande1, operator, operande2, hide);
		clavierNumerique(pAlternativesViewDef);
		return e.getViewDef();
	}

	/**
	 * Appends twelve keys to the given list without clearing it: digits 1 to 9, each valued as
	 * itself, then an empty-labelled key, a "0" key and another empty-labelled key, all three
	 * valued 0.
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
			// Level 4 and above, and any level below 1, fall here.
			default:
				res = EExerciseLevel.CE1;
		}
		return res;
	}
}
