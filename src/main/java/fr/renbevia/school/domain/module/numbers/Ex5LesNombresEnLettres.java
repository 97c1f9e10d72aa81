/*
 * Builds one round of a numbers-in-words exercise with seven levels. initNewGame draws a number
 * whose range depends on the current level, converts it to French words and wraps the words and
 * the digits in a sound view definition. The other methods map levels to school grades and return
 * the fixed values the exercise framework reads. A single instance, created when the class loads,
 * is shared through getUniqueInstance.
 */
package fr.renbevia.school.domain.module.numbers;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.numbers.FrenchNumberToWords;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type7.AExerciseType7;
import fr.renbevia.school.domain.module.ModuleResults;

public class Ex5LesNombresEnLettres extends AExerciseType7
{
    private static Ex5LesNombresEnLettres uniqueInstance = new Ex5LesNombresEnLettres();

    /**
     * Retourne l'instance unique de la classe
     * 
     * @return l'instance unique de la classe
     */
    public static Ex5LesNombresEnLettres getUniqueInstance()
    {
        return uniqueInstance;
    }

    private Ex5LesNombresEnLettres()
    {
        // The last argument, 7, is the level count and matches the seven cases handled in
        // initNewGame.
        super("NUMBER5", R.string.numbers_exo5, R.string.numbers_exo5_explanation, 7);
    }

    /**
     * @see AExerciseType7#initNewGame(Context, ModuleResults, ExerciseResults)
     */
    @Override
    public SoundViewDef<String> initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults)
    {
        long number = 0;
        // Each level sets its own range. A level outside 1 to 7 falls to the default branch, which
        // always yields zero.
        switch (pExerciseResults.getCurrentLevel())
        {
            case 1:
                number = MathUtil.random(11);
                break;
            case 2:
                number = MathUtil.random(10) + 10;
                break;
            case 3:
                // Only multiples of ten come out of this case: a draw of 3 gives (3 + 1) * 10 =
                // 40.
                number = (MathUtil.random(10) + 1) * 10;
                break;
            case 4:
                number = MathUtil.random(101);
                break;
            case 5:
                number = MathUtil.random(1001);
                break;
            case 6:
                number = MathUtil.random(1000000);
                break;
            case 7:
                number = MathUtil.random(1000000000);
                break;
            default:
                number = 0;
                break;
        }
        // The view holds the words in lower case, the words as converted and the number as a
        // decimal string, so for 40 the last value is "40".
        String motTxt = FrenchNumberToWords.convert(number);
        return new SoundViewDef<String>(motTxt.toLowerCase(), motTxt, number + "");
    }

    @Override
    public EExerciseLevel getSchoolLevel(final int pCurrentLevel)
    {
        EExerciseLevel level = EExerciseLevel.CP;
        // Levels 1 and 2 map to CP, levels 3 to 6 map to CE1, and level 7 or any other value maps
        // to CE2. The CP set before the switch is therefore always overwritten.
        switch (pCurrentLevel)
        {
            case 1:
            case 2:
                level = EExerciseLevel.CP;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                level = EExerciseLevel.CE1;
                break;
            default:
                level = EExerciseLevel.CE2;
                break;
        }
        return level;
    }

    /**
     * @see fr.renbevia.school.domain.exercise.Exercise#isAllowedInFreeVersion()
     */
    @Override
    public boolean isAllowedInFreeVersion()
    {
        return false;
    }

    /**
     * @see fr.renbevia.school.domain.exercise.Exercise#isFrenchVoiceRequired()
     */
    @Override
    public boolean isFrenchVoiceRequired()
    {
        return true;
    }

    @Override
    public int getGoodExerciseCountForIncrement()
    {
        // Overrides the inherited count with a fixed 10 that applies to every level.
        return 10;
    }
}
