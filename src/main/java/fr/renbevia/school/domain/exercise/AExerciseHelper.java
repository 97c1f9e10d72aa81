package fr.renbevia.school.domain.exercise;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.framework.activities.Utterance;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

/**
 * Super class for exercise helper.<br>
 * The job of the helper is to fill view and to validated given exercise.<br>
 *  
 *
 */
public abstract class AExerciseHelper {

	/**
	 * These are left for subclasses to fill. superclear nulls them together with the activity.
	 */
	protected ExerciseResults exerciseResults;
	protected ModuleResults moduleResults;
	
	private ActivityTTSBase activity;
	
	protected AExerciseHelper(final ActivityTTSBase pActivity){
		this.activity = pActivity;
	}
	
	protected View findViewById(final int pId){
		return activity.findViewById(pId);
	}
	
	protected Context getContext(){
		return activity;
	}
	
	public LayoutInflater getLayoutInflater(){
		return activity.getLayoutInflater();
	}
	
	
	/**
	 * Subclasses may override this. The default is 3000.
	 */
	protected int getErrorDuration(){
		return 3000;
	}
	
	
	/**
	 * Updates view with information about mode results and exercise results
	 * @param pModuleResults
	 * @param pExerciseResults
	 */
	public abstract void updateView(ModuleResults pModuleResults, ExerciseResults pExerciseResults);

	
	/**
	 * Validates this exercise
	 * @param pMode
	 */
	public abstract ExerciseResult validate(EValidationMode pMode, int pLevel);
	
	/**
	 * Shows an error on view
	 * @param pExerciceResult
	 */
	public abstract int showErrorOnExerciseView(ExerciseResult pExerciceResult);

	/**
	 * Shows an error in dialog
	 * @param pDialog
	 * @param pExercicerResult
	 */
	public abstract void showErrorSummaryInDialog(Dialog pDialog, ExerciseResult pExercicerResult);
	
	/**
	 * @return true
	 */
	public boolean showLostNotification()
	{
		// The default is true. Subclasses override this to suppress the notification.
		return true;
	}

	/**
	 * Disables all views
	 */
	public abstract void disableView();
	
	/**
	 * Enable all views
	 */
	public abstract void enableView();
	
	public abstract void clear();
	
	/**
	 * Clear all refs to results and activity
	 */
	public void superclear(){
		// After this, getContext returns null, and findViewById, getLayoutInflater,
		// getDisplayMetrics and speak throw NullPointerException.
		exerciseResults = null;
		moduleResults = null;
		activity = null;
	}
	
	/**
	 * Returns current display metrics
	 * @return
	 */
	public DisplayMetrics getDisplayMetrics(){
		return activity.getDisplayMetrics();
	}
	
	public void speak(final int pText)
	{
		// Both overloads wrap the value in a new Utterance and pass it to the activity's speak.
		activity.speak(new Utterance(pText));
	}
	
	public void speak(final String pText)
	{
		activity.speak(new Utterance(pText));
	}
}
