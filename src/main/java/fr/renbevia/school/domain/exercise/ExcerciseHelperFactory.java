/*
 * Singleton that creates a fresh exercise helper for an EExerciseType, binding it to the activity
 * the helper fills views in and speaks through.
 */
package fr.renbevia.school.domain.exercise;

import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.school.domain.exercise.type1.ExerciseType1Helper;
import fr.renbevia.school.domain.exercise.type10.ExerciseType10Helper;
import fr.renbevia.school.domain.exercise.type11.ExerciseType11Helper;
import fr.renbevia.school.domain.exercise.type2.ExerciseType2Helper;
import fr.renbevia.school.domain.exercise.type3.ExerciseType3Helper;
import fr.renbevia.school.domain.exercise.type4.ExerciseType4Helper;
import fr.renbevia.school.domain.exercise.type5.ExerciseType5Helper;
import fr.renbevia.school.domain.exercise.type6.ExerciseType6Helper;
import fr.renbevia.school.domain.exercise.type7.ExerciseType7Helper;
import fr.renbevia.school.domain.exercise.type8.ExerciseType8Helper;
import fr.renbevia.school.domain.exercise.type9.ExerciseType9Helper;

/**
 * Factory for exercise helper
 */
public final class ExcerciseHelperFactory {
	
	/**
	 * Built eagerly at class load, and the private constructor keeps this the only instance.
	 */
	private static final ExcerciseHelperFactory uniqueInstance = new ExcerciseHelperFactory();

	private ExcerciseHelperFactory()
	{
		super();
	}
	
	public static ExcerciseHelperFactory getUniqueInstance()
	{
		return uniqueInstance;
	}
	
	/**
	 * Each call builds a new helper and nothing is cached, so the caller holds the only reference
	 * to it.
	 */
	public AExerciseHelper getHelper(final EExerciseType pLevel, final ActivityTTSBase pActivity)
	{
		AExerciseHelper helper;
		// A null type throws NullPointerException here, since switching on an enum dereferences
		// it.
		switch (pLevel) {
		case TYPE_1:
			helper = new ExerciseType1Helper(pActivity);
			break;
		case TYPE_2:
			helper = new ExerciseType2Helper(pActivity);
			break;
		// TYPE_3 gets its own helper even though EExerciseType gives it the type-1 layout.
		case TYPE_3:
			helper = new ExerciseType3Helper(pActivity);
			break;
		case TYPE_4:
			helper = new ExerciseType4Helper(pActivity);
			break;
		case TYPE_5:
			helper = new ExerciseType5Helper(pActivity);
			break;
		case TYPE_6:
			helper = new ExerciseType6Helper(pActivity);
			break;
		case TYPE_7:
			helper = new ExerciseType7Helper(pActivity);
			break;
		case TYPE_8:
			helper = new ExerciseType8Helper(pActivity);
			break;
		case TYPE_9:
			helper = new ExerciseType9Helper(pActivity);
			break;
		case TYPE_10:
			helper = new ExerciseType10Helper(pActivity);
			break;
		case TYPE_11:
			helper = new ExerciseType11Helper(pActivity);
			break;
		// Reached only by a constant added to EExerciseType without a matching case, and it fails
		// fast rather than returning null.
		default:
			throw new RuntimeException("No helper defined for exercise type " + pLevel + ". Please update ExerciseHelperFactory !");
		}
		return helper;
	}
	
}
