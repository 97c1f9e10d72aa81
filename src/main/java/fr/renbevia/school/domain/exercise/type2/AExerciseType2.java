/*
 * Checks the order the player gave to a set of sortable items and builds the solution by sorting
 * them. The public validate first applies the on-screen position filter to get the order shown to
 * the player. The private validate then compares each neighbouring pair with compare, records an
 * ordering error for each pair out of order, and sets the help count, level flags and message.
 * getSolutions sorts a copy with a comparator that also calls compare, so a subclass that
 * overrides compare changes both the check and the solution it shows.
 */
package fr.renbevia.school.domain.exercise.type2;

import android.content.Context;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseMessageError;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.EExerciseErrorType;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Put a set of alternatives in the good order under rules. The prposition are represented by some images.<br/>
 * General methods to implements the type of the exercise.
 */
public abstract class AExerciseType2<T extends Comparable<T>> extends Exercise implements IExerciseType2<T> {

	public AExerciseType2(final String pId, final int pName, final int pExplanation, final int pMaxNumberOfLevel) {
		super(pId, pName, pExplanation, pMaxNumberOfLevel);
	}

	@Override
	public EExerciseType getType(final int pCurrentLevel) {
		return EExerciseType.TYPE_2;
	}

	@Override
	public ExerciseResult validate(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults,
			final List<ViewDef<T>> pAlternatives, final List<Integer> pPositionFilter, final int pNbMove, final int pHelpCount, final int pDuration) {
		ExerciseResult result = null;
		// Without both lists of equal size the method returns null, so callers must handle a
		// missing result.
		if (pAlternatives != null && pPositionFilter != null && pAlternatives.size() == pPositionFilter.size()) {
			final List<ViewDef<T>> alternativesOrdered = reorder(pAlternatives, pPositionFilter);
			result = validate(pContext, pModuleResults, pExerciseResults, alternativesOrdered, pNbMove, pHelpCount, pDuration);
		}
		return result;
	}

	private ExerciseResult validate(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults,
			final List<ViewDef<T>> pAlternatives, final int pNbMove, final int pHelpCount, final int pDuration) {
		ExerciseResult res;
		if (pAlternatives == null) {
			res = null;
		}
		else {
			res = new ExerciseResult();
			final int currentLevel = pExerciseResults.getCurrentLevel();
			res.setCurrentLevel(currentLevel);
			res.setDuration(pDuration);
			// Sur le nombre de déplacement, les 3/4 sont forcément correct : il sont donc compté comme des déplacements (et non des aides).
			int x = pNbMove - (int) (pAlternatives.size() * 3f / 4f);
			if (x < 0) {
				x = 0;
			}
			res.setHelpCount(pHelpCount + x);
			res.setStatus(EExerciseResult.WON);
			String solution = null;
			// On construit, dans l'ordre des noms des alternatives, le résultat
			final List<ViewDef<T>> copy = new ArrayList<ViewDef<T>>();
			// Errors remove items from the copy, so the list given to the caller is left
			// unchanged; the copy needs at least one item because of copy.get(0).
			copy.addAll(pAlternatives);
			int j = 0;
			String info = "#" + String.valueOf(copy.get(0));
			for (int i = 1; i < copy.size(); i++) {
				final ViewDef<T> prec = copy.get(i - 1);
				final ViewDef<T> d = copy.get(i);
				info += "#" + d;
				int compareIdx = compare(currentLevel, prec, d);
				if (compareIdx > 0) {
					// Les deux mots ne sont pas dans l'ordre
					res.setStatus(EExerciseResult.LOST);
					// La solution n'est calculée qu'à la première erreur
					if (solution == null) {
						solution = toString(getSolutions(currentLevel, pAlternatives));
					}
					// When a pair is out of order, the earlier item is dropped and i is stepped
					// back, so the later item is next compared with the one after it: in A, C, B,
					// D, the check of C against B removes C, and then B is compared with D.
					copy.remove(i - 1);
					i--;
					// Every error carries the same solution text, because that text is computed
					// only once, at the first error.
					res.addError(new ExerciseMessageError(solution, prec, j, EExerciseErrorType.BAD_ORDER));
				}
				j++;
			}
			res.setInfo(info);
			res.setNbAnswers(pAlternatives.size());

			if (res.isSuccess() && currentLevel < getNumberOfLevel()) {
				if (isMustIncrementLevel(pContext, pModuleResults, pExerciseResults, res)) {
					res.setIncrementLevel(true);
				}
			}
			if (!res.isSuccess()) {
				String msg = pContext.getResources().getString(R.string.msg_lost);
				res.setTextError(msg);
			}
			if (!res.isSuccess() && currentLevel != 1) {
				if (isMustDecrementLevel(pContext, pModuleResults, pExerciseResults, res)) {
					res.setDecrementLevel(true);
				}
			}

		}
		return res;
	}

	private List<ViewDef<T>> reorder(final List<ViewDef<T>> pAlternatives, final List<Integer> pPositionFilter) {
		List<ViewDef<T>> result = new ArrayList<ViewDef<T>>();
		for (int i = 0; i < pAlternatives.size(); i++) {
			// Position i on screen shows the item at index filter[i]: with items A, B, C and
			// filter 2, 0, 1 the order checked is C, A, B.
			result.add(pAlternatives.get(pPositionFilter.get(i)));
		}
		return result;
	}

	public int compare(final int pCurrentLevel, final ViewDef<T> pPrec, final ViewDef<T> pD) {
		final T dPrec = pPrec.getOrigin();
		final T d = pD.getOrigin();
		// Plain natural ordering; the level argument is not used here, so a subclass can override
		// this method to make the order depend on the level.
		return dPrec.compareTo(d);
	}

	protected String toString(final List<ViewDef<T>> pAlternatives) {
		// An empty list gives null, not an empty string; the items are joined with the separator,
		// upper-cased, and a null origin adds an empty entry.
		String res = null;
		for (ViewDef<T> vd : pAlternatives) {
			T o = vd.getOrigin();
			if (res == null) {
				res = "";
			}
			else {
				res += getLineSeparator();
			}
			res += o == null ? "" : toString(o).toUpperCase();
		}
		return res;
	}

	protected String toString(final T pObject) {
		return pObject.toString();
	}

	protected String getLineSeparator() {
		return "\n";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.renbevia.school.domain.exercise.type2.IExerciseType2#getSolutions(int, java.util.List)
	 */
	@Override
	public List<ViewDef<T>> getSolutions(final int pCurrentLevel, final List<ViewDef<T>> pAlternatives) {
		List<ViewDef<T>> res = new ArrayList<ViewDef<T>>();
		res.addAll(pAlternatives);
		// The sort runs on a copy, and Collections.sort is stable, so items that compare equal
		// keep their given order in the solution.
		Collections.sort(res, new ViewDefComparator(pCurrentLevel));
		return res;
	}

	/**
	 * Comparateur qui utilise {@link AExerciseType2#compare(int, ViewDef, ViewDef)}
	 */
	private final class ViewDefComparator implements Comparator<ViewDef<T>> {

		int level;

		private ViewDefComparator(final int pLevel) {
			level = pLevel;
		}

		@Override
		public int compare(final ViewDef<T> pObject1, final ViewDef<T> pObject2) {
			return AExerciseType2.this.compare(level, pObject1, pObject2);
		}

	}
}
