/*
 * Assembles the "others" module as a lazily created singleton. On the first call with a non-null
 * context it registers seven exercises in a fixed order. It also exposes a one-entry lesson
 * chapter list that every caller shares.
 */
package fr.renbevia.school.domain.module.others;

import android.content.Context;

import fr.renbevia.android.utils.EColor;
import fr.renbevia.school.domain.module.EModule;
import fr.renbevia.school.domain.module.EModuleIconName;

import java.util.ArrayList;
import java.util.List;

public class ModuleOthers extends fr.renbevia.school.domain.module.Module {

	/****************************************************************************************
	 * model
	 ****************************************************************************************/
	private static ModuleOthers uniqueInstance;
	/**
	 * Filled once by the static block; getLessonChapterList returns this same list object, so a
	 * change made by one caller is seen by all.
	 */
	private static final List<Object> lessonChapterList=new ArrayList<Object>();
	static {
		lessonChapterList.add("Droite / gauche");
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single instance. With a null context
	 * before creation it returns null; once created, the context argument is ignored.
	 */
	public static synchronized ModuleOthers getUniqueInstance(final Context pContext) {
		if (uniqueInstance == null && pContext != null) {
			uniqueInstance = new ModuleOthers(pContext);
		}
		return uniqueInstance;
	}
	

	private ModuleOthers(final Context pContext) {
		super(pContext, EModule.OTHERS, EModuleIconName.BAG, EColor.PINK);
		// Exercises are added in numbering order, from Ex1 to Ex7.
		addExercise(Ex1Couleurs.getUniqueInstance());
		addExercise(Ex2PuzzleDesAnimaux.getUniqueInstance());
		addExercise(Ex3BioDegradation.getUniqueInstance());
		addExercise(Ex4GaucheDroite.getUniqueInstance());
		addExercise(Ex5Formes.getUniqueInstance());
		addExercise(Ex6Animaux.getUniqueInstance());
		addExercise(Ex7RelierMemeCategorie.getUniqueInstance());
	}


	/****************************************************************************************
	 * implementation
	 ****************************************************************************************/
	@Override
	public List<Object> getLessonChapterList() {
		return lessonChapterList;
	}
}
