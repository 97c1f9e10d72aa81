/*
 * Defines the date and time module as a lazily built single instance that registers seven
 * exercises in a fixed order and exposes three lesson chapter titles.
 */
package fr.renbevia.school.domain.module.datetime;

import android.content.Context;

import fr.renbevia.android.utils.EColor;
import fr.renbevia.school.domain.module.EModule;
import fr.renbevia.school.domain.module.EModuleIconName;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class ModuleDateTime.
 */
public class ModuleDateTime extends fr.renbevia.school.domain.module.Module {
	
	private static ModuleDateTime uniqueInstance;
	
	/**
	 * Gets the unique instance.
	 * 
	 * @param pContext the context
	 * 
	 * @return the unique instance
	 */
	public static synchronized ModuleDateTime getUniqueInstance(Context pContext) {
		// A null context before the first creation leaves the instance null and returns null; once
		// it exists, any later context is ignored. Synchronisation keeps two threads from both
		// building one.
		if (uniqueInstance == null && pContext != null) {
			uniqueInstance = new ModuleDateTime(pContext);
		}
		return uniqueInstance;
	}
	
	/**
	 * Static and filled once, so every caller of getLessonChapterList receives this same list
	 * object.
	 */
	private final static List<Object> lessonChapterList = new ArrayList<Object>();
	
	static 
	{
		lessonChapterList.add("Les jours");
		lessonChapterList.add("Les mois");
		lessonChapterList.add("L'heure");
	}
	
	/**
	 * Instantiates a new module date time.
	 * 
	 * @param pContext the context
	 */
	private ModuleDateTime(Context pContext) {
		super(pContext, EModule.DATETIME, EModuleIconName.TIME, EColor.GREEN);
		// Registration follows the exercise numbering from one to seven.
		addExercise(Ex1LOrdreDesJours.getUniqueInstance());
		addExercise(Ex2LOrdreDesMois.getUniqueInstance());
		addExercise(Ex3LOrdreDesSaisons.getUniqueInstance());
		addExercise(Ex4Heure.getUniqueInstance());
		addExercise(Ex5LesDatesEnLettres.getUniqueInstance());
		addExercise(Ex6HierDemain.getUniqueInstance());
		addExercise(Ex7RelierDate.getUniqueInstance());
	}
	
	@Override
	public List<Object> getLessonChapterList() {
		return lessonChapterList;
	}

}
