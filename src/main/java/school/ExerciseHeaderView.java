/*
 * Header strip showing an exercise's module image, position, name, school level, current and
 * maximum level, and an optional timer bar. The constructors inflate compo_exercise_header into
 * this view and cache its child views. setExercise fills them from the module and exercise results
 * and sets the timer maximum from the exercise's maximum time at the current level. setCurrentTime
 * then advances that bar, and clear releases the image and timer through ViewUtil.dispose.
 */
package school;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.IClearableView;

/**
 * Bande qui s'affiche lors de l'aperçu d'un exercice
 */
public class ExerciseHeaderView extends LinearLayout implements IClearableView {
	private ImageView moduleImage;
	/**
	 * Hold the results last passed to setExercise; a null pResult leaves them and the display
	 * unchanged.
	 */
	public ExerciseResults exerciseResult;
	public ModuleResults moduleResult;

	private TextView level;
	private TextView maxLevel;
	private TextView name;
	private TextView number;
	private TextView schoolLevel;
	private View timerLayout;

	private ProgressBar timer;

	public ExerciseHeaderView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		init();
	}

	public ExerciseHeaderView(Context pContext) {
		super(pContext);
		init();
	}

	/**
	 * Initialisation
	 */
	private void init() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view puts the layout's children directly under it, which lets the
		// findViewById calls below find them.
		li.inflate(R.layout.compo_exercise_header, this, true);

		/* Recuperation des zones d'affichage */
		this.moduleImage = (ImageView) findViewById(R.id._module_ceh_module_image);
		this.number = (TextView) findViewById(R.id._module_ceh_ex_number);
		this.name = (TextView) findViewById(R.id._module_ceh_ex_name);
		this.schoolLevel = (TextView) findViewById(R.id._module_ceh_ex_school_level);
		this.level = (TextView) findViewById(R.id._module_ceh_ex_level);
		this.maxLevel = (TextView) findViewById(R.id._module_ceh_max_level);
		this.timer = (ProgressBar) findViewById(R.id._module_ceh_ex_time);
		this.timerLayout = findViewById(R.id._module_ceh_ex_time_layout);
	}

	/**
	 * Défini l'exercice et ses résultats
	 * 
	 * @param pResult
	 *            Résultats de l'exercice
	 */
	public void setExercise(ModuleResults pModuleResult, ExerciseResults pResult) {
		// When pResult is not null, pModuleResult must not be null either, since its module is
		// read at once.
		if (pResult != null) {
			fr.renbevia.school.domain.module.Module module = pModuleResult.getModule();
			IExercise exercise = module.getExercise(pResult);
			this.moduleResult = pModuleResult;
			this.exerciseResult = pResult;
			/* affichage des données */
			this.moduleImage.setImageResource(module.getDrawableExoId());
			// Appending "" turns the number into text, so setText(CharSequence) is used instead of
			// setText(int), which would look the number up as a resource id.
			this.number.setText(exercise.getPosition() + "");
			int fontColor = pModuleResult.getModule().getColor().getFontColorId();
			this.number.setTextColor(this.getResources().getColor(fontColor));

			this.name.setText(exercise.getName());

			EExerciseLevel level = pResult.getSchoolLevel(exercise);
			this.schoolLevel.setText(level.getResourceId());
			this.level.setText(this.exerciseResult.getCurrentLevel() + "");
			this.maxLevel.setText(exercise.getNumberOfLevel() + "");

			// A maximum time of 60 shows the bar with progress 0 and max 60; zero or less hides it
			// with INVISIBLE, which keeps its space in the layout.
			if (exercise.getMaxTime(this.exerciseResult.getCurrentLevel()) > 0) {
				this.timerLayout.setVisibility(View.VISIBLE);
				this.timer.setProgress(0);
				this.timer.setMax(exercise.getMaxTime(this.exerciseResult.getCurrentLevel()));
			} else {
				this.timerLayout.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Défini le nombre de secondes écoulées
	 * 
	 * @param pSec
	 *            Nombre de secondes écoulées
	 * @return <code>true</code> si c'est terminée
	 */
	public boolean setCurrentTime(int pSec) {
		// With a max of 60, 45 seconds sets progress to 45 and returns false; 60 or 75 sets
		// progress to 60 and returns true. If setExercise never set a maximum, ProgressBar's
		// default of 100 applies.
		int max = this.timer.getMax();
		boolean isFinished = true;
		if (pSec < max) {
			isFinished = false;
			this.timer.setProgress(pSec);
		} else {
			this.timer.setProgress(max);
		}
		return isFinished;
	}

	@Override
	public void clear() {
		ViewUtil.dispose(this.moduleImage);
		ViewUtil.dispose(this.timer);
	}
}
