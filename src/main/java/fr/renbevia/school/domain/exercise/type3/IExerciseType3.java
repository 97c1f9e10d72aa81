package fr.renbevia.school.domain.exercise.type3;

import android.content.Context;

import fr.renbevia.android.dynamicview.MaskedTextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

/**
 * Contract for type-3 exercises: K is the type of the items to find, T the type of the alternative
 * views.
 */
public interface IExerciseType3<K, T> extends IExercise
{
	/**
	 * Starts a round: fills pAlternatives in place (the helper empties it first) and returns the
	 * masked text to complete.
	 */
	public MaskedTextViewDef<K> initNewGame(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults, final List<ViewDef<T>> pAlternatives);

	/**
	 * pSolution holds the entered answers in blank order, matched by index with the origin of
	 * pToFind.
	 */
	public ExerciseResult validate(final Context pContext, final ModuleResults pModuleResults, final ExerciseResults pExerciseResults, final MaskedTextViewDef<K> pToFind, final List<String> pSolution, final int pHelpCount, int pNbTryError, final int pDuration);

	/**
	 * Définit si les alternatives doivent être programmées et affichées à chaque appel à "updateView" par le helper (= false), ou si elles sont affichées une fois pour toutes (=true), ces vues étant initialisées dans le InitNewGame
	 */
	abstract public boolean isSameAlternatives();

}
