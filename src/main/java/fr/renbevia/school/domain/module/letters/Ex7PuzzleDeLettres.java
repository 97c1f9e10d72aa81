/*
 * Sets up a puzzle from one randomly chosen letter in the cursive font, laid out on a square grid
 * of columns and lines whose side grows with the level. It is an AExerciseType4 singleton keyed
 * LETTERS7. initNewGame returns the PuzzleViewDef, and the other methods report the exercise type,
 * a doubled time limit and the school level for each level.
 */
package fr.renbevia.school.domain.module.letters;

import android.content.Context;

import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.school.R;
import fr.renbevia.school.content.letters.Lettre;
import fr.renbevia.school.content.letters.ListeLettres;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type4.AExerciseType4;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.puzzle.PuzzleViewDef;

public class Ex7PuzzleDeLettres extends AExerciseType4 {

    /**
     * Serves as the tag of the debug log line written for each new puzzle.
     */
    private static final String NAME = Ex7PuzzleDeLettres.class.getName();

    private static Ex7PuzzleDeLettres uniqueInstance = new Ex7PuzzleDeLettres();

    public static Ex7PuzzleDeLettres getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex7PuzzleDeLettres() {
        // The last argument, 4, matches the four levels handled in initNewGame.
        super("LETTERS7", R.string.letters_exo7, R.string.letters_exo7_explication, 4);
    }

    @Override
    public PuzzleViewDef initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults) {

        int currentLevel = pExerciseResults.getCurrentLevel();

        int nbCols = 2;
        int nbLines = 2;

        // Levels 1 to 4 give grids of 2x2, 3x3, 4x4 and 5x5; any other level keeps the 2x2
        // default.
        switch (currentLevel){
            case 1:
                nbCols = 2;
                nbLines = 2;
                break;
            case 2:
                nbCols = 3;
                nbLines = 3;
                break;
            case 3:
                nbCols = 4;
                nbLines = 4;
                break;
            case 4:
                nbCols = 5;
                nbLines = 5;
                break;
        }

        // Any letter of ListeLettres.LETTRES can be chosen at any level; only the grid size
        // changes with the level.
        int ran = MathUtil.random(ListeLettres.LETTRES.size());
        Lettre l = ListeLettres.LETTRES.get(ran);

        EFont font = EFont.CURSIVE;
        Log.d(NAME, "Puzzle "+l.value+" en "+font.name());

        // The puzzle receives the context, the grid size, the letter's value and the cursive font,
        // and setHorizontal(false) is applied before it is returned.
        PuzzleViewDef puzzleViewDef = new PuzzleViewDef(pContext
                , nbCols
                , nbLines
                , l.value
                , font);

        puzzleViewDef.setHorizontal(false);

        return puzzleViewDef;
    }

    @Override
    public EExerciseType getType(int pCurrentLevel) {
        return EExerciseType.TYPE_4;
    }

    @Override
    public int getMaxTime(int pCurrentLevel) {
        // Doubles whatever limit the base class gives for the level, so a base of 30 becomes 60.
        return super.getMaxTime(pCurrentLevel)*2;
    }

    @Override
    public EExerciseLevel getSchoolLevel(int pCurrentLevel) {

        EExerciseLevel level;
        // 1 is PSM, 2 is GSM and 3 is CP; 4 and any other value map to CE1.
        switch (pCurrentLevel) {
            case 1:
                level = EExerciseLevel.PSM;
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
