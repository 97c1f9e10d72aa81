/*
 * Module-page button summarising one exercise: its name, times played, star rating, level progress
 * and number. init inflates compo_exercise_sumary and makes the text, rating and progress views
 * non-clickable. setExerciseResults fills them and switches between the normal and the locked
 * look. The enabled state is kept in this class's own flag, and setOnClickListener spreads one
 * listener over the inner layout, image and number. clear releases the images and bars and drops
 * the results.
 */
package school;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.IClearableView;

/**
 * Bouton d'affichage d'un exercice sur la page d'un module
 */
public class ExerciseSumaryView extends LinearLayout implements IClearableView {
	private TextView exerciseNumber;
	public TextView moduleName;
	public TextView exercisesCount;

	/**
	 * Own enabled flag behind isEnabled and setEnabled; the View's built-in enabled state is never
	 * changed by them.
	 */
	private boolean enabled = true;
	private ProgressBar progress;

	public ImageView moduleImage;
	public RatingBar evaluation;

	public ExerciseResults result;
	public ModuleResults moduleResult;

	public ExerciseSumaryView(Context pContext) {
		super(pContext);
		init();
	}

	public ExerciseSumaryView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		init();
	}

	private void init() {
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view puts the layout's children directly under it, which lets the
		// findViewById calls below find them.
		li.inflate(R.layout.compo_exercise_sumary, this, true);

		this.moduleName = (TextView) findViewById(R.id._module_ex_name);
		// Non-clickable children do not consume touches, which leave the tap to the parent's
		// handling.
		this.moduleName.setClickable(false);
		this.exercisesCount = (TextView) findViewById(R.id._module_ex_count);
		this.exercisesCount.setClickable(false);

		this.evaluation = (RatingBar) findViewById(R.id._module_ex_evaluation);
		this.evaluation.setClickable(false);
		this.progress = (ProgressBar) findViewById(R.id._module_ex_progress);
		this.progress.setClickable(false);
		this.progress.setProgressDrawable(this.getResources().getDrawable(R.drawable.style_progress_green));
		// A maximum of 100 makes the progress a percentage of the levels reached.
		this.progress.setMax(100);
		this.moduleImage = (ImageView) findViewById(R.id._module_ex_image);
		this.exerciseNumber = (TextView) findViewById(R.id._module_ex_number);
	}

	public void setExerciseResults(ModuleResults pModuleResult, ExerciseResults pResult) {
		if (pResult != null) {
			fr.renbevia.school.domain.module.Module module = pModuleResult.getModule();
			IExercise exercise = module.getExercise(pResult);
			this.result = pResult;
			this.moduleResult = pModuleResult;

			this.moduleName.setText(exercise.getName());

			// Appending "" makes this text, so setText does not treat the count as a resource id.
			this.exercisesCount.setText(pResult.getIteration() + "");
			this.evaluation.setRating(pResult.getStarsCount());
			int maxLevelReached = pResult.getMaxLevelReached();
			int numberOfLevel = exercise.getNumberOfLevel();
			// Integer percentage: 3 of 4 levels reached gives 300 / 4 = 75, 2 of 3 gives 66 after
			// truncation, and an exercise never played shows 0 whatever its max level.
			this.progress.setProgress((pResult.getIteration() == 0 ? 0 : maxLevelReached) * 100 / (numberOfLevel));

			// A disabled exercise shows the locked image and hides the number, progress and rating
			// with INVISIBLE, so the layout keeps their space.
			this.enabled = pModuleResult.isEnabled(pResult);
			if (this.enabled) {
				this.moduleImage.setImageResource(module.getDrawableExoId());

				this.exerciseNumber.setVisibility(View.VISIBLE);
				int fontColor = pModuleResult.getModule().getColor().getFontColorId();
				this.exerciseNumber.setTextColor(this.getResources().getColor(fontColor));

				this.progress.setVisibility(View.VISIBLE);
				this.evaluation.setVisibility(View.VISIBLE);
			} else {
				this.moduleImage.setImageResource(module.getDrawableExoLockedId());

				this.exerciseNumber.setVisibility(View.INVISIBLE);
				this.progress.setVisibility(View.INVISIBLE);
				this.evaluation.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * The displayed number is given by the caller, separately from the results.
	 */
	public void setExerciceNumber(int pPosition) {
		this.exerciseNumber.setText(pPosition + "");
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean pEnabled) {
		this.enabled = pEnabled;
	}

	@Override
	public void setOnClickListener(OnClickListener pL) {
		// The same listener goes on the inner layout, image and number too, so a tap on any of
		// them reaches one handler.
		super.setOnClickListener(pL);
		final LinearLayout ll = (LinearLayout) findViewById(R.id._module_ex_layout);
		ll.setOnClickListener(pL);
		this.moduleImage.setOnClickListener(pL);
		this.exerciseNumber.setOnClickListener(pL);
	}

	@Override
	public void clear() {
		ViewUtil.dispose(this.moduleImage);
		ViewUtil.dispose(this.evaluation);
		ViewUtil.dispose(this.progress);
		this.moduleResult = null;
		this.result = null;
	}

}
