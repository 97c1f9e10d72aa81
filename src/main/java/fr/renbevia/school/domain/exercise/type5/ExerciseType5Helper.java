/*
 * Runs the screen side of a type 5 exercise, where the user adds up the values of the shown items
 * and enters the total on a digit counter. updateView asks the current IExerciseType5 definition
 * for a new set of IDenombrable items and stores them with the module and exercise results. It
 * then fills a grid through this helper, which acts as its own list adapter helper through
 * getCount and createView. validate hands the counter's digits, click count and help count to the
 * exercise definition, which judges them and is then asked for a score. The error view and the
 * summary dialog show the rounded sum of the items, so updateView must run before any of these
 * calls.
 */
package fr.renbevia.school.domain.exercise.type5;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.calculs.IDenombrable;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.Module;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.adapter.CacheListAdapter;
import renbevia.adapter.IListAdapterHelper;

import school.CounterView;

/**
 * Type 5 exercise logic.
 * 
 */
public final class ExerciseType5Helper extends AExerciseHelper implements IListAdapterHelper<View> {

	/**
	 * Shapes to compute.
	 */
	private IDenombrable[] toCompute;

	/**
	 * Help count passed to the exercise's validate; each updateView resets it to 0.
	 */
	private int helpCount = 0;

	/**
	 * Both views are looked up in field initialisers, which Java runs after super(pActivity)
	 * returns, so the lookups happen once the base constructor has finished.
	 */
	private final GridView denombrables = (GridView) findViewById(R.id.s06_5_grid);
	private final CounterView counter = (CounterView) findViewById(R.id.s06_5_counter);

	/**
	 * Creates a type 5 exercise logic.
	 * 
	 * @param pActivity
	 *            User interface context.
	 */
	public ExerciseType5Helper(final ActivityTTSBase pActivity) {
		super(pActivity);
	}

	/**
	 * Update the view.
	 * 
	 * @param pModuleResults
	 *            Results for the module.
	 * @param pExerciseResults
	 *            Results for the exercise.
	 */
	@Override
	public void updateView(final ModuleResults pModuleResults, final ExerciseResults pExerciseResults) {

		final IExercise exo = pModuleResults.getModule().getExercise(pExerciseResults);
		// When the module returns an exercise that is not type 5, the method returns before
		// changing any state, so toCompute and the stored results keep their previous values.
		if (!(exo instanceof IExerciseType5)) {
			// Incoherent exercise definition.
			return;
		}

		counter.clear();
		counter.setShowOption(false);
		moduleResults = pModuleResults;
		exerciseResults = pExerciseResults;

		final Module module = moduleResults.getModule();
		counter.setImgBtnPlusId(module.getPlusImageId());
		counter.setImgBtnMinusId(module.getMoinsImageId());
		this.helpCount = 0;

		final IExerciseType5 exerciseDef = (IExerciseType5) exo;

		// The returned array is kept in toCompute, where getCount, createView, validate and
		// getSolutionValue all read it.
		toCompute = exerciseDef.initNewGame(getContext(), pModuleResults, pExerciseResults);

		final CacheListAdapter<View> adapter = new CacheListAdapter<View>(this);
		denombrables.setAdapter(adapter);

		// The column count follows the item count so that small sets form compact grids: 4 items
		// give 2 columns (2 by 2), 5 or 6 give 3, 9 gives 3 by 3, and 0, 7, 8 or more than 9 fall
		// back to 4.
		int nbColumns = 4;
		switch (toCompute.length) {
		case 1:
			nbColumns = 1;
			break;
		case 2:
			nbColumns = 2;
			break;
		case 3:
			nbColumns = 3;
			break;
		case 4:
			nbColumns = 2;
			break;
		case 5:
			nbColumns = 3;
			break;
		case 6:
			nbColumns = 3;
			break;
		case 9:
			nbColumns = 3;
			break;
		default:
			nbColumns = 4;
		}

		denombrables.setNumColumns(nbColumns);
	}

	/**
	 * Launch validation.
	 * 
	 * @param pValMode
	 *            Validation mode.
	 * @param pDuration
	 *            Duration to solve the exercise.
	 */
	@Override
	public ExerciseResult validate(final EValidationMode pValMode, final int pDuration) {

		final IExerciseType5 exo =
				(IExerciseType5) moduleResults.getModule().getExercise(exerciseResults);
		ExerciseResult res;
		if (pValMode == EValidationMode.TIMEOUT) {
			// On timeout nothing is judged; the result carries the expected sum as text, so a sum
			// of 1.75 gives "1.75".
			res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(), getSolutionValue() + "");

		} else {
			// AExerciseType5.validate weighs the counter's digits from 10^-2 upward, so {5, 7, 1}
			// reads as 0.05 + 0.7 + 1 = 1.75, and compares that with the item sum rounded to
			// hundredths.
			res = exo.validate(getContext(), moduleResults, exerciseResults, toCompute, counter.getValues(),
					counter.getClickCount(), helpCount, pDuration);

			final int score = exo.computeScore(res, exerciseResults, moduleResults);

			res.setScore(score);
		}
		return res;
	}

	/**
	 * Show the error in the exercise view.
	 * 
	 * @param pRes
	 *            Result of validation.
	 * @return Display duration of the error.
	 */
	@Override
	public int showErrorOnExerciseView(final ExerciseResult pRes) {
		final float value = getSolutionValue();
		counter.setError(value);
		return getErrorDuration();
	}

	/**
	 * Computes sum of all values to compute, rounded to the counter's number of decimals.
	 * 
	 * @return Sum of values.
	 */
	private float getSolutionValue() {
		final int pNbDecimal = counter.getNbDecimal();
		float value = 0;
		for (IDenombrable d : toCompute) {
			value += d.getValue();
		}
		// Rounds to the counter's number of decimals: with 1 decimal a sum of 1.75 gives 17.5,
		// which rounds to 18 and is returned as 1.8; with 2 decimals it stays 1.75.
		final int tmp = (int) Math.round(value * Math.pow(10, pNbDecimal));
		return (float) (tmp / Math.pow(10, pNbDecimal));
	}

	/**
	 * Show the error in the summary dialog.
	 * 
	 * @param pDialog
	 *            Summary dialog.
	 * @param pRes
	 *            Result of validation.
	 */
	@Override
	public void showErrorSummaryInDialog(final Dialog pDialog, final ExerciseResult pRes) {

		final float value = getSolutionValue();

		((LinearLayout) pDialog.findViewById(R.id._dialog_error_solution)).setVisibility(View.VISIBLE);
		final TextView solutionTxt = (TextView) pDialog.findViewById(R.id._dialog_error_solution_txt);
		solutionTxt.setText(value + "\n\n" + "et tu as saisie :" + "\n" + counter.getStringValue());
	}

	/**
	 * Disable view components.
	 */
	@Override
	public void disableView() {
		counter.setEnabled(false);
	}

	/**
	 * Enable view components.
	 */
	@Override
	public void enableView() {
		counter.setEnabled(true);
	}

	@Override
	public int getCount() {
		// Returns 0 before any game is loaded or after clear, so the grid adapter shows no items.
		return toCompute == null ? 0 : toCompute.length;
	}

	@Override
	public View createView(final ViewGroup pParent, final int pPosition) {

		final IDenombrable d = toCompute[pPosition];
		// Builds a new image for each position from the item's image resource.
		final ImageView iv = new ImageView(getContext(), null, R.style.s06_5_image);
		iv.setImageResource(d.getImageResourceId());

		return iv;
	}

	@Override
	public void onListItemClick(final View pV, final int pPos) {
		// Do Nothing.
	}

	@Override
	public void clear() {
		ViewUtil.dispose(denombrables);
		ViewUtil.disposeClearableView(counter);
		// Once the array is dropped, getCount returns 0 for any later adapter call.
		toCompute = null;
		superclear();
	}
}
