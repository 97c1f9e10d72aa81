package fr.renbevia.school.domain.exercise;

import android.content.Context;

import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * Base class that helps use to create exercise
 *
 */
public abstract class Exercise implements IExercise {
	
	private final String id;
	private final int name;
	private final int explanation;
	/**
	 * The constructor always overwrites numberOfLevel. position stays 99 until setPosition is
	 * called.
	 */
	private int numberOfLevel = 1;
	private int position = 99;
	
	// ------------------------------------------------------------
	// Score material
	// ------------------------------------------------------------
	protected int timeBonus = 10000;
	protected int victoryBonus = 10000;
	protected int maxLevelBonus = 10000; // from 0 for level 1, to maxLevelBonus for the last level (lot of fun when update number of levels ;-( )
	protected int maxDifficultyBonus = 5000; // ou -difficultyBonus
	protected int answerBonus = 500;
	protected int minDifficultyMalus = 0; // absence de quête = pas de points
	protected int maxHistoryBonus = 5000;
	protected int goodHistoryBonus = 700;
	protected int serieHistoryBonus = 1500; // good serie
	protected int badHistoryMalus = -1500;
	protected int helpMalus = -1500;

	public Exercise(final String pId, final int pName, final int pExplanation, final int pMaxNumberOfLevel)
	{
		this.id = pId;
		this.name = pName;
		this.explanation = pExplanation;
		this.numberOfLevel = pMaxNumberOfLevel;
	}
	
	/**
	 * Exercice Id [A_Z]...
	 */
	@Override
	public String getId()
	{
		return id;
	}
	
	/**
	 * Ressource id
	 */
	@Override
	public int getName()
	{
		return name;
	}
	
	/**
	 * Returns max number of level for this exercoce
	 * @return
	 */
	public int getNumberOfLevel()
	{
		return numberOfLevel;
	}

	public int getPosition()
	{
		return position;
	}
	
	/**
	 * Max allowed quest time for this exercice (in second)
	 */
	@Override
	public int getMaxTime(final int pCurrentLevel){
		return 60;
	}
	
	/**
	 * Max allowed quest time for this exercice (in milliseconds)
	 */
	@Override
	public final int getMaxTimeInMillis(final int pCurrentLevel){
		// This converts seconds to milliseconds. For example, the default of 60 gives 60000.
		return getMaxTime(pCurrentLevel) * 1000;
	}
	
	/**
	 * Computes the score of a successful quest (0 otherwise)
	 */
	public int computeScore(final ExerciseResult pRes, final ExerciseResults pExerciseResults, final ModuleResults pModuleResults){

		// A failed quest always scores 0.
		int score = 0;
		if(pRes.isSuccess())
		{
			final int level = pRes.getCurrentLevel();
			final int bonusVictory = victoryBonus*1;
			final float maxTime = getMaxTimeInMillis(level);
			// Example: 15000 ms spent of 60000 gives a ratio of 0.75 and a bonus of 7500. A
			// duration above maxTime makes the bonus negative.
			final float timeRatio = (maxTime-pRes.getDuration())/maxTime;
			final int bonusTime = Math.round(timeBonus*timeRatio);
			
			final int bonusLevel = getLevelBonus(level);
			
			// TODO gestion difficultyBonus à renseigner selon le nombre de réponse
			int bonusDifficulty = pRes.getNbAnswers()*answerBonus;
			final int malusHelp = helpMalus*pRes.getHelpCount();
			// Answers minus helps are clamped to [minDifficultyMalus, maxDifficultyBonus].
			// Example: 4 answers give 2000 and 1 help gives -1500, so the result is 500. 12
			// answers with no help give 6000, capped to 5000.
			if(bonusDifficulty+malusHelp>maxDifficultyBonus)
			{
				bonusDifficulty = maxDifficultyBonus;
			}
			else if(bonusDifficulty+malusHelp<minDifficultyMalus)
			{
				bonusDifficulty = minDifficultyMalus ;
			}
			else
			{
				bonusDifficulty+= malusHelp;
			}
			
			final int nbLastGood = pExerciseResults.getHistory().getGoodSerieEnCours(level);
			final int nbGood = pExerciseResults.getHistory().getGoodCount();
			// Example: 3 good results and a current series of 2 give 700*3 + 1500*2 = 5100.
			int bonusHistory = (int)(goodHistoryBonus * nbGood + serieHistoryBonus*nbLastGood);
			
			final int nbFailed = pExerciseResults.getHistory().getFailedCount();
			final int malusHistory = nbFailed * -badHistoryMalus;
			// Only an upper cap of maxHistoryBonus applies. For example, 5100 with no failure
			// becomes 5000. There is no floor.
			if(bonusHistory-malusHistory>maxHistoryBonus)
			{
				bonusHistory = maxHistoryBonus;
			}
			else
			{
				bonusHistory-= malusHistory;
			}
			
			score = bonusVictory + bonusTime + bonusLevel + bonusDifficulty + bonusHistory;
		}
		
		return score;
	}
	
	@Override
	public int getLevelBonus(final int pCurrentLevel)
	{
		// Float division keeps the fraction. Example: level 2 of 4 gives 0.5, so the bonus is
		// 5000. The last level gets the full maxLevelBonus.
		final float frac = pCurrentLevel/(float)getNumberOfLevel();
		return Math.round(maxLevelBonus*frac);
	}
	
	/**
	 * Get the number of good answer in a raw to incremente exercise level 
	 * @return default = 5
	 */
	public int getGoodExerciseCountForIncrement(){
		return 5;
	}
	
	@Override
	public String toString() {
		return super.toString();
	}
	
	@Override
	public int getExplanation()
	{
		return this.explanation;
	}
	
	public void setPosition(final int pSize)
	{
		this.position = pSize;
	}

	/**
	 * Check that an official decrement is needed.
	 * Default : check last exercises results ("if there is more than number of bad exercices")
	 * @param pContext context
	 * @param pModuleResults module exercise is in
	 * @param pExerciseResults current exercise
	 * @param pRes results
	 */
	public boolean isMustDecrementLevel(
		final Context pContext,
		final ModuleResults pModuleResults,
		final ExerciseResults pExerciseResults,
		final ExerciseResult pRes) {
		// With the default of 5, this becomes true once the bad series at the current level
		// reaches 4.
		return (pExerciseResults.getHistory().getBadSerieEnCours(pRes.getCurrentLevel()) >= (getBadExerciceCountForDecrement()-1));// don't suxcess for several time
	}

	/**
	 * return number of last failures in a raw needed to decrement
	 * @return number of bad in a raw to decrement (default 5)
	 */
	protected int getBadExerciceCountForDecrement()
	{
		return 5;
	}

	/**
	 * Check that an official increment is needed.
	 * Default : check last exercises results ("if there is more than X sucessfull")
	 * @param pContext context
	 * @param pModuleResults module exercise is in
	 * @param pExerciseResults current exercise
	 * @param pRes results
	 */
	public final boolean isMustIncrementLevel(
		final Context pContext,
		final ModuleResults pModuleResults,
		final ExerciseResults pExerciseResults,
		final ExerciseResult pRes) {
		// With the default of 5, this becomes true once the good series at the current level
		// reaches 4. The method is final, so subclasses change the threshold only through
		// getGoodExerciseCountForIncrement.
		return (pExerciseResults.getHistory().getGoodSerieEnCours(pRes.getCurrentLevel()) >= (getGoodExerciseCountForIncrement()-1));
	}

	@Override
	public abstract EExerciseLevel getSchoolLevel(int pCurrentLevel);

	@Override
	public abstract boolean isAllowedInFreeVersion();

	@Override
	public abstract boolean isFrenchVoiceRequired();

}
