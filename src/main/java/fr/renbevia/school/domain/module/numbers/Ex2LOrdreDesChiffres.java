/*
 * Builds the ordering exercise, where numbers shown out of order must be put in ascending order.
 * initNewGame draws values with MathUtil.random using a bound, count and font chosen by level.
 * Each value is wrapped in a TextViewDef whose origin is the Integer, and the caller's list is
 * filled and then shuffled. getLineSeparator and toString say how a line of values is turned into
 * text.
 */
package fr.renbevia.school.domain.module.numbers;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type2.AExerciseType2;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.Collections;
import java.util.List;

/**
 * Cet exercice affiche des chiffres dans le désordre et demande de les ordonner dans l'ordre croissant.
 * 
 */
public class Ex2LOrdreDesChiffres extends AExerciseType2<Integer> {

    private static Ex2LOrdreDesChiffres uniqueInstance = new Ex2LOrdreDesChiffres();

    public static Ex2LOrdreDesChiffres getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex2LOrdreDesChiffres() {
        // The last argument, 5, matches the highest level handled in initNewGame.
        super("NUMBER2", R.string.numbers_exo2, R.string.numbers_exo2_explanation, 5);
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

        // Level 1 maps to PSM, 2 to MSM, 3 to GSM, and every other value to CP.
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

            default:
                res = EExerciseLevel.CP;
                break;
        }

        return res;
    }

    @Override
    protected String getLineSeparator() {
        // Placed between values, this reads as ascending order, for example 3 < 7 < 12.
        return " < ";
    }

    @Override
    protected String toString(Integer pObject) {
        // Plain decimal form with no grouping; a null object would throw here.
        return pObject.toString();
    }

    @Override
    public void initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults,
            List<ViewDef<Integer>> pAlternativesViewDef) {
        int nbAlternatives = 0;
        EFont font = EFont.IMPRIMERIE;
        int max = 0;

        int level = pExerciseResults.getCurrentLevel();

        // Level 1 and unlisted levels draw 4 values bounded by 4. Higher levels widen the bound up
        // to 1000 and the count up to 16, and move from print to cursive and then handwritten
        // fonts.
        switch (level) {

            case 2:
                max = 10;
                nbAlternatives = 4;
                font = EFont.IMPRIMERIE;
                break;

            case 3:
                max = 20;
                nbAlternatives = 9;
                font = EFont.IMPRIMERIE;
                break;

            case 4:
                max = 100;
                nbAlternatives = 12;
                font = EFont.CURSIVE;
                break;

            case 5:
                max = 1000;
                nbAlternatives = 16;
                font = EFont.MANUSCRITE;
                break;

            default:
                max = 4;
                nbAlternatives = 4;
                font = EFont.IMPRIMERIE;
                break;
        }

        // tirage de random des alternatives
        int[] idx = MathUtil.random(max, nbAlternatives);

        // Cleared first so that only this round's values remain in the caller's list.
        pAlternativesViewDef.clear();

        for (int i = 0; i < nbAlternatives; i++) {
            // The Integer is kept as the origin, and its decimal string is used for both text
            // arguments.
            TextViewDef<Integer> tvd = new TextViewDef<Integer>(idx[i], "" + idx[i], "" + idx[i], EFontCasse.MAJUSCULES,
                    font);
            pAlternativesViewDef.add(tvd);
        }

        // on melange les alternatives
        Collections.shuffle(pAlternativesViewDef);

    }

}
