/*
 * Runs the linking exercise, in which items from a left list are joined to items in a right list,
 * by acting both as the exercise's screen controller and as the data source of the two-column link
 * view. updateView asks the exercise to fill the left and right lists and to pick the link type,
 * and only then hands itself to the view as adapter. validate reads the error count and move count
 * back from that view, builds the result and lets the exercise decide level changes and score. The
 * error display and dialog then reuse the same view to show the solution.
 */
package fr.renbevia.school.domain.exercise.type11;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.framework.activities.AWaitTask;
import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.utils.EColor;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EExerciseResult;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DualListView;
import renbevia.DynamicView;
import renbevia.adapter.DualListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * It exists a list A and a list B. There must associate by links some elements of A with some elements of B
 */
public final class ExerciseType11Helper extends AExerciseHelper implements DualListAdapter<View> {

	// The solution to find
	private final List<ViewDef<?>> left = new ArrayList<ViewDef<?>>();
	/**
	 * Filled by initNewGame together with left; the two lists feed the right and left columns
	 * through the adapter methods below.
	 */
	private final List<ViewDef<?>> right = new ArrayList<ViewDef<?>>();

	private final DualListView dualListView;

	/**
	 * Constructeur.
	 * 
	 * @param pActivity : l'activité courante
	 */
	public ExerciseType11Helper(final ActivityTTSBase pActivity) {
		super(pActivity);
		// The link view is looked up once and kept for every round; only its adapter, colour and
		// link type change per exercise.
		dualListView = (DualListView) findViewById(R.id.s06_11_dualList);
	}

	@Override
	public void updateView(final ModuleResults pModuleResults, final ExerciseResults pExerciseResults) {
		final IExercise exo = pModuleResults.getModule().getExercise(pExerciseResults);
		// Nothing is reset when the current exercise is of another type, so the previous lists and
		// results stay in place.
		if (exo instanceof IExerciseType11) {
			this.moduleResults = pModuleResults;
			final EColor moduleColor = moduleResults.getModule().getColor();
			dualListView.setColor(moduleColor);

			this.exerciseResults = pExerciseResults;
			final IExerciseType11 exerciseDef = (IExerciseType11) exo;
			// Both lists are emptied before initNewGame, which only appends to them, so items from
			// an earlier round cannot carry over.
			left.clear();
			right.clear();
			DualListView.ELinkType type = exerciseDef.initNewGame(getContext(), pModuleResults, pExerciseResults, left, right);
			// The adapter is set after the lists are filled, so the view reads the new counts and
			// items when it builds its rows.
			dualListView.setAdapter(this);
			dualListView.setLinkType(type);

		}
	}

	@Override
	public ExerciseResult validate(final EValidationMode pValMode, final int pDuration) {
		ExerciseResult res;
		// The error count is taken before the mode check, so the view is asked to show errors even
		// when the round ends by timeout.
		int nbError = dualListView.showError();
		if (pValMode == EValidationMode.TIMEOUT) {
			res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(), "");
		}
		else {
			AExerciseType11 exo = (AExerciseType11) moduleResults.getModule().getExercise(exerciseResults);
			res = new ExerciseResult();
			int currentLevel = exerciseResults.getCurrentLevel();
			res.setCurrentLevel(currentLevel);
			res.setDuration(pDuration);
			res.setInfo("");
			// Moves beyond one per left item count as help: with 4 left items and 6 moves, the
			// help count is 2.
			res.setHelpCount(dualListView.getNbMove() - getCount());
			res.setStatus(nbError == 0 ? EExerciseResult.WON : EExerciseResult.LOST);
			res.setNbAnswers(getCount());

			// A level rise is considered only for a won round below the exercise's top level, and
			// a drop only for a lost round above level 1.
			if (res.isSuccess() && currentLevel < exo.getNumberOfLevel()) {
				if (exo.isMustIncrementLevel(getContext(), moduleResults, exerciseResults, res)) {
					res.setIncrementLevel(true);
				}
			}
			if (!res.isSuccess() && currentLevel != 1) {
				if (exo.isMustDecrementLevel(getContext(), moduleResults, exerciseResults, res)) {
					res.setDecrementLevel(true);
				}
			}
			// The score is computed last because computeScore receives the result with its status
			// and level flags already set.
			int score = exo.computeScore(res, exerciseResults, moduleResults);
			res.setScore(score);
		}
		return res;
	}

	@Override
	public int showErrorOnExerciseView(final ExerciseResult pRes) {

		final AWaitTask t = new AWaitTask() {

			@Override
			public void launch() {
				dualListView.showSolutionAndError();
			}
		};
		// First the solution and the player's errors are shown together, and then, in the second
		// task, the solution alone.
		t.execute(1000);

		final AWaitTask t2 = new AWaitTask() {

			@Override
			public void launch() {
				dualListView.showSolution();
			}
		};
		t2.execute(2000);
		// The 2500 returned is larger than both task delays, 1000 and 2000.
		return 2500;
	}

	@Override
	public void showErrorSummaryInDialog(final Dialog pDialog, final ExerciseResult pRes) {

		LinearLayout solutionLayout = (LinearLayout) pDialog.findViewById(R.id._dialog_error_solution2);
		solutionLayout.setVisibility(View.VISIBLE);

		ImageView solutionImg = (ImageView) pDialog.findViewById(R.id._dialog_error_solution_img);

		// The dialog shows a bitmap snapshot of the link view as it looks at this moment, rather
		// than a rebuilt solution.
		Bitmap imageSolution = ViewUtil.getViewBitmap(dualListView);
		solutionImg.setImageBitmap(imageSolution);
		solutionImg.setScaleType(ImageView.ScaleType.FIT_XY);
		solutionImg.setVisibility(View.VISIBLE);
		solutionImg.setMinimumHeight(240);
		solutionImg.setMinimumWidth(200);

	}

	@Override
	public void disableView() {
		dualListView.setEnabled(false);
	}

	@Override
	public void enableView() {
		dualListView.setEnabled(true);
	}

	@Override
	public void clear() {
		superclear();
	}

	@Override
	public boolean showLostNotification() {
		return false;// on affichera une image qui démontre cette erreur
	}

	// En tant qu'adapter de listes
	@Override
	public int getCount() {
		return left.size();
	}

	@Override
	public View getLeftView(final int pPosition, final View pConvertView, final ViewGroup pParent) {
		// A new disabled item view is built on each call and the recycled view is ignored, so the
		// item itself takes no touches and linking is left to the list view.
		DynamicView dv = new DynamicView(getContext());
		dv.setEnabled(false);
		dv.setView(moduleResults.getModule(), left.get(pPosition));
		return dv;
	}

	@Override
	public View getRightView(final int pPosition, final View pConvertView, final ViewGroup pParent) {
		DynamicView dv = new DynamicView(getContext());
		dv.setEnabled(false);
		dv.setView(moduleResults.getModule(), right.get(pPosition));
		return dv;
	}

}
