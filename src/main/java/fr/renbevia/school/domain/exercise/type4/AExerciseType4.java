/*
 * Base for type-4 exercises, which judge a reordered picture puzzle. validate checks each
 * graphical slot against the position filter reported by the grid. It records a BAD_ORDER error
 * for each misplaced piece and turns surplus moves into help. It then asks the base class whether
 * the level should go up after a win or down after a loss.
 */
package fr.renbevia.school.domain.exercise.type4;

import android.content.Context;

import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseMessageError;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.EExerciseErrorType;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.puzzle.PuzzleViewDef;

import java.util.List;

public abstract class AExerciseType4 extends Exercise implements IExerciseType4
{

	public AExerciseType4(final String pId, final int pName, final int pExplanation, final int pMaxNumberOfLevel)
	{
		super(pId, pName, pExplanation, pMaxNumberOfLevel);
	}

	@Override
	public EExerciseType getType(final int pCurrentLevel)
	{
		return EExerciseType.TYPE_4;
	}

	@Override
	public ExerciseResult validate(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults, final PuzzleViewDef pPuzzle, final List<Integer> posFilter, final int pNbMove, final int pHelpCount, final int pDuration)
	{
		final ExerciseResult res = new ExerciseResult();
		final int currentLevel = pExerciseResults.getCurrentLevel();
		res.setCurrentLevel(currentLevel);
		res.setDuration(pDuration);
		res.setInfo(pPuzzle.toInfo());

		// Les déplacements au-delà des 3/4 du nombre de pièces comptent comme des aides
		int x = (pNbMove - (int) (pPuzzle.getNbPieces() * 3f / 4f));
		if (x < 0)
		{
			x = 0;
		}
		res.setHelpCount(pHelpCount + x);

		res.setStatus(EExerciseResult.WON);

		final List<Integer> idxGrToreal = pPuzzle.getIdxGraphicToReal();

		for (int i = 0; i < pPuzzle.getNbPieces(); i++)
		{
			// The position filter is read at the real index of graphical slot i; the piece is in
			// place only if this gives back i.
			final int idx = posFilter.get(idxGrToreal.get(i));
			if (idx != i)
			{
				res.setStatus(EExerciseResult.LOST);
				res.addError(new ExerciseMessageError("...", null,i, EExerciseErrorType.BAD_ORDER));
			}
		}
		// The number of answers is the piece count, not the number of moves.
		res.setNbAnswers(pPuzzle.getNbPieces());
		if (res.isSuccess() && (currentLevel < getNumberOfLevel()) && isMustIncrementLevel(pContext, pModuleResults, pExerciseResults, res))
		{
			// On définit alors qu'il faudra incrémenter le niveau
			// car on va jouer le niveau suivant
			res.setIncrementLevel(true);
		}

		if (!res.isSuccess())
		{
			String msg = pContext.getResources().getString(R.string.msg_lost);
			res.setTextError(msg);
		}

		// Si c'est perdu
		// S'il ne s'agit pas du 1er niveau
		// On doit appelr la méthode de détermination de passage au niv précédent
		if (!res.isSuccess() && (currentLevel != 1) && isMustDecrementLevel(pContext, pModuleResults, pExerciseResults, res))
		{
			// Level 1 is never lowered, because the check above skips it.
			res.setDecrementLevel(true);
		}
		return res;
	}

}
