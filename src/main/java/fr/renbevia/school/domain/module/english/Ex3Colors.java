/*
 * Reuses the Ex1Couleurs colour exercise under its own id, English title and explanation, passing
 * "EN" as language code; only the school level is changed here.
 */
package fr.renbevia.school.domain.module.english;

import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.module.others.Ex1Couleurs;

public class Ex3Colors extends Ex1Couleurs {

	private static Ex3Colors uniqueInstance = new Ex3Colors();

	public static Ex3Colors getUniqueInstance() {
		return uniqueInstance;
	}

	private Ex3Colors() {
		super("ENGLISH3", R.string.english_exo3, R .string.english_exo3_explication, "EN");
	}

	@Override
	public EExerciseLevel getSchoolLevel(int pCurrentLevel) {
		return EExerciseLevel.CM2;
	}
}
