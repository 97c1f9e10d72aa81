/*
 * Generates a memory-matching game of number cards. initNewGame uses the current level to choose a
 * pair count and a value ceiling, then builds pairs of identical text view definitions that carry
 * the drawn integer as their value. getMaxTime and getSchoolLevel supply a limit and a grade for
 * each level. A single instance, created when the class loads, is shared through
 * getUniqueInstance.
 */
package fr.renbevia.school.domain.module.numbers;

import android.content.Context;

import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.utils.MathUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.type8.AExerciseType8;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Concretisation de l'exercice (type Memory)
 */
public class Ex6MemoryChiffres extends AExerciseType8<Integer>
{
    private static Ex6MemoryChiffres uniqueInstance = new Ex6MemoryChiffres();

    /**
     * Retourne l'instance unique de la classe
     * 
     * @return l'instance unique de la classe
     */
    public static Ex6MemoryChiffres getUniqueInstance()
    {
        return uniqueInstance;
    }

    private Ex6MemoryChiffres()
    {
        // Four levels are declared here, so level 4 and anything above it take the default
        // branches of the switches below.
        super("NUMBER6", R.string.numbers_exo6, R.string.numbers_exo6_explanation, 4);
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
        // Level 2, for example, gives 6 pairs with a ceiling of 20, which makes 12 cards. Any
        // level above 3 uses a ceiling of 100 and 10 pairs.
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
                nbPaires = 10;
                break;
        }

        List<ViewDef<Integer>> result = new ArrayList<ViewDef<Integer>>();
        int num;
        for (int i = 0; i < nbPaires; i++)
        {
            // Each pair takes its own independent draw, so nothing here stops two pairs from
            // carrying the same number.
            num = MathUtil.random(max);
            // Both cards of a pair get the same integer, label and tag, so the match rests on the
            // shared value. The two cards are appended next to each other in the returned list.
            TextViewDef<Integer> tvd1 = new TextViewDef<Integer>(num, num + "", num + "");
            TextViewDef<Integer> tvd2 = new TextViewDef<Integer>(num, num + "", num + "");
            result.add(tvd1);
            result.add(tvd2);
        }
        return result;
    }

    /**
     * @see fr.renbevia.school.domain.exercise.type8.AExerciseType8#getMaxTime(int)
     */
    @Override
    public int getMaxTime(final int pCurrentLevel)
    {
        int i;
        // Level 3 gets the longest limit, 120. The default for level 4 and beyond drops to 75,
        // which is below the 90 given to levels 1 and 2.
        switch (pCurrentLevel)
        {
            case 1:
                i = 90;
                break;
            case 2:
                i = 90;
                break;
            case 3:
                i = 120;
                break;
            default:
                i = 75;
                break;
        }
        return i;
    }

    @Override
    public EExerciseLevel getSchoolLevel(final int pCurrentLevel)
    {
        // Only levels 1 to 3 are remapped: 1 and 2 give MSM and 3 gives GSM. Every other level
        // keeps the CP set here.
        EExerciseLevel level = EExerciseLevel.CP;
        switch (pCurrentLevel)
        {
            case 1:
            case 2:
                level = EExerciseLevel.MSM;
                break;
            case 3:
                level = EExerciseLevel.GSM;
                break;
            default:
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
        return true;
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
