/*
 * Contract for an exercise kind whose board is a ViewDef of boolean arrays together with a list of
 * string ViewDefs: initNewGame returns the boolean view for a new game, and validate turns that
 * view, the list, the player's boolean answers, the level and the iteration into an
 * ExerciseResult.
 */
package fr.renbevia.school.domain.exercise.type9;

import android.content.Context;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public interface IExerciseType9 extends IExercise
{

    ViewDef<boolean[]> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults,
            List<ViewDef<String>> pList);

    ExerciseResult validate(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults,
            ViewDef<boolean[]> pGrid, List<ViewDef<String>> pList, List<Boolean> pAnswers, int pLevel, int pIteration);

}
