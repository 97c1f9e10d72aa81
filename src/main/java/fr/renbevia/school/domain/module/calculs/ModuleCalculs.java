/*
 * Registers the four calculation exercises under the CALCULS module and supplies its lesson
 * chapter names. The module instance is created lazily, under synchronization, on the first call
 * that passes a non-null context.
 */
package fr.renbevia.school.domain.module.calculs;

import android.content.Context;

import fr.renbevia.android.utils.EColor;
import fr.renbevia.school.domain.module.EModule;
import fr.renbevia.school.domain.module.EModuleIconName;
import fr.renbevia.school.domain.module.Module;

import java.util.ArrayList;
import java.util.List;

public class ModuleCalculs extends Module {

	/**
	 * Shared by all callers, since getLessonChapterList returns this same list object.
	 */
	private static final List<Object> lessonChapterList = new ArrayList<Object>();

	static {
		lessonChapterList.add("Addition");
		lessonChapterList.add("Soustraction");
		lessonChapterList.add("Division");
		lessonChapterList.add("Multiplication");
		lessonChapterList.add("S\u00e9ries");
	}

	// Singleton
	public static synchronized ModuleCalculs getUniqueInstance(Context pContext) {
		// A call with a null context before any instance exists returns null.
		if (uniqueInstance == null && pContext != null) {
			uniqueInstance = new ModuleCalculs(pContext);
		}
		return uniqueInstance;
	}

	private static ModuleCalculs uniqueInstance;

	private ModuleCalculs(Context pContext) {
		super(pContext, EModule.CALCULS, EModuleIconName.ADDITION, EColor.PURPLE);
		this.addExercise(Ex1AdditionExercise.getUniqueInstance());
		this.addExercise(Ex2AdditionEurosExercise.getUniqueInstance());
		this.addExercise(Ex3Multiplication.getUniqueInstance());
		this.addExercise(Ex4RelierCalculs.getUniqueInstance());
	}

	@Override
	public List<Object> getLessonChapterList() {
		return lessonChapterList;
	}

}
