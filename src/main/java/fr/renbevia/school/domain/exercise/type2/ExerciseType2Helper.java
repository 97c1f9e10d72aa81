/*
 * Runs the ordering exercise on a grid where the player drags items into place, and serves as the
 * item factory for the grid's adapter. updateView has the exercise fill the list of alternatives,
 * then wraps this helper in a caching list adapter that is placed inside a drag-and-drop adapter,
 * created on the first round and reused after that. validate passes that adapter's position filter
 * and move count to the exercise together with the help count built up here, and the error view
 * compares the same positions with the sorted solution.
 */
package fr.renbevia.school.domain.exercise.type2;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.framework.view.dragdrop.DragLayer;
import fr.renbevia.android.framework.view.dragdrop.gridview.GridViewDragDropAdapter;
import fr.renbevia.android.framework.view.dragdrop.gridview.IGridItem;
import fr.renbevia.android.utils.EColor;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseMessageError;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.exercise.validation.IExerciseError;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DynamicView;
import renbevia.adapter.CacheListAdapter;
import renbevia.adapter.IListAdapterHelper;
import renbevia.callback.IHelpToSpeechListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Put a set of alternatives in the good order under rules. The prposition are represented by some images.
 * */
public final class ExerciseType2Helper extends AExerciseHelper implements IListAdapterHelper<DynamicView> {

	// The solution to find
	private final List<ViewDef> alternatives = new ArrayList<ViewDef>();

	/**
	 * Reset at every new round, and raised once for each help request from any item.
	 */
	private int helpCount = 0;
	private int moveCount = 0;

	private final GridView gridView;
	private final DragLayer dragLayer;

	private GridViewDragDropAdapter dragDropAdapter;

	/**
	 * Constructeur.
	 * 
	 * @param pActivity : l'activité courante
	 */
	public ExerciseType2Helper(final ActivityTTSBase pActivity) {
		super(pActivity);
		gridView = (GridView) findViewById(R.id.s06_2_exercises_grid);
		dragLayer = (DragLayer) findViewById(R.id.s06_2_drag_layer);
	}

	@Override
	public void updateView(final ModuleResults pModuleResults, final ExerciseResults pExerciseResults) {
		final IExercise exo = pModuleResults.getModule().getExercise(pExerciseResults);
		if (exo instanceof IExerciseType2) {
			this.moduleResults = pModuleResults;
			final EColor moduleColor = moduleResults.getModule().getColor();
			// Drops are drawn in the light tone of the module colour's opposite, while item frames
			// and text use the module colour itself.
			dragLayer.setDropColor(moduleColor.getOppositeColor().getColorLight());
			this.exerciseResults = pExerciseResults;
			// alternatives is cleared just before initNewGame, which only appends to it, so items
			// from the previous round cannot stay in the list.
			helpCount = 0;
			alternatives.clear();
			final IExerciseType2 exerciseDef = (IExerciseType2) exo;
			exerciseDef.initNewGame(getContext(), pModuleResults, pExerciseResults, alternatives);

			final CacheListAdapter<DynamicView> adapter = new CacheListAdapter<DynamicView>(this);
			// The drag-and-drop adapter is built once and then only given a new item adapter, so
			// its item style from the first round is kept in later ones.
			if (dragDropAdapter != null) {
				dragDropAdapter.setViewsAdapter(adapter);
			}
			else {
				dragDropAdapter = new GridViewDragDropAdapter(getContext(), gridView, adapter);
				dragDropAdapter.getItemStyle().setFrameColor(moduleColor.getColorLight());
				dragDropAdapter.getItemStyle().setFontColor(moduleColor.getColorDark());
				dragDropAdapter.getItemStyle().setShowIndice(true);
			}
			// The adapter is set again even when it is reused, so the grid reloads the items from
			// the new round.
			gridView.setAdapter(dragDropAdapter);
		}
	}

	@Override
	public int getCount() {
		return alternatives.size();
	}

	@Override
	public DynamicView createView(final ViewGroup pParent, final int pPosition) {
		final ViewDef def = alternatives.get(pPosition);
		final DynamicView v = new DynamicView(getContext());
		v.setView(moduleResults.getModule(), def);
		v.setCheckable(false);
		// The item view's help request is consumed here, since the listener returns true, and it
		// is counted toward the help total passed to validate.
		v.registerListener(new IHelpToSpeechListener() {

			@Override
			public boolean onHelp(final View pViewClicked, final int pHelpText) {
				callHelp();
				return true;
			}
		});
		return v;
	}

	@Override
	public void onListItemClick(final DynamicView pV, final int pPos) {
	}

	@Override
	public ExerciseResult validate(final EValidationMode pValMode, final int pDuration) {
		final IExerciseType2 exo = (IExerciseType2) moduleResults.getModule().getExercise(exerciseResults);
		ExerciseResult res;
		if (pValMode == EValidationMode.TIMEOUT) {
			res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(), null);
		}
		else {
			// The on-screen order is given as a position filter over the unchanged list, so the
			// exercise rebuilds the order the player sees before checking it.
			res = exo.validate(getContext(), moduleResults, exerciseResults, alternatives, dragDropAdapter.getPositionFilter(),
					dragDropAdapter.getMoveCount(), helpCount, pDuration);
			int score = exo.computeScore(res, exerciseResults, moduleResults);
			res.setScore(score);
		}
		return res;
	}

	private void callHelp() {
		this.helpCount++;
	}

	public int getMoveCount() {
		return moveCount;
	}

	@Override
	public int showErrorOnExerciseView(final ExerciseResult pRes) {
		final List<Integer> positionFilter = dragDropAdapter.getPositionFilter();
		final IExerciseType2 exo = (IExerciseType2) moduleResults.getModule().getExercise(exerciseResults);
		final List<ViewDef> solution = exo.getSolutions(pRes.getCurrentLevel(), (List) alternatives);

		// Items are matched by reference, not by equals, which holds because the solution is a
		// sorted copy holding the same objects: with solution A, B, C and grid B, A, C, cells 0
		// and 1 turn red and are numbered 1 and 0, and cell 2 stays as it is.
		for (int i = 0; i < alternatives.size(); i++) {
			ViewDef alternative = alternatives.get(positionFilter.get(i));
			if (solution.get(i) != alternative) {
				// On indique que la case actuelle a le bon numéro et est en erreur (rouge)
				IGridItem igt = (IGridItem) dragDropAdapter.getView(i, null, null);
				igt.setCellNumber(solution.indexOf(alternative));
				igt.setInError(true);
				DynamicView dv = (DynamicView) igt.getEmbededView();
				if (dv != null) {
					dv.setInError(true);
				}
			}
		}
		// The adapter is set again so the grid redraws the cells just marked as errors.
		gridView.setAdapter(dragDropAdapter);
		return 5000;
	}

	@Override
	public void showErrorSummaryInDialog(final Dialog pDialog, final ExerciseResult pRes) {
		List<IExerciseError> errors = pRes.getErrors();
		String solution = null;
		// The last message error wins, and each one holds the same solution text, so it does not
		// matter which one is read; with no such error the solution panel stays hidden.
		for (IExerciseError er : errors) {
			if (er instanceof ExerciseMessageError) {
				ExerciseMessageError e = (ExerciseMessageError) er;
				solution = e.getErrorMessage();
			}
		}

		LinearLayout solutionLayout = (LinearLayout) pDialog.findViewById(R.id._dialog_error_solution);
		if (solution != null) {
			solutionLayout.setVisibility(View.VISIBLE);
			TextView solutionTxt = (TextView) pDialog.findViewById(R.id._dialog_error_solution_txt);
			solutionTxt.setText(solution);
		}
	}

	@Override
	public void disableView() {
		gridView.setEnabled(false);
	}

	@Override
	public void enableView() {
		gridView.setEnabled(true);
	}

	@Override
	public void clear() {
		// The drag-and-drop adapter is disposed before the shared cleanup runs.
		ViewUtil.disposeAdapter(dragDropAdapter);
		superclear();
	}

	@Override
	public boolean showLostNotification() {
		return false;// il y a une vue spécifique
	}

}
