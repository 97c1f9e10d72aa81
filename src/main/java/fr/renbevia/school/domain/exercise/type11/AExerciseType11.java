package fr.renbevia.school.domain.exercise.type11;

import fr.renbevia.school.domain.exercise.EExerciseType;
import fr.renbevia.school.domain.exercise.Exercise;

/**
 * It exists a list A and a list B. There must associate by links some elements of A with some elements of B<br/>
 * General methods to implements the type of the exercise.
 */
public abstract class AExerciseType11 extends Exercise implements IExerciseType11 {

	/**
	 * The type returned and the 30 time limit are the same at every level; pCurrentLevel is
	 * ignored.
	 */
	public AExerciseType11(final String pId, final int pName, final int pExplanation, final int pMaxNumberOfLevel) {
		super(pId, pName, pExplanation, pMaxNumberOfLevel);
	}

	@Override
	public EExerciseType getType(final int pCurrentLevel) {
		return EExerciseType.TYPE_11;
	}

	/**
	 * @return 30s;
	 */
	@Override
	public int getMaxTime(final int pCurrentLevel) {
		return 30;
	}

}
