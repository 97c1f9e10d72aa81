/*
 * Lists the school levels an exercise can target, each tied to a string resource id that
 * getResourceId hands to text views.
 */
package fr.renbevia.school.domain.exercise;

import fr.renbevia.school.R;

/**
 * Possible levels for your child...
 */
public enum EExerciseLevel {
	BEBE(R.string.school_level_bebe),
	PSM(R.string.school_level_psm),
	MSM(R.string.school_level_msm),
	GSM(R.string.school_level_gsm),
	CP(R.string.school_level_cp),
	CE1(R.string.school_level_ce1),
	CE2(R.string.school_level_ce2),
	CM1(R.string.school_level_cm1),
	CM2(R.string.school_level_cm2),
	SIXIEME(R.string.school_level_6eme),
	CINQUIEME(R.string.school_level_5eme),
	QUATRIEME(R.string.school_level_4eme),
	TROISIEME(R.string.school_level_3eme),
	SECONDE(R.string.school_level_2nd),
	PREMIERE(R.string.school_level_1ere),
	TERMINAL(R.string.school_level_term),
	SUPER_STAR(R.string.school_level_start),
	;

	private int resourceId;
	EExerciseLevel(final int pResourceId)
	{
		this.resourceId = pResourceId;
	}
	
	/**
	 * Max level for this moment...
	 * @return SUPER_STAR
	 */
	public static EExerciseLevel getMax(){
		// Returns the last-declared constant by name, not by position, so a constant appended
		// after SUPER_STAR would not be reported as the maximum unless this line changes.
		return SUPER_STAR;
	}
	
	/**
	 * Ressource id for textview : R.string.school_level_*.
	 * @return resource id 
	 */
	public int getResourceId()
	{
		return this.resourceId;
	}
}
