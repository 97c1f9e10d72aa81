/*
 * Generates a memory-matching game that pairs each number written in digits with the same number
 * in Roman numerals. initNewGame picks a ceiling and a pair count from the level and draws one
 * value per pair. For each value it builds one digit card and one Roman card, both holding that
 * same integer. getMaxTime and getSchoolLevel supply a limit and a grade for each level, and the
 * single instance is created when the class loads.
 */
package fr.renbevia.school.domain.module.numbers;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.numbers.RomanUtils;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type8.AExerciseType8;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Concretisation de l'exercice (type Memory)
 */
public class Ex7MemoryNombresRomains extends AExerciseType8<Integer>
{
    private static Ex7MemoryNombresRomains uniqueInstance = new Ex7MemoryNombresRomains();

    /**
     * Retourne l'instance unique de la classe
     * 
     * @return l'instance unique de la classe
     */
    public static Ex7MemoryNombresRomains getUniqueInstance()
    {
        return uniqueInstance;
    }

    private Ex7MemoryNombresRomains()
    {
        super("NUMBER7", R.string.numbers_exo7, R.string.numbers_exo7_explanation, 4);
    }

    /**
     * @see fr.renbevia.school.domain.exercise.type8.AExerciseType8#initNewGame(Context, ModuleResults, ExerciseResults)
     */
    @Override
    public List<ViewDef<Integer>> initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults)
    {
        // num doubles, max number
        int max;
        int nbPaires;
        // The ceiling and the pair count grow with the level. The default branch keeps the 8 pairs
        // of level 3 and only raises the ceiling to 100.
        switch (pExerciseResults.getCurrentLevel())
        {
            case 1:
                max = 10;
                nbPaires = 3;
                break;
            case 2:
                max = 20;
                nbPaires = 6;
                break;
            case 3:
                max = 50;
                nbPaires = 8;
                break;
            default:
                max = 100;
                nbPaires = 8;
                break;
        }

        List<ViewDef<Integer>> result = new ArrayList<ViewDef<Integer>>();
        int num;
        for (int i = 0; i < nbPaires; i++)
        {
            // Every draw is shifted up by one, so a draw of 0 becomes 1, a number that has a Roman
            // form. With a ceiling of 10, a draw of 9 gives 10.
            num = MathUtil.random(max) + 1;
            TextViewDef<Integer> tvd1 = new TextViewDef<Integer>(num, num + "", num + "");
            // The second card shows the Roman string but keeps num as its value and the digits as
            // its tag, so both cards of a pair compare equal on value.
            String numRomain = RomanUtils.IntToRoman(num);
            TextViewDef<Integer> tvd2 = new TextViewDef<Integer>(num, numRomain, num + "");
            result.add(tvd1);
            result.add(tvd2);
        }
        return result;
    }

    @Override
    public EExerciseLevel getSchoolLevel(final int pCurrentLevel)
    {
        // Levels 1 and 2 stay at CP, and every higher level or unexpected value maps to CE1.
        EExerciseLevel level = EExerciseLevel.CP;
        switch (pCurrentLevel)
        {
            case 1:
            case 2:
                level = EExerciseLevel.CP;
                break;
            default:
                level = EExerciseLevel.CE1;
                break;
        }
        return level;
    }

    /**
     * @see fr.renbevia.school.domain.exercise.type8.AExerciseType8#getMaxTime(int)
     */
    @Override
    public int getMaxTime(final int pCurrentLevel)
    {
        int i;
        // Levels 1 and 2 allow 60, level 3 allows 90, and any other level falls back to 75.
        switch (pCurrentLevel)
        {
            case 1:
                i = 60;
                break;
            case 2:
                i = 60;
                break;
            case 3:
                i = 90;
                break;
            default:
                i = 75;
                break;
        }
        return i;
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
        return false;
    }

}
