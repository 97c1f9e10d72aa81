package fr.renbevia.school.domain.exercise.type3;

import android.content.Context;

import fr.renbevia.android.dynamicview.MaskedTextViewDef;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.EExerciseErrorType;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * 
 * @param <K> type utilisé pour définir l'objet à trouver
 * @param <T> type de la vue contenant les alternatives
 */
public abstract class AExerciseType3<K, T> extends Exercise implements IExerciseType3<K, T>
{
	public AExerciseType3(final String pId, final int pName, final int pExplanation, final int pMaxNumberOfLevel)
	{
		super(pId, pName, pExplanation, pMaxNumberOfLevel);
	}

	@Override
	public EExerciseType getType(int pCurrentLevel)
	{
		return EExerciseType.TYPE_3;
	}

	@Override
	public ExerciseResult validate(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults, final MaskedTextViewDef<K> pToFind, final List<String> pSolution, final int pHelpCount, int pNbClick, final int pDuration)
	{
		ExerciseResult res = null;
		// Returns null when the solution list is null or empty, so callers must handle a null
		// result.
		if ((pSolution != null) && (pSolution.size() != 0))
		{
			res = new ExerciseResult();
			final int currentLevel = pExerciseResults.getCurrentLevel();
			res.setCurrentLevel(currentLevel);
			res.setDuration(pDuration);
			res.setHelpCount(pHelpCount);
			res.setInfo(pToFind.getTextWithSolution());
			res.setStatus(EExerciseResult.WON);
			final K[] origToFind = pToFind.getOrigin();
			// The loop is driven by the origin length and reads pSolution at the same index, so
			// pSolution needs at least as many entries as the origin. Every wrong position is
			// recorded, not only the first.
			for (int i = 0; i < origToFind.length; i++)
			{
				final int compareIdx = compare(currentLevel,origToFind[i], pSolution.get(i));
				if (compareIdx != 0)
				{
					res.setStatus(EExerciseResult.LOST);
					res.addError(pToFind, i, EExerciseErrorType.BAD_ANSWER);
				}
			}
			res.setNbAnswers(pNbClick);
			// The level can rise only after a win below the last level. Because && short-circuits,
			// isMustIncrementLevel is asked only in that case.
			if (res.isSuccess() && (currentLevel < getNumberOfLevel()) && isMustIncrementLevel(pContext, pModuleResults, pExerciseResults, res))
			{
				// On définit alors qu'il faudra incrémenter le niveau
				// car on va jouer le niveau suivant
				res.setIncrementLevel(true);
			}
			if (!res.isSuccess())
			{
				res.setTextError(pToFind.getTextWithSolution());
			}

			// Si c'est perdu
			// S'il ne s'agit pas du 1er niveau
			// On doit appelr la méthode de détermination de passage au niv précédent
			if (!res.isSuccess() && (currentLevel != 1) && isMustDecrementLevel(pContext, pModuleResults, pExerciseResults, res))
			{
				// Level 1 is never decremented. isMustDecrementLevel is asked only after a loss
				// above level 1.
				res.setDecrementLevel(true);
			}

		}

		return res;
	}

	/**
	 * The default rule is an exact, case-sensitive match of toString() with the answer: 0 when
	 * equal, -1 otherwise. currentLevel is unused here but is passed to overrides.
	 */
	protected int compare(final int currentLevel,final Object pTextToFind, final String pSolution)
	{
		int res = -1;

		if (pTextToFind.toString().equals(pSolution))
		{
			res = 0;
		}
		return res;
	}

}
