/*
 * Builds a matching round in which four calculations on the left must be linked one to one to
 * their results on the right. initNewGame creates each calculation with getCalcul for the current
 * level and keys both sides by the result. It places each result at the position given by the
 * mapping from MathUtil.random. getCalcul sets the operator and operand ranges per level, while
 * getSchoolLevel and getMaxTime map levels to a grade and a time limit.
 */
package fr.renbevia.school.domain.module.calculs;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type11.AExerciseType11;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DualListView;

import java.util.List;

public class Ex4RelierCalculs extends AExerciseType11 {
	private static Ex4RelierCalculs uniqueInstance = new Ex4RelierCalculs();

	public static Ex4RelierCalculs getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex4RelierCalculs() {
		super("CALCULS4", R.string.calculs_exo4, R.string.calculs_exo4_explication, 6);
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
			case 5:
				res = EExerciseLevel.CE1;
				break;
			default:
				res = EExerciseLevel.CE2;
		}
		return res;
	}

	@Override
	public DualListView.ELinkType initNewGame(Context pContext, ModuleResults pModuleResults,
	                             ExerciseResults pExerciseResults,
	                             List<ViewDef<?>> pAlternativesLeft,
	                             List<ViewDef<?>> pAlternativesRight) {
		int level = pExerciseResults.getCurrentLevel();
		int nbAlternatives = 4;
		int mapping[] = MathUtil.random(nbAlternatives, nbAlternatives);
		// Four null slots are added first so that set can place each result at its mapped
		// position; set on an index that does not exist throws IndexOutOfBoundsException.
		for (int i = 0; i < nbAlternatives; i++) {
			pAlternativesRight.add(null);
		}
		for (int i = 0; i < nbAlternatives; i++) {
			Calcul c = getCalcul(level);
			// Both sides carry the result as their value, so a pair matches by equal values; two
			// calculations can yield the same result.
			TextViewDef<Integer> left = new TextViewDef(c.resultat, c.toString());
			TextViewDef<Integer> right = new TextViewDef(c.resultat, "" + c.resultat);
			pAlternativesLeft.add(left);
			pAlternativesRight.set(mapping[i], right);
		}
		return DualListView.ELinkType.ONE_TO_ONE;
	}

	private Calcul getCalcul(int pLevel) {
		Calcul res = new Calcul();
		switch (pLevel) {
			case 1:
				res.ope1 = MathUtil.random(10);
				res.ope2 = MathUtil.random(10);
				// Caps the sum at 10: drawing 7 and 6 gives 13, so the second operand becomes 3
				// and the calculation reads 7 + 3 = 10.
				if (res.ope1 + res.ope2 > 10) {
					res.ope2 = 10 - res.ope1;
				}
				res.op = "+";
				res.resultat = res.ope1 + res.ope2;
				break;
			case 2:
				res.ope1 = MathUtil.random(11);
				res.ope2 = MathUtil.random(11);
				res.op = "+";
				res.resultat = res.ope1 + res.ope2;
				break;
			case 3:
				res.ope1 = MathUtil.random(6);
				res.ope2 = MathUtil.random(11);
				res.op = "x";
				res.resultat = res.ope1 * res.ope2;
				break;
			case 4:
				res.ope1 = MathUtil.random(11);
				res.ope2 = MathUtil.random(11);
				res.op = "x";
				res.resultat = res.ope1 * res.ope2;
				break;
			case 5:
				int minOpe = MathUtil.random(11);
				int maxOpe = MathUtil.random(11);
				// The larger operand goes first so the difference is never negative: draws of 3
				// and 8 give 8 - 3 = 5.
				res.ope1 = Math.max(minOpe, maxOpe);
				res.ope2 = Math.min(minOpe, maxOpe);
				res.op = "-";
				res.resultat = res.ope1 - res.ope2;
				break;
			default:
				// Level 6 and above, or below 1, mixes operations: 0 gives addition, 1 gives
				// subtraction and any other value gives multiplication.
				int ope = MathUtil.random(3);
				if (ope == 0) {
					res.ope1 = MathUtil.random(50);
					res.ope2 = MathUtil.random(50);
					res.op = "+";
					res.resultat = res.ope1 + res.ope2;
				} else if (ope == 1) {
					// minOpe and maxOpe are the locals declared under case 5; the switch block
					// shares their scope, and they are assigned here before being read.
					minOpe = MathUtil.random(100);
					maxOpe = MathUtil.random(100);
					res.ope1 = Math.max(minOpe, maxOpe);
					res.ope2 = Math.min(minOpe, maxOpe);
					res.op = "-";
					res.resultat = res.ope1 - res.ope2;
				} else {
					res.ope1 = MathUtil.random(11);
					res.ope2 = MathUtil.random(11);
					res.op = "x";
					res.resultat = res.ope1 * res.ope2;
				}
				break;
		}
		return res;
	}

	@Override
	public int getMaxTime(int pCurrentLevel) {
		int res;
		switch (pCurrentLevel) {
			case 1:
			case 2:
			case 3:
				res = 60;
				break;
			case 4:
				res = 45;
				break;
			case 5:
				res = 30;
				break;
			default:
				res = 10;
		}
		return res;
	}

}
