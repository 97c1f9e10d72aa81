/*
 * Configures the AExImagier picture exercise for English with the "forme" category under its own
 * id and resources. It also maps levels to school levels and keeps the exercise out of the free
 * version.
 */
package fr.renbevia.school.domain.module.english;

import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.module.others.AExImagier;

public class Ex7Shape extends AExImagier {

	private static Ex7Shape uniqueInstance = new Ex7Shape();

	public static Ex7Shape getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex7Shape() {
		super("ENGLISH7", R.string.english_exo7, R.string.english_exo7_explication, "EN", "forme");
	}

	@Override
	public boolean isAllowedInFreeVersion() {
		return false;
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		final EExerciseLevel level;
		// Level 1 is CM1, level 2 is CM2, and any other value is SIXIEME.
		switch(pCurrentLevel) {
			case 1: {
				level = EExerciseLevel.CM1;
				break;
			}
			case 2: {
				level = EExerciseLevel.CM2;
				break;
			}
			default: {
				level = EExerciseLevel.SIXIEME;
			}
		}
		return level;
	}
}
