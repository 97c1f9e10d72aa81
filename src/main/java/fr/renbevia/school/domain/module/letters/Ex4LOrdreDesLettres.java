/*
 * Sets up an exercise whose alternatives are letters, as an AExerciseType2 singleton keyed
 * LETTERS4. The letter count and the case and font filters grow with the current level.
 * initNewGame fills the caller's list. getLineSeparator and toString give the base class a ", "
 * separator and each letter's value as its text, and getSchoolLevel maps the same four levels to
 * school levels.
 */
package fr.renbevia.school.domain.module.letters;

import android.content.Context;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.letters.Lettre;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type2.AExerciseType2;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public class Ex4LOrdreDesLettres extends AExerciseType2<Lettre> {

    private static Ex4LOrdreDesLettres uniqueInstance = new Ex4LOrdreDesLettres();

    public static Ex4LOrdreDesLettres getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex4LOrdreDesLettres() {
        // The last argument, 4, matches the four level values handled in initNewGame.
        super("LETTERS4", R.string.letters_exo4, R.string.letters_exo4_explication, 4);
    }

    @Override
    public void initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<Lettre>> pAlternativesViewDef) {

        EFontCasse[] casses = EFontCasse.FILTER_MAJ;
        EFont[] fonts = EFont.FILTER_IMPRIM;

        int currentLevel = pExerciseResults.getCurrentLevel();
        // Level 1 and any level outside 2 to 4 keep these defaults: 4 upper-case letters in a
        // printed font.
        int nbAlternatives = 4;
        EFontCasse[] filterCasse = EFontCasse.FILTER_MAJ;
        EFont[] filterFont = EFont.FILTER_IMPRIM;

        // Level 2 raises the count to 6, level 3 to 9 in lower and upper case, and level 4 to 12
        // in lower and upper case across every font.
        switch (currentLevel) {
            case 2:
                nbAlternatives = 6;
                filterCasse = EFontCasse.FILTER_MAJ;
                filterFont = EFont.FILTER_IMPRIM;
                break;
            case 3:
                nbAlternatives = 9;
                filterCasse = EFontCasse.FILTER_MIN_MAJ;
                filterFont = EFont.FILTER_IMPRIM;
                break;
            case 4:
                nbAlternatives = 12;
                filterCasse = EFontCasse.FILTER_MIN_MAJ;
                filterFont = EFont.FILTER_ALL_FONTS;
                break;
        }

        // The three false flags and the filters go straight to ModuleLetters.getLetters. The loop
        // below reads indices 0 to nbAlternatives - 1, so that call must return at least
        // nbAlternatives letters or get throws IndexOutOfBoundsException.
        List<ViewDef<Lettre>> listeLettres = ModuleLetters.getLetters(nbAlternatives, false, false, false, filterCasse, filterFont);

        for (int i = 0; i < nbAlternatives; i++) {

            ViewDef<Lettre> vd = listeLettres.get(i);
            pAlternativesViewDef.add(vd);
        }
    }

    @Override
    protected String getLineSeparator() {
        return ", ";
    }

    @Override
    protected String toString(Lettre pObject) {
        // A letter's text is its value field as is; case and font are not applied here.
        return pObject.value;
    }

    @Override
    public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
        EExerciseLevel level;
        // 1 is MSM, 2 is GSM and 3 is CP; 4 and any other value fall through to CE1.
        switch (pCurrentLevel) {
            case 1:
                level = EExerciseLevel.MSM;
                break;
            case 2:
                level = EExerciseLevel.GSM;
                break;
            case 3:
                level = EExerciseLevel.CP;
                break;
            default:
                level = EExerciseLevel.CE1;
                break;
        }
        return level;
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
