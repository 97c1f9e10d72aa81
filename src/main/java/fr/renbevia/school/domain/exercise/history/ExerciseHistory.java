/*
 * Keeps an oldest-first list of exercise results, capped at 50 entries, and converts it to and
 * from a single string whose entries are joined by a separator character. parse rebuilds the list
 * through ExerciseResult.parse, and toString produces the string, so the two must stay in step.
 * The streak methods walk backwards from the newest result, while the count methods scan the whole
 * retained list.
 */
package fr.renbevia.school.domain.exercise.history;

import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ExerciseHistory
{
	private static final int HISTORY_DEEP = 50;

	private static final String SEP = "¤";

	private List<ExerciseResult> items = new ArrayList<ExerciseResult>();

	public void parse(String pValues)
	{
		// Clearing first means a null or empty string yields an empty history rather than keeping
		// old items.
		clearHistory();
		if (pValues != null)
		{
			StringTokenizer tok = new StringTokenizer(pValues, SEP);
			while (tok.hasMoreTokens())
			{
				String item = tok.nextToken();
				this.add(item);
			}
		}
	}

	public void clearHistory()
	{
		items.clear();
	}

	private boolean add(String pItem)
	{
		boolean added = false;
		if (pItem != null)
		{
			ExerciseResult historyItem = ExerciseResult.parse(pItem);
			if (historyItem != null)
				added = add(historyItem);
		}
		return added;
	}

	public boolean add(ExerciseResult pItem)
	{
		boolean haveRemovedItem = false;
		if (pItem != null)
		{
			items.add(pItem);
			// On vérifie qu'on n'a pas dépassé le nombre max d'éléments dans
			// l'historique
			while (items.size() > getHistoryMaxDeep())
			{
				items.remove(0);
				haveRemovedItem = true;
			}
		}
		return haveRemovedItem;
	}

	public int size()
	{
		return items.size();
	}

	@Override
	public String toString()
	{
		// Stays null when the list is empty, so an empty history serializes to null, which parse
		// turns back into an empty list.
		String res = null;
		for (ExerciseResult item : items)
		{
			if (res != null)
				res += SEP;
			else
				res = "";
			res += item.toString();
		}
		return res;
	}

	public int getBadSerieEnCours(int pLevel)
	{
		// Counts unsuccessful results at pLevel from the newest back, stopping at a success or a
		// level change; e.g. WON at level 2 followed by two LOST at level 2, with pLevel 2, gives
		// 2.
		int nbBad = 0;
		for (int i = items.size()-1; i >= 0; i--)
		{
			if (items.get(i).isSuccess())
				break;
			else if (items.get(i).getCurrentLevel()==pLevel)
				nbBad++;
			else
				break;
		}
		return nbBad;
	}
	

	public int getGoodSerieEnCours(int pLevel)
	{
		int nbGood = 0;
		for (int i = items.size()-1; i >= 0; i--)
		{
			if (items.get(i).isSuccess())
				if (items.get(i).getCurrentLevel()==pLevel)
					nbGood++;
				else
					break;
			else
				break;
		}
		return nbGood;
	}

	public int getGoodCount()
	{
		int nbGood = 0;
		for (int i = 0; i < items.size(); i++)
		{
			if (items.get(i).isSuccess())
				nbGood++;
		}
		return nbGood;
	}

	public int getFailedCount()
	{
		int nbFailed = 0;
		for (int i = 0; i < items.size(); i++)
		{
			if (items.get(i).getStatus() == EExerciseResult.LOST)
				nbFailed++;
		}
		return nbFailed;
	}

	public int getHistoryMaxDeep()
	{
		return HISTORY_DEEP;
	}

	public ExerciseResult getLastResult()
	{
		return items.size()==0 ? null : items.get(items.size()-1);
	}

	public ExerciseResult get(int pIdx)
	{
		return items.get(pIdx);
	}

	public List<ExerciseResult> getAll()
	{
		return items;
	}
}
