/*
 * Defines the contract a puzzle exercise offers to ExerciseType4Helper. initNewGame builds the
 * puzzle for the current level, and validate judges the final arrangement using the position
 * filter, move count and help count.
 */
package fr.renbevia.school.domain.exercise.type4;

import android.content.Context;

import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.puzzle.PuzzleViewDef;

import java.util.List;

public interface IExerciseType4 extends IExercise
{
	public PuzzleViewDef initNewGame(final Context pContext, final ModuleResults pModuleModules, final ExerciseResults pExerciseResults);

	/**
	 * In AExerciseType4, moves beyond three quarters of the piece count are added to pHelpCount.
	 */
	public ExerciseResult validate(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults, final PuzzleViewDef pPuzzle, final List<Integer> posFilter, final int pNbMove, final int pHelpCount, final int pDuration);
}
