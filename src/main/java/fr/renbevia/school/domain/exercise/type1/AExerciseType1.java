/*
 * Base for exercises where the player marks some alternatives against one target. validate
 * compares each alternative's checked state with the target through compare and builds an
 * ExerciseResult holding a status, errors, an info trail and an error message. The
 * isMustIncrementLevel and isMustDecrementLevel hooks decide whether the result asks for a level
 * change. Subclasses may override compare and isUniqueAnswer to change the matching rules.
 */
package fr.renbevia.school.domain.exercise.type1;

import android.content.Context;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.EExerciseErrorType;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

public abstract class AExerciseType1<K,T> extends Exercise implements IExerciseType1<K,T>
{
	public AExerciseType1(String pId, int pName, int pExplanation, int pMaxNumberOfLevel)
	{
		super(pId, pName, pExplanation, pMaxNumberOfLevel);
	}

	@Override
	public EExerciseType getType(int pCurrentLevel)
	{
		return EExerciseType.TYPE_1;
	}
	
	@Override
	public ExerciseResult validate(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, ViewDef<K> pTextToFind, List<ViewDef<T>> pAlternatives, List<Boolean> pChecked, int pHelpCount, int pDuration)
	{
		ExerciseResult res = null;
		// Returns null when either list is missing or the lists differ in length, so callers must
		// allow for a null result.
		if (pAlternatives != null && pChecked != null && pAlternatives.size()==pChecked.size())
		{
			res = new ExerciseResult();
			int currentLevel = pExerciseResults.getCurrentLevel();
			res.setCurrentLevel(currentLevel);
			res.setDuration(pDuration);
			res.setHelpCount(pHelpCount);
			String info = pTextToFind.toString();
			// Starts as WON and is only switched to LOST by an error found in the full pass below.
			res.setStatus(EExerciseResult.WON);
			int nbChecked = 0;
			boolean unique = this.isUniqueAnswer(currentLevel);
			boolean ok = false;
			// In unique mode only the first checked alternative is judged; when it matches, the
			// full pass is skipped, so nbChecked stays 0 and no errors are recorded.
			if (unique)
			{
				for (int i=0;i<pAlternatives.size();i++)
				{
					Boolean checked = pChecked.get(i);
					ViewDef<T> d = pAlternatives.get(i);
					if (checked)
					{
						ok = compare(currentLevel,pTextToFind, d, checked)==0;
						info += "#"+d.toString();
						break;
					}
				}
			}
			String msgError = "";
			// Each mismatch records its position i, which the grid later uses to highlight that
			// alternative, and appends it to info after a '#'.
			if (!unique || !ok)
				for (int i=0;i<pAlternatives.size();i++)
				{
					Boolean checked = pChecked.get(i);
					if (checked)
						nbChecked++;
					ViewDef<T> d = pAlternatives.get(i);
					int c = compare(currentLevel,pTextToFind, d, checked);
					if (c<0)
					{
						res.setStatus(EExerciseResult.LOST);
						res.addError(d, i, EExerciseErrorType.BAD_SELECTION);
						info += "#"+d.toString();
					}
					else if (c>0)
					{
						res.setStatus(EExerciseResult.LOST);
						res.addError(d, i, EExerciseErrorType.FORGET_SELECTION);
						info += "#"+d.toString();
						msgError += d.getFormatedText() + " ";
					}
					else if (checked)
						msgError += d.getFormatedText() + " ";
				}
			res.setInfo(info);
			res.setNbAnswers(nbChecked);
			
			if (res.isSuccess() && currentLevel<getNumberOfLevel() && isMustIncrementLevel(pContext, pModuleResults, pExerciseResults, res))
				res.setIncrementLevel(true);

			if (!res.isSuccess())
			{
				String msg = pContext.getResources().getString(R.string.msg_lost_solution);
				// A sound target is shown by its text; otherwise the message lists the correct
				// picks and forgotten items gathered in msgError, falling back to the target's
				// help or text.
				if (pTextToFind instanceof SoundViewDef)
					res.setTextError(msg + pTextToFind.getText());
				else if (msgError.trim().length()>0)
					res.setTextError(msg + msgError);
				else
					res.setTextError(msg + (pTextToFind.getHelp()==null ? pTextToFind.getText() : pTextToFind.getHelp()));
			}
			
			if (!res.isSuccess() && currentLevel != 1 && isMustDecrementLevel(pContext, pModuleResults, pExerciseResults, res))
				res.setDecrementLevel(true);
		}
		return res;
	}

	protected int compare(int currentLevel, ViewDef<K> pTextToFind, ViewDef<T> pAlternative, boolean pChecked)
	{
		int result = -1;
		// Text alternatives match by case-insensitive substring: with target "chat noir", a
		// checked "chat" gives 0, an unchecked "noir" gives 1 and a checked "chien" gives -1; an
		// empty alternative text is always found.
		if (pAlternative instanceof TextViewDef && pTextToFind.getText()!=null)
		{
			String textAlternative = pAlternative.getText().toLowerCase();
			String textToFind = pTextToFind.getText().toLowerCase();
			int compareIdx = textToFind.indexOf(textAlternative);
			if (pChecked)
			{
				if (compareIdx>=0)
					result = 0;
			}
			else
			{
				if (compareIdx<0)
					result = 0;
				else
					result = 1;
			}
		}
		else
		{
			// Other kinds of alternative compare origins with equals: 1 means forgotten, -1 means
			// wrongly selected and 0 means correct.
			K origToFind = pTextToFind.getOrigin();
			T origAlternative = pAlternative.getOrigin();
			boolean equals = origToFind.equals(origAlternative);
			if (equals && !pChecked)
				result = 1;
			else if (!equals && pChecked)
				result = -1;
			else
				result = 0;
		}
		return result;
	}

	@Override
	public boolean isUniqueAnswer(int pCurrentLevel)
	{
		return false;
	}
}
