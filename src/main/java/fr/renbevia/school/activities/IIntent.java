/*
 * Holds shared constants: action-name strings under one common prefix and integer codes, all
 * implicitly public static final as interface fields.
 */
package fr.renbevia.school.activities;

public interface IIntent {

	String MODULE_SELECTION = "fr.renbevia.intent.ModuleSelection";
	String EXERCISE_SELECTION = "fr.renbevia.intent.ExerciseSelection";
	String CREATE_USER_PROFILE = "fr.renbevia.intent.CreateUserProfile";
	String START_EXERCISE = "fr.renbevia.intent.Exercise";
	String START_LESSON = "fr.renbevia.intent.Lesson";
	String START_LESSON_CHAPTER = "fr.renbevia.intent.LessonChapter";
	String EXERCISE_STATISTICS = "fr.renbevia.intent.ExerciseStatistic";

	/**
	 * The integer codes are distinct multiples of 100; OPEN_PROFILE (1300) falls between
	 * NEW_PROFIL and OPEN_MODULE despite the declaration order.
	 */
	int NEW_PROFIL = 1200;
	int OPEN_MODULE = 1400;
	int OPEN_PROFILE = 1300;
	int OPEN_EXERCISE = 1500;
	int OPEN_LESSON = 1600;
	int OPEN_STATISTICS = 1700;

}
