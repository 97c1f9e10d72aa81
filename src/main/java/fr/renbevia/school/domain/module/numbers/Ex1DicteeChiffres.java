/*
 * Builds the number dictation exercise: a number is spoken and the child picks it from a set of
 * written numbers. initNewGame chooses a bound and a candidate count from the level, draws the
 * candidates with MathUtil.random and picks one as the answer. It returns a SoundViewDef for the
 * answer and appends one TextViewDef per candidate to the caller's list. compare then scores each
 * candidate by the Integer origin held in both views.
 */
package fr.renbevia.school.domain.module.numbers;

import android.content.Context;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.NumUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.numbers.FrenchNumberToWords;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type1.AExerciseType1;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex1DicteeChiffres extends AExerciseType1<Integer, Integer> {

    private static Ex1DicteeChiffres uniqueInstance = new Ex1DicteeChiffres();

    public static Ex1DicteeChiffres getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex1DicteeChiffres() {
        // The last argument, 10, matches the highest level handled in initNewGame.
        super("NUMBERS1", R.string.numbers_exo1, R.string.numbers_exo1_explanation, 10);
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
    public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
        EExerciseLevel res = null;

        // Level 1 maps to PSM, 2 to MSM, 3 to GSM, 4 through 8 to CP, and 9, 10 or any unlisted
        // value to CE1.
        switch (pCurrentLevel) {

        case 1:
            res = EExerciseLevel.PSM;
            break;

        case 2:
            res = EExerciseLevel.MSM;
            break;

        case 3:
            res = EExerciseLevel.GSM;
            break;

        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            res = EExerciseLevel.CP;
            break;

        default:
            res = EExerciseLevel.CE1;
            break;
        }

        return res;
    }

    @Override
    public boolean isUniqueAnswer(int pCurrentLevel) {
        // Reported for every level, since one number is spoken per round.
        return true;
    }

    @Override
    public ViewDef<Integer> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults,
            List<ViewDef<Integer>> pAlternatives) {
        int nbAlternatives = 0;
        int max = 0;

        // The level sets the bound of drawn values and how many are shown. For example, level 3
        // draws 9 values bounded by 20, and level 10 draws 14 values bounded by 10000000. Unlisted
        // levels fall back to bound 10 with 10 values.
        switch (pExerciseResults.getCurrentLevel()) {
        case 1:
            max = 5;
            nbAlternatives = 4;
            break;
        case 2:
            max = 10;
            nbAlternatives = 6;
            break;

        case 3:
            max = 20;
            nbAlternatives = 9;
            break;

        case 4:
            max = 30;
            nbAlternatives = 12;
            break;

        case 5:
            max = 40;
            nbAlternatives = 16;
            break;

        case 6:
            max = 50;
            nbAlternatives = 25;
            break;

        case 7:
            max = 100;
            nbAlternatives = 25;
            break;

        case 8:
            max = 1000;
            nbAlternatives = 20;
            break;

        case 9:
            max = 10000;
            nbAlternatives = 15;
            break;

        case 10:
            max = 10000000;
            nbAlternatives = 14;
            break;

        default:
            max = 10;
            nbAlternatives = 10;
            break;
        }

        // tirage de random des alternatives
        int[] val = MathUtil.random(max, nbAlternatives);
        // index de la solution
        int idxSol = MathUtil.random(nbAlternatives);
        // idxSol indexes val, so it must lie between 0 and nbAlternatives minus 1, which makes the
        // spoken answer one of the displayed candidates.
        SoundViewDef<Integer> main = null;
        // Without the Ivona engine the number is spoken from its French words, with hyphens turned
        // into spaces; with Ivona the digit string is passed as is.
        if (!((GlobalApplication)pContext.getApplicationContext()).getTTSPrefs().isIvonaEngine()) {
            // affiche le chiffre et le joue via le TTS engine
            main = new SoundViewDef<Integer>(val[idxSol], "" + val[idxSol], FrenchNumberToWords.convert(val[idxSol])
                    .replace("-", " "));
        }
        else {
            // affiche le chiffre et le joue via le moteur ivona qui le reconnait
            main = new SoundViewDef<Integer>(val[idxSol], "" + val[idxSol], "" + val[idxSol]);
        }

        for (int i = 0; i < nbAlternatives; i++) {
            // The display text goes through NumUtil.format while the third argument keeps the raw
            // digits. The list is appended to here, not cleared.
            pAlternatives.add(new TextViewDef<Integer>(val[i], NumUtil.format(val[i]), "" + val[i]));
        }

        return main;
    }

    /**
     * Returns 1 when the answer was left unchecked, -1 when a wrong value was checked, and 0
     * otherwise. For example, with answer 7, an unchecked 7 gives 1, a checked 3 gives -1, and a
     * checked 7 or an unchecked 3 gives 0.
     */
    @Override
    protected int compare(int pCurrentLevel, ViewDef<Integer> pTextToFind, ViewDef<Integer> pAlternative, boolean pChecked) {
        int res = 0;

        Integer origToFind = (Integer) pTextToFind.getOrigin();
        Integer origAlternative = (Integer) pAlternative.getOrigin();

        // Compared with Integer.equals, so two views holding the same value match even when they
        // are distinct objects.
        boolean equals = origToFind.equals(origAlternative);

        if (equals && !pChecked) {
            res = 1;
        }
        else if ((!equals) && pChecked) {
            res = -1;
        }

        return res;
    }

}
