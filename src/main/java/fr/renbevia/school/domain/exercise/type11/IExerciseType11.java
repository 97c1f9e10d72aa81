package fr.renbevia.school.domain.exercise.type11;

import android.content.Context;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DualListView;

import java.util.List;

/**
 * It exists a list A and a list B. There must associate by links some elements of A with some elements of B<br/>
 * Interface to implements by the subclass to define the exercise of the good level.<br/>
 * 
 * */
public interface IExerciseType11 extends IExercise {

	/**
	 * 
	 * @param pContext
	 *            : current contexte
	 * @param pModuleResults
	 *            : results of the current module
	 * @param pExerciseResults
	 *            : results of the current exercise
	 * @param pLeft
	 *            : left list of elements
	 * @param pRight
	 *            : right list of elements
	 * @return return type of links to create (many to many, one to one link, ...)
	 */
	DualListView.ELinkType initNewGame(Context pContext, ModuleResults pModuleResults, ExerciseResults pExerciseResults, List<ViewDef<?>> pLeft,
			List<ViewDef<?>> pRight);

}
