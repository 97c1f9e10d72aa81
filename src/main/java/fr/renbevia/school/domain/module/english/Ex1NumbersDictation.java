/*
 * Builds an English numbers dictation round: a number is given as an English sound prompt and the
 * learner picks it among written numbers. initNewGame maps the current level to a count of choices
 * and an upper bound, asks MathUtil for that many values, makes one of them the prompt and adds
 * every value as a text choice to the caller's list. compare then scores each choice against the
 * prompt's origin, and isUniqueAnswer tells the base class that only one choice is right.
 */
package fr.renbevia.school.domain.module.english;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.NumUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex1NumbersDictation extends AExerciseType1<Integer, Integer> {

	/**
	 * Eagerly created; the constructor is private, so getUniqueInstance is the only way to reach
	 * it.
	 */
	private static Ex1NumbersDictation uniqueInstance = new Ex1NumbersDictation();

	public static Ex1NumbersDictation getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex1NumbersDictation() {
		super("ENGLISH1", R.string.english_exo1, R.string.blank, 10);
	}

	@Override
	public ViewDef<Integer> initNewGame(final Context pContext,
			final ModuleResults pModuleResults,
			final ExerciseResults pExerciseResults,
			final List<ViewDef<Integer>> pAlternatives) {
		int nbAlternatives;
		int max;
		final int level = pExerciseResults.getCurrentLevel();
		// The bound grows faster than the choice count: level 1 offers 4 numbers with bound 10,
		// level 7 offers 25 with bound 100, and level 10 only 12 with bound 10000000.
		switch (level) {
			case (1): {
				nbAlternatives = 4;
				max = 10;
				break;
			}
			case (2): {
				nbAlternatives = 6;
				max = 15;
				break;
			}
			case (3): {
				nbAlternatives = 9;
				max = 20;
				break;
			}
			case (4): {
				nbAlternatives = 12;
				max = 30;
				break;
			}
			case (5): {
				nbAlternatives = 16;
				max = 40;
				break;
			}
			case (6): {
				nbAlternatives = 25;
				max = 50;
				break;
			}
			case (7): {
				nbAlternatives = 25;
				max = 100;
				break;
			}
			case (8): {
				nbAlternatives = 20;
				max = 1000;
				break;
			}
			case (9): {
				nbAlternatives = 15;
				max = 10000;
				break;
			}
			case (10): {
				nbAlternatives = 12;
				max = 10000000;
				break;
			}
			// Any level outside 1 to 10, such as 0, falls back to 10 choices with bound 10.
			default:{
				nbAlternatives = 10;
				max = 10;
			}
		} 
		// val must hold at least nbAlternatives entries, because the target lookup and the loop
		// below both index it up to nbAlternatives - 1.
		final int[] val = MathUtil.random(max, nbAlternatives);
		// The target is taken from the same values shown as choices, so at least one choice
		// matches it.
		final int idxSol = MathUtil.random(nbAlternatives);
		// The prompt keeps the number as origin and its plain decimal string as text and help,
		// tagged with the English language code.
		final SoundViewDef<Integer> main = new SoundViewDef<>(Integer.valueOf(val[idxSol]), ""+val[idxSol], ""+val[idxSol], "en");
		for(int i=0; i<nbAlternatives; i++){
			// Choices are appended to the caller's list; the displayed text goes through
			// NumUtil.format while the help stays the plain decimal string.
			pAlternatives.add(new TextViewDef<>(Integer.valueOf(val[i]), NumUtil.format(val[i]), ""+val[i]));
		}
		return main;
	}

	@Override
	public boolean isUniqueAnswer(final int pCurrentLevel) {
		return true;
	}

	@Override
	protected int compare(final int pCurrentLevel, final ViewDef<Integer> pTextToFind, final ViewDef<Integer> pAlternative, final boolean pChecked) {
		final Integer origToFind = pTextToFind.getOrigin();
		final Integer origAlternative = pAlternative.getOrigin();
		final boolean equals = origToFind.equals(origAlternative);
		// With target 7, an unchecked 7 scores 1, a checked 3 scores -1, and a checked 7 or an
		// unchecked 3 scores 0.
		return (equals && !pChecked)?1: ((!equals) && pChecked) ? -1 : 0;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		return EExerciseLevel.CM2;
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return true;
	}

	@Override
	public boolean isFrenchVoiceRequired() {
		return false;
	}
}
