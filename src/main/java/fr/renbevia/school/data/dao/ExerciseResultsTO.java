/*
 * Gives the DAO write access to the protected fields of ExerciseResults, so a database row can be
 * copied into a result object field by field. Each setter assigns its field directly with no
 * checks, so counts, levels and times are kept exactly as read from the cursor.
 */
package fr.renbevia.school.data.dao;

import fr.renbevia.school.domain.exercise.history.ExerciseResults;

public class ExerciseResultsTO extends ExerciseResults {

	public ExerciseResultsTO(){
		super();
	}
	public void setBestScore(int pNote) {
		bestScore = pNote;
	}

	public void setModuleId(String pModuleId) {
		moduleId = pModuleId;
	}

	public void setProfileId(String pProfileId) {
		profileId = pProfileId;
	}

	/**
	 * Overrides the parent's setter with a plain field assignment.
	 */
	@Override
	public void setCurrentLevel(int pCurrentLevel) {
		currentLevel = pCurrentLevel;
	}

	public void setCumulativeDuration(int pCumulativeDuration) {
		cumulativeDuration  =pCumulativeDuration;
	}

	public void setBestTime(int pBestTime) {
		bestTime = pBestTime ;
	}

	public void setExerciseId(String pString) {
		exerciseId = pString;
	}

	public void setSuccesCount(int pSuccesCount) {
		succesCount = pSuccesCount;
	}

	public void setFailedCount(int pFailedCount) {
		failedCount = pFailedCount ;
	}

	public void setTimeoutCount(int pTimeoutCount) {
		timeoutCount = pTimeoutCount;
	}

	public void setUnknownCount(int pUnknownCount) {
		unknownCount = pUnknownCount;
	}

	public void setMaxLevelReached(int pMaxLevelReached) {
		maxLevelReached = pMaxLevelReached;
	}

	public void setCancelledCount(int cancelledCount) {
		this.cancelledCount = cancelledCount;
	}
	
	public void setTimeAverage(int pTime) {
		timeAverage = pTime;
	}
	
}
