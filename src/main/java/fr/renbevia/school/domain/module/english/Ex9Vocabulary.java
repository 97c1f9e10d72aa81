/*
 * Configures the AExImagier picture exercise for English under its own id and resources, passing
 * null where Ex7Shape and Ex8Animals pass a category. It also maps levels to school levels.
 */
package fr.renbevia.school.domain.module.english;

import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.module.others.AExImagier;

public class Ex9Vocabulary extends AExImagier {

	private static Ex9Vocabulary uniqueInstance = new Ex9Vocabulary();

	public static Ex9Vocabulary getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex9Vocabulary() {
		super("ENGLISH9", R.string.english_exo9, R.string.english_exo9_explication, "EN", null);
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		final EExerciseLevel level;
		// Level 1 is SIXIEME, level 2 is CINQUIEME, and any other value is TROISIEME.
		switch(pCurrentLevel) {
			case 1: {
				level = EExerciseLevel.SIXIEME;
				break;
			}
			case 2: {
				level = EExerciseLevel.CINQUIEME;
				break;
			}
			default: {
				level = EExerciseLevel.TROISIEME;
			}
		}
		return level;
	}
}
