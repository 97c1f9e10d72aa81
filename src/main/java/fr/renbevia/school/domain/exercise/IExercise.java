package fr.renbevia.school.domain.exercise;

import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * Main interface for all simple exercises :<br>
 * 
 * - simple maths<br>
 * - language
 * - fun
 * - and more...<br>
 * 
 *
 */
public interface IExercise {

	
	/**
	 * Get the technical unique id [A-Z]...
	 */
	public String getId();
	
	/**
	 * Return exercise name as ressources id
	 */
	public int getName();
	
	/**
	 * gets number of levels
	 * @return number of levels
	 */
	public int getNumberOfLevel();
	
	/**
	 * Get the exercise position for current module. first=0...
	 */
	public int getPosition();
	
	/**
	 * Get the school level about this exercise + current level
	 */
	public EExerciseLevel getSchoolLevel(final int pCurrentLevel);
	
	/**
	 * Max allowed quest time for this exercice (in second)
	 */
	public int getMaxTime(final int pCurrentLevel);
	
	/**
	 * Max allowed quest time for this exercice with current level (in milliseconds)
	 */
	public int getMaxTimeInMillis(final int pCurrentLevel);
	
	/**
	 * Max level bonus for this exercice
	 */
	public int getLevelBonus(final int pCurrentLevel);
	
	/**
	 * Type of exercise according to current level
	 */
	public EExerciseType getType(int pCurrentLevel);
	
	/**
	 * Get the number of good answer in a raw to incremente exercise level 
	 * @return (abstract!)
	 */
	public int getGoodExerciseCountForIncrement();
	
	/**
	 * Return exercise explanation (as ressources id)
	 */
	public int getExplanation();
	
	/**
	 * Is this exercise can be activated on free version.
	 */
	public boolean isAllowedInFreeVersion();

	/**
	 * Is french voice required for this exercise.
	 */
	public boolean isFrenchVoiceRequired();

	/**
	 * Compute score.
	 * @param pRes
	 * @param pExerciseResults
	 * @param pModuleResults
	 */
	public int computeScore(ExerciseResult pRes,ExerciseResults pExerciseResults,ModuleResults pModuleResults);

}
