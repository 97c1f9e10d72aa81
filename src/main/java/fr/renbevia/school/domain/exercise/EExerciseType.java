/*
 * Maps each exercise type to the layout resource used to display it, while ExcerciseHelperFactory
 * separately maps each type to its helper class.
 */
package fr.renbevia.school.domain.exercise;

import fr.renbevia.school.R;

/**
 * Exercise type. Defined the layout to use to display datas
 */
public enum EExerciseType {

	TYPE_1(R.layout.s06_exercise_type1),
	TYPE_2(R.layout.s06_exercise_type2),
	/**
	 * TYPE_3 reuses the type-1 layout but still gets its own helper in the factory.
	 */
	TYPE_3(R.layout.s06_exercise_type1),
	TYPE_4(R.layout.s06_exercise_type4),
	TYPE_5(R.layout.s06_exercise_type5),
	TYPE_6(R.layout.s06_exercise_type6),
	TYPE_7(R.layout.s06_exercise_type7),
	TYPE_8(R.layout.s06_exercise_type8),
	TYPE_9(R.layout.s06_exercise_type9),
	TYPE_10(R.layout.s06_exercise_type10),
	TYPE_11(R.layout.s06_exercise_type11),
	;

	private final int layoutId;
	EExerciseType(final int pLayoutId){
		this.layoutId = pLayoutId;
	}
	
	public int getLayoutId(){
		return layoutId;
	}
}
