/*
 * Accumulates one profile's statistics for one exercise in one module: per-status counters, total
 * duration, best time and score, an integer running average of winning times, the current and
 * highest level, and the capped history of individual results. addExerciseResult appends each
 * result to the history and updates the counters, while level changes arrive separately through
 * incLevel, decLevel and setCurrentLevel. The object passes between Android components as a
 * Parcelable, with the history carried as its serialized string.
 */
package fr.renbevia.school.domain.exercise.history;

import android.os.Parcel;
import android.os.Parcelable;

import fr.renbevia.android.data.UniqueItem;
import fr.renbevia.android.utils.StarsUtil;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;

public class ExerciseResults implements UniqueItem<String>, Parcelable
{
	public static final Parcelable.Creator<ExerciseResults> CREATOR = new Parcelable.Creator<ExerciseResults>()
	{
		@Override
		public ExerciseResults createFromParcel(Parcel pSource)
		{
			ExerciseResults p = new ExerciseResults();
			p.moduleId = pSource.readString();
			p.profileId = pSource.readString();
			p.exerciseId = pSource.readString();
        	// The reading order must match writeToParcel field for field.
        	p.cumulativeDuration = pSource.readInt();
        	p.succesCount = pSource.readInt();
        	p.failedCount = pSource.readInt();
        	p.timeoutCount = pSource.readInt();
        	p.cancelledCount = pSource.readInt();
        	p.unknownCount = pSource.readInt();
        	p.currentLevel = pSource.readInt();
        	p.maxLevelReached = pSource.readInt();
        	p.bestTime = pSource.readInt();
        	p.bestScore = pSource.readInt();
        	p.timeAverage = pSource.readInt();
        	p.history.parse(pSource.readString());
			return p;
		}

		@Override
		public ExerciseResults[] newArray(int pSize)
		{
			return new ExerciseResults[pSize];
		}
	};

	@Override
	public void writeToParcel(Parcel pDest, int pFlags)
	{
		// Write order here is the read order in CREATOR; a new field must go at the same position
		// in both.
		pDest.writeString(moduleId);
		pDest.writeString(profileId);
		pDest.writeString(exerciseId);
		pDest.writeInt(cumulativeDuration);
		pDest.writeInt(succesCount);
		pDest.writeInt(failedCount);
		pDest.writeInt(timeoutCount);
		pDest.writeInt(cancelledCount);
		pDest.writeInt(unknownCount);
		pDest.writeInt(currentLevel);
		pDest.writeInt(maxLevelReached);
		pDest.writeInt(bestTime);
		pDest.writeInt(bestScore);
		pDest.writeInt(timeAverage);
		pDest.writeString(history.toString());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	protected int				cumulativeDuration;
	protected int				succesCount		= 0;
	protected int				failedCount		= 0;
	protected int				timeoutCount	= 0;
	protected int				cancelledCount	= 0;
	protected int				unknownCount	= 0;
	protected int				currentLevel	= 1;
	protected int				maxLevelReached	= 1;
	protected int				bestTime;
	protected int				bestScore;
	protected int				timeAverage;
	private final ExerciseHistory	history			= new ExerciseHistory();

	protected String			profileId;
	protected String			moduleId;
	protected String			exerciseId;

	protected ExerciseResults()
	{
	}

	public ExerciseResults(String pProfileId, String pModuleId, String pExerciseId)
	{
		profileId = pProfileId;
		moduleId = pModuleId;
		exerciseId = pExerciseId;
	}

	@Override
	public String getId()
	{
		// Built from the module, profile and exercise ids, so two records share an id only when
		// all three match; a null id becomes the text "null".
		return moduleId + "_" + profileId + "_" + exerciseId;
	}

	public String getExerciseId()
	{
		return exerciseId;
	}

	public int getBestScore()
	{
		return bestScore;
	}

	public int getIteration()
	{
		// Counts every result added since the last clear, unlike the history, which keeps only the
		// last 50.
		return succesCount + failedCount + timeoutCount + cancelledCount + unknownCount;
	}

	public String getModuleId()
	{
		return moduleId;
	}

	public String getProfileId()
	{
		return profileId;
	}

	public int getCurrentLevel()
	{
		// Repairs a zero or negative level in the field itself, so later reads of currentLevel see
		// at least 1.
		if (currentLevel <= 0)
			currentLevel = 1;
		return currentLevel;
	}

	public void setCurrentLevel(int currentLevel)
	{
		this.currentLevel = currentLevel;
		if (maxLevelReached < currentLevel)
			maxLevelReached = currentLevel;
	}

	public int getMaxLevelReached()
	{
		return maxLevelReached;
	}

	public int getCumulativeDuration()
	{
		return cumulativeDuration;
	}

	public int getBestTime()
	{
		return bestTime;
	}

	public int getSuccesCount()
	{
		return succesCount;
	}

	public int getFailedCount()
	{
		return failedCount;
	}

	public int getTimeoutCount()
	{
		return timeoutCount;
	}

	public int getUnknownCount()
	{
		return unknownCount;
	}

	public ExerciseHistory getHistory()
	{
		return history;
	}

	public int getCancelledCount()
	{
		return cancelledCount;
	}

	public int getTimeAverage()
	{
		return timeAverage;
	}

	public void addExerciseResult(ExerciseResult pResult)
	{
		if (pResult != null)
		{
			// The history receives every non-null result, but only the four listed statuses change
			// counters; other statuses leave them as they are.
			history.add(pResult);
			int duration = pResult.getDuration();
			switch (pResult.getStatus())
			{
				case WON:
					succesCount++;
					cumulativeDuration += duration;
					// A zero bestTime means none has been recorded yet; a zero duration never
					// replaces an existing best.
					if (bestTime == 0 || (duration != 0 && duration < bestTime))
						bestTime = duration;
					// Integer running mean over winning durations: with an average of 10, a third
					// win of 16 gives (10*2+16)/3 = 12, truncating any remainder.
					timeAverage = ((timeAverage * (succesCount - 1)) + duration) / succesCount;
					// A zero bestScore counts as unset, so the next win sets it whatever its
					// score.
					if (bestScore == 0 || pResult.getScore() > bestScore)
						bestScore = pResult.getScore();
					break;
				case TIMEOUT:
					timeoutCount++;
					cumulativeDuration += duration;
					break;
				case LOST:
					failedCount++;
					cumulativeDuration += duration;
					break;
				case ABANDON:
					cancelledCount++;
					cumulativeDuration += duration;
					break;
			}
		}
	}
	
	public ExerciseResult getLastResult()
	{
		return history.getLastResult();
	}

	public void clear()
	{
		cumulativeDuration = 0;
		succesCount = 0;
		failedCount = 0;
		timeoutCount = 0;
		cancelledCount = 0;
		unknownCount = 0;
		currentLevel = 1;
		maxLevelReached = 1;
		bestTime = 0;
		timeAverage = 0;
		bestScore = 0;
		this.history.clearHistory();
	}

	public float getStarsCount()
	{
		// No stars until the history holds at least one result, even if bestScore is non-zero.
		return history.size()==0 ? 0 : StarsUtil.scoreToStars(getBestScore());
	}

	public void incLevel()
	{
		currentLevel++;
		if (currentLevel > maxLevelReached)
			maxLevelReached = currentLevel;
	}

	public void decLevel()
	{
		// The level never drops below 1 here, while incLevel has no upper bound and raises
		// maxLevelReached along with it.
		if (currentLevel > 1)
			currentLevel--;
	}
	public boolean isExplanationMustBeShown()
	{
		return getIteration() == 0;
	}
	
	public EExerciseLevel getSchoolLevel(IExercise exo)
	{
		// Returns BEBE for a missing exercise or an untouched record with maxLevelReached 0.
		// Returns SUPER_STAR on the last level when the winning streak at that level reaches the
		// exercise's increment threshold. Otherwise the exercise maps the current level.
		if (exo==null || (getIteration() == 0 && getMaxLevelReached()==0))
			return EExerciseLevel.BEBE;
		else if (this.currentLevel==exo.getNumberOfLevel() && getHistory().getGoodSerieEnCours(getCurrentLevel()) >= exo.getGoodExerciseCountForIncrement())
			return EExerciseLevel.SUPER_STAR;
		else
			return exo.getSchoolLevel(getCurrentLevel());
	}
}
