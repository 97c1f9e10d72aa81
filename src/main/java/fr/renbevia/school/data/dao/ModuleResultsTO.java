package fr.renbevia.school.data.dao;

import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * 
 * Transfert Object for ModuleResults class. Used to instanciate a module results
 * object from a cursor.
 * 
 */
public class ModuleResultsTO extends ModuleResults {

	/**
	 * The text must be an exact EExerciseLevel constant name. valueOf throws
	 * IllegalArgumentException otherwise, and NullPointerException on null.
	 */
	public void setCurrentProfilLevel(String pLevel) {
		currentProfilLevel = EExerciseLevel.valueOf(pLevel);
	}

	public void setModuleId(String pModuleId) {
		moduleId = pModuleId;
	}

	public void setProfileId(String pProfileId) {
		profileId = pProfileId;
	}
}
