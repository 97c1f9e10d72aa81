/*
 * Builds rounds of letter pairs as an AExerciseType8 singleton keyed LETTERS5. Each randomly drawn
 * capital letter from A to Z appears twice, once styled with the cFilters case and font and once
 * with the editFilters ones. initNewGame returns the whole list, twice as long as the level's
 * letter count, and getSchoolLevel maps levels to school levels. No state is kept between calls.
 */
package fr.renbevia.school.domain.module.letters;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type8.AExerciseType8;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.ArrayList;
import java.util.List;

public class Ex5FormesEcritureExercises extends AExerciseType8<String> {


    private static Ex5FormesEcritureExercises uniqueInstance = new Ex5FormesEcritureExercises();

    public static Ex5FormesEcritureExercises getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex5FormesEcritureExercises() {
        // The last argument, 5, matches the level scale of initNewGame, where levels 1 to 4 have
        // their own cases and 5 falls to the default.
        super("LETTERS5", R.string.letters_exo5, R.string.letters_exo5_explication, 5);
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

        EExerciseLevel level;
        // Level 1 is MSM, level 2 is GSM, and every other value is CP.
        switch (pCurrentLevel) {
            case 1:
                level = EExerciseLevel.MSM;
                break;
            case 2:
                level = EExerciseLevel.GSM;
                break;
            default:
                level = EExerciseLevel.CP;
                break;
        }
        return level;
    }

    @Override
    public List<ViewDef<String>> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults) {

        int currentLevel = pExerciseResults.getCurrentLevel();

        int nb = 3;
        EFontCasse[] cFiltersCasses = EFontCasse.FILTER_MAJ;
        EFont[] cFiltersStyles = EFont.FILTER_IMPRIM;
        EFontCasse[] editFiltersCasses = EFontCasse.FILTER_MAJ;
        EFont[] editFiltersStyles = EFont.FILTER_IMPRIM;

        // Level 1 shows 3 letters with both views upper-case printed, and level 2 uses 6 letters
        // with the second view lower-case cursive. Levels 3 and 4 use 8 letters with the second
        // view lower case, printed and then printed or cursive. Any other level uses 8 letters
        // with both views in any case and any font.
        switch (currentLevel) {
            case 1:
                nb = 3;
                break;
            case 2:
                nb = 6;
                editFiltersCasses = EFontCasse.FILTER_MIN;
                editFiltersStyles = EFont.FILTER_CURS;
                break;
            case 3:
                nb = 8;
                editFiltersCasses = EFontCasse.FILTER_MIN;
                editFiltersStyles = EFont.FILTER_IMPRIM;
                break;
            case 4:
                nb = 8;
                editFiltersCasses = EFontCasse.FILTER_MIN;
                editFiltersStyles = EFont.FILTER_IMPRIM_CURS;
                break;
            default:
                nb = 8;
                cFiltersCasses = EFontCasse.FILTER_MIN_MAJ;
                cFiltersStyles = EFont.FILTER_ALL_FONTS;
                editFiltersCasses = EFontCasse.FILTER_MIN_MAJ;
                editFiltersStyles = EFont.FILTER_ALL_FONTS;
                break;
        }

        // Indices are drawn against 26, one per alphabet letter, and the loop below reads nb of
        // them.
        int[] lettresIdx = MathUtil.random(26, nb);

        List<ViewDef<String>> result = new ArrayList<ViewDef<String>>();

        for (int i = 0; i < nb; i++) {

            // Adding 0x41, the character code of "A", maps index 0 to "A" and 25 to "Z". Index 2,
            // for example, gives 0x43, which is "C".
            String lettre = "" + Character.valueOf((char) (lettresIdx[i] + 0x41));
            // The letter is both origin and text of the two views, and the help text is empty, so
            // the views of a pair differ only in case and font.
            TextViewDef<String> tvd1 = new TextViewDef<String>(lettre, lettre, "", (EFontCasse) MathUtil.random(cFiltersCasses), (EFont) MathUtil.random(cFiltersStyles));
            TextViewDef<String> tvd2 = new TextViewDef<String>(lettre, lettre, "", (EFontCasse) MathUtil.random(editFiltersCasses), (EFont) MathUtil.random(editFiltersStyles));

            // Pairs are added back to back, so entries 2k and 2k+1 always hold the same letter;
            // with nb = 3 the list has 6 entries.
            result.add(tvd1);
            result.add(tvd2);
        }

        return result;
    }
}
