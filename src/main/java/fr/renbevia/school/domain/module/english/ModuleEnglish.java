/*
 * Defines the English module as a lazily built singleton on the Module base, with its enum, icon
 * name and red colour. The constructor registers the nine English exercises in order from Ex1 to
 * Ex9. Its lesson chapter list is a static list holding one "..." entry, and isEnglish and
 * isFrench report the module's language.
 */
package fr.renbevia.school.domain.module.english;

import android.content.Context;

import fr.renbevia.android.utils.EColor;
import fr.renbevia.school.domain.module.EModule;
import fr.renbevia.school.domain.module.EModuleIconName;
import fr.renbevia.school.domain.module.Module;

import java.util.ArrayList;
import java.util.List;

public class ModuleEnglish extends Module {


	private static ModuleEnglish uniqueInstance;
	private static final List<Object> lessonChapterList = new ArrayList<>();

	/**
	 * Synchronized so that concurrent first calls build only one instance; a null context before
	 * creation returns null, and after creation the context is ignored.
	 */
	public static synchronized ModuleEnglish getUniqueInstance(final Context pContext){
		if ((uniqueInstance==null) && (pContext != null)) {
			uniqueInstance = new ModuleEnglish(pContext);
		}
		return uniqueInstance;
	}

	static {

		// getLessonChapterList returns this same shared list on every call.
		lessonChapterList.add("...");
	}


	private ModuleEnglish(final Context pContext) {
		super(pContext, EModule.ENGLISH, EModuleIconName.ENGLISH, EColor.RED);
		addExercise(Ex1NumbersDictation.getUniqueInstance());
		addExercise(Ex2LettersDictation.getUniqueInstance());
		addExercise(Ex3Colors.getUniqueInstance());
		addExercise(Ex4NumbersInWords.getUniqueInstance());
		addExercise(Ex5DaysMonthsSeasons.getUniqueInstance());
		addExercise(Ex6DayMonthSeasonInWords.getUniqueInstance());
		addExercise(Ex7Shape.getUniqueInstance());
		addExercise(Ex8Animals.getUniqueInstance());
		addExercise(Ex9Vocabulary.getUniqueInstance());
	}

	@Override
	public List<Object> getLessonChapterList() {
		return lessonChapterList;
	}

	@Override
	public boolean isEnglish() {
		return true;
	}

	@Override
	public boolean isFrench() {
		return false;
	}
}
