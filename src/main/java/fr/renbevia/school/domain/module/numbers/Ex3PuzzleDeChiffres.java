/*
 * Sets up the number puzzle exercise. initNewGame picks a grid size and a bound from the current
 * level, draws one number with MathUtil.random(max), and passes its text to a PuzzleViewDef cut
 * into that grid. Numbers above 10 are laid out horizontally, and the allowed time is twice the
 * inherited limit.
 */
package fr.renbevia.school.domain.module.numbers;

import android.content.Context;

import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type4.AExerciseType4;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.puzzle.PuzzleViewDef;

public class Ex3PuzzleDeChiffres extends AExerciseType4 {

    private static Ex3PuzzleDeChiffres uniqueInstance = new Ex3PuzzleDeChiffres();

    public static Ex3PuzzleDeChiffres getUniqueInstance() {
        return uniqueInstance;
    }

    private Ex3PuzzleDeChiffres() {
        // The last argument, 4, matches the highest level that has a case in initNewGame.
        super("NUMBER3", R.string.numbers_exo3, R.string.numbers_exo3_explication, 4);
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

        // Level 1 maps to PSM, 2 to GSM, 3 to CP, and anything else to CE1; MSM is never returned
        // here.
        switch (pCurrentLevel) {

            case 1:
                res = EExerciseLevel.PSM;
                break;

            case 2:
                res = EExerciseLevel.GSM;
                break;

            case 3:
                res = EExerciseLevel.CP;
                break;

            default:
                res = EExerciseLevel.CE1;
                break;
        }

        return res;
    }

    @Override
    public EExerciseType getType(int pCurrentLevel) {
        // Same type at every level, whatever value is passed.
        return EExerciseType.TYPE_4;
    }

    @Override
    public PuzzleViewDef initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults) {
        int currentLevel = pExerciseResults.getCurrentLevel();

        // retrieve the rows and columns count
        int nbCols = 2;
        int nbLines = 2;
        int max = 0;

        // The grid grows from 2x2 at level 1 to 5x5 at level 4. Levels 2 to 4 share a bound of
        // 100, and unlisted levels reuse the level 1 settings.
        switch (currentLevel) {
            case 1:
                nbCols = 2;
                nbLines = 2;
                max = 10;
                break;

            case 2:
                nbCols = 3;
                nbLines = 3;
                max = 100;
                break;

            case 3:
                nbCols = 4;
                nbLines = 4;
                max = 100;
                break;

            case 4:
                nbCols = 5;
                nbLines = 5;
                max = 100;
                break;

            default:
                nbCols = 2;
                nbLines = 2;
                max = 10;
                break;
        }

        int nombre = MathUtil.random(max);
        PuzzleViewDef puzzleViewDef = new PuzzleViewDef(pContext, nbCols, nbLines, "" + nombre, null);

        // The test is strictly greater than 10, so 10 keeps the default orientation while 11 is
        // horizontal.
        puzzleViewDef.setHorizontal(nombre > 10);

        return puzzleViewDef;
    }

    @Override
    public int getMaxTime(int pCurrentLevel) {
        // Doubles the inherited limit at every level.
        return super.getMaxTime(pCurrentLevel) * 2;
    }
}
