/*
 * Grades a fill-in-the-blank multiple-choice answer by comparing each tick box with whether its
 * alternative's origin equals the phrase solution. Any mismatch turns the result to LOST and
 * records a bad or forgotten selection at that position. The inherited level rules are then asked
 * whether to move up or down, and every level reports type 10.
 */
package fr.renbevia.school.domain.exercise.type10;

import android.content.Context;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.content.words.Phrase;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.EExerciseErrorType;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public abstract class AExerciseType10 extends Exercise implements IExerciseType10
{

	public AExerciseType10(	String pId,
							int pName,
							int pExplanation,
							int pMaxNumberOfLevel)
	{
		super(pId,
				pName,
				pExplanation,
				pMaxNumberOfLevel);
	}

	@Override
	public EExerciseType getType(int pCurrentLevel)
	{
		return EExerciseType.TYPE_10;
	}

	@Override
	public ExerciseResult validate(	Context pContext,
									ModuleResults pModuleResults,
									ExerciseResults pExerciseResults,
									Phrase pTextToFind,
									List<ViewDef<String>> pAlternatives,
									List<Boolean> pChecked,
									int pHelpCount,
									int pDuration)
	{
		ExerciseResult res = null;

		// When either list is null or their sizes differ, nothing is graded and null is returned.
		if (pAlternatives != null && pChecked != null && pAlternatives.size() == pChecked.size())
		{
			res = new ExerciseResult();

			int currentLevel = pExerciseResults.getCurrentLevel();
			res.setCurrentLevel(currentLevel);
			res.setDuration(pDuration);
			res.setHelpCount(pHelpCount);
			// The status starts as WON and can only flip to LOST below, and the attempt always
			// counts as one answer.
			res.setStatus(EExerciseResult.WON);
			res.setNbAnswers(1);

			for (int i = 0; i < pChecked.size(); i++)
			{
				// est-ce que la réponse a été selectionnée ?
				boolean checked = pChecked.get(i);

				ViewDef<String> d = pAlternatives.get(i);
				String proposition = d.getOrigin();
				boolean isSolution = pTextToFind.solution.equals(proposition);

				// With alternatives [le, la], solution "la" and ticks [true, false], position 0
				// gets BAD_SELECTION and position 1 gets FORGET_SELECTION.
				if ((checked && !isSolution) || (!checked && isSolution))
				{
					// erreur
					res.setStatus(EExerciseResult.LOST);

					if (checked)
					{
						res.addError(d,	i, EExerciseErrorType.BAD_SELECTION);
					}
					else
					{
						res.addError(d,	i, EExerciseErrorType.FORGET_SELECTION);
					}
				}
			}

			res.setInfo("");

			if (!res.isSuccess())
			{
				// The phrase "Je vois ___ chat" with solution "le" gives the error text "Je vois
				// le chat".
				res.setTextError(pTextToFind.phrase.replace("___", pTextToFind.solution));
			}

			// Test changement de niveau
			if (res.isSuccess() && (currentLevel < getNumberOfLevel()))
			{
				if (isMustIncrementLevel(pContext, pModuleResults, pExerciseResults, res))
				{
					res.setIncrementLevel(true);
				}
			}
			// A lost answer at level 1 never asks for a decrement, since there is no lower level.
			if (!res.isSuccess() && (currentLevel != 1))
			{
				if (isMustDecrementLevel(pContext, pModuleResults, pExerciseResults, res))
				{
					res.setDecrementLevel(true);
				}
			}

		}

		return res;
	}

}
