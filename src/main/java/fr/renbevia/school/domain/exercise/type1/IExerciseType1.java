/*
 * Contract for exercises with one target and selectable alternatives. initNewGame fills the given
 * alternatives list and returns the target, validate judges the checked flags that run parallel to
 * that list, and isUniqueAnswer tells the grid whether a single selection is expected at a given
 * level.
 */
package fr.renbevia.school.domain.exercise.type1;

import android.content.Context;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public interface IExerciseType1<K,T> extends IExercise
{
	public ViewDef<K> initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<T>> pAlternatives);
	
	public ExerciseResult validate(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, ViewDef<K> pTextToFind, List<ViewDef<T>> pAlternatives, List<Boolean> pChecked, int pHelpCount, int pDuration);
	
	public boolean isUniqueAnswer(int pCurrentLevel);
}
