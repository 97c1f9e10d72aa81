/*
 * Runs the puzzle screen. updateView gets a PuzzleViewDef, speaks its text if it has one, colours
 * and shuffles it, and shows it in a grid through a drag-and-drop adapter in exchange mode.
 * validate hands that adapter's position filter and move count to the exercise. After a wrong
 * answer, showErrorOnExerciseView marks the misplaced pieces, schedules an unshuffle to the
 * solution and then removes the marks and the spacing. It returns 2500 for the caller to wait. The
 * previous puzzle definition is cleaned before it is replaced and on clear.
 */
package fr.renbevia.school.domain.exercise.type4;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.framework.activities.AWaitTask;
import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.framework.activities.Utterance;
import fr.renbevia.android.framework.view.dragdrop.DragLayer;
import fr.renbevia.android.framework.view.dragdrop.gridview.EGridDropMode;
import fr.renbevia.android.framework.view.dragdrop.gridview.GridViewDragDropAdapter;
import fr.renbevia.android.utils.EColor;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.exercise.validation.IExerciseError;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.puzzle.PuzzleViewDef;

import renbevia.adapter.CacheListAdapter;

import java.util.List;

public final class ExerciseType4Helper extends AExerciseHelper
{

	/**
	 * Created on the first initAdapter and kept afterwards; later calls only swap its inner views
	 * adapter.
	 */
	private GridViewDragDropAdapter dragDropAdapter;
	private PuzzleViewDef puzzleDef;
	private final GridView puzzle;
	private int helpCount = 0;
	/**
	 * validate takes the move count from dragDropAdapter, not from this field.
	 */
	private final int moveCount = 0;
	/**
	 * Used both on the definition and on the grid so the two stay aligned; it is set to 0 once the
	 * puzzle is solved or its errors are shown.
	 */
	private static final int PUZZLE_SPACING = 4;
	private final DragLayer dragLayer;

	public ExerciseType4Helper(final ActivityTTSBase pActivity)
	{
		super(pActivity);

		puzzle = (GridView) findViewById(R.id.s06_4_exercises_grid);
		dragLayer = (DragLayer)findViewById(R.id.s06_4_drag_layer);
	}

	@Override
	public void updateView(final ModuleResults pModuleResults, final ExerciseResults pExerciseResults)
	{
		IExercise exo = pModuleResults.getModule().getExercise(pExerciseResults);
		// For any other exercise type, nothing is updated and the earlier state stays.
		if (exo instanceof IExerciseType4)
		{
			moduleResults = pModuleResults;
			EColor moduleColor = moduleResults.getModule().getColor();
			dragLayer.setDropColor(moduleColor.getOppositeColor().getColorLight());
			exerciseResults = pExerciseResults;
			helpCount = 0;

	
			final IExerciseType4 exerciseDef = (IExerciseType4) exo;
			if(puzzleDef != null)
			{
				puzzleDef.clean();
			}
			puzzleDef = exerciseDef.initNewGame(getContext(), pModuleResults, pExerciseResults);
			String texte = puzzleDef.getTexte();
			if(texte != null)
			{
				GlobalApplication ga = GlobalApplication.getInstance();
				// The single letter "y" is spoken by its French name instead of being read as the
				// raw text.
				if(texte.equals("y"))
				{
					ga.speak(new Utterance("I grec"));
				}
				else
				{
					ga.speak(new Utterance(texte));
				}
			}
			puzzleDef.setBorderColor(moduleColor.getColorLight(), moduleColor.getColorDark());
			// The shuffle happens before initAdapter so that the grid shows the shuffled order.
			puzzleDef.shuffle();
			puzzleDef.setPuzzleSpacing(PUZZLE_SPACING);
			puzzle.setVerticalSpacing(PUZZLE_SPACING);
			puzzle.setHorizontalSpacing(PUZZLE_SPACING);
			puzzle.setBackgroundColor(moduleColor.getOppositeColor().getColorLight());
			puzzle.setNumColumns(puzzleDef.getNbColumns());
			initAdapter();
		}

	}

	private void initAdapter()
	{
		EColor moduleColor = moduleResults.getModule().getColor();
		// A new cache adapter is made on every call, so the grid reflects the current state of the
		// definition after an unshuffle or an error change.
		CacheListAdapter<View> adapter = new CacheListAdapter<View>(puzzleDef);
		if (dragDropAdapter != null)
		{
			dragDropAdapter.setViewsAdapter(adapter);
		} else
		{
			dragDropAdapter = new GridViewDragDropAdapter(getContext(), puzzle, adapter);
			dragDropAdapter.getItemStyle().setFrameColor(moduleColor.getColorLight());
			dragDropAdapter.getItemStyle().setFontColor(moduleColor.getColorDark());
			dragDropAdapter.getItemStyle().setFramePadding(0);
			dragDropAdapter.getItemStyle().setShowIndice(false);
			dragDropAdapter.setMode(EGridDropMode.EXCHANGE);
		}
		puzzle.setAdapter(dragDropAdapter);

	}

	@Override
	public ExerciseResult validate(final EValidationMode pValMode, final int pDuration)
	{
		// The background is cleared in both validation modes.
		puzzle.setBackgroundColor(Color.TRANSPARENT);
		final IExerciseType4 exo = (IExerciseType4) moduleResults.getModule().getExercise(exerciseResults);
		ExerciseResult res;

		if (pValMode == EValidationMode.TIMEOUT)
		{
			res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(), puzzleDef.toInfo());

		} else
		{
			// The position filter describes the arrangement the player left, and AExerciseType4
			// compares it slot by slot.
			final List<Integer> posFilter = dragDropAdapter.getPositionFilter();
			res = exo.validate(getContext(), moduleResults, exerciseResults, puzzleDef, posFilter, dragDropAdapter.getMoveCount(), helpCount, pDuration);
			// Calcul du score
			final int score = exo.computeScore(res, exerciseResults, moduleResults);
			res.setScore(score);
			
			// A solved puzzle loses its spacing so that the pieces join up.
			if (res.isSuccess())
			{
				puzzleDef.setPuzzleSpacing(0);
				puzzle.setVerticalSpacing(0);
				puzzle.setHorizontalSpacing(0);
			}
		}
		return res;

	}

	public int getMoveCount()
	{
		return moveCount;
	}

	@Override
	public int showErrorOnExerciseView(final ExerciseResult pRes)
	{
		final List<IExerciseError> errors = pRes.getErrors();

		for (final IExerciseError e : errors)
		{
			final int i = e.getPosition();
			// The positions are the slot indices recorded as errors by AExerciseType4.validate.
			puzzleDef.setInError(i);
		}
		// The adapter is set again so that the grid redraws the error marks.
		puzzle.setAdapter(dragDropAdapter);

		AWaitTask t = new AWaitTask()
		{

			@Override
			public void launch()
			{
				unshuffle();
			}
		};
		// Schedules the unshuffle and the error erasing with 1000 and 2000, and returns 2500 so
		// that the wait outlasts both.
		t.execute(1000);

		AWaitTask t2 = new AWaitTask()
		{

			@Override
			public void launch()
			{
				eraseError();

			}
		};
		t2.execute(2000);

		return 2500;

	}

	private void unshuffle()
	{
		try
		{
			// Any exception here is ignored, so a failed unshuffle leaves the grid as it was.
			puzzleDef.unshuffle();
			initAdapter();
		} catch (Exception e)
		{

		}
	}

	private void eraseError()
	{
		try
		{
			puzzleDef.eraseError();

			puzzleDef.setPuzzleSpacing(0);
			puzzle.setVerticalSpacing(0);
			puzzle.setHorizontalSpacing(0);
			initAdapter();
		} catch (Exception e)
		{

		}
	}

	@Override
	public boolean showLostNotification()
	{
		// Returns false, so this helper does not ask for the lost notification.
		return false;
	}
	@Override
	public void showErrorSummaryInDialog(final Dialog pDialog, final ExerciseResult pRes)
	{
		final LinearLayout solutionLayout = (LinearLayout) pDialog.findViewById(R.id._dialog_error_solution2);
		solutionLayout.setVisibility(View.VISIBLE);

		final ImageView solutionImg = (ImageView) pDialog.findViewById(R.id._dialog_error_solution_img);
		// Uses the puzzle's own bitmap when there is one; otherwise it shows a snapshot of the
		// grid as currently drawn.
		if (puzzleDef.getBitmap() != null)
		{
			solutionImg.setImageBitmap(puzzleDef.getBitmap());
		}
		else
		{
			Bitmap imageSolution = ViewUtil.getViewBitmap(puzzle);
			solutionImg.setImageBitmap(imageSolution);
		}
		solutionImg.setScaleType(ImageView.ScaleType.FIT_XY);
		solutionImg.setVisibility(View.VISIBLE);
		// A minimum size keeps the solution image visible inside the dialog.
		solutionImg.setMinimumHeight(240);
		solutionImg.setMinimumWidth(200);
		if(puzzleDef.getTexte() != null)
		{
			GlobalApplication ga = GlobalApplication.getInstance();
			String t = getContext().getResources().getString(R.string.msg_lost_solution);
			// The spoken solution also says "y" by its letter name.
			String text = t + (puzzleDef.getTexte().equals("y") ? "i grec" : puzzleDef.getTexte());
			ga.speak(new Utterance(text));
		}

	}

	@Override
	public void disableView()
	{
		puzzle.setEnabled(false);
	}

	@Override
	public void enableView()
	{
		puzzle.setEnabled(true);
	}

	@Override
	public void clear()
	{
		// The adapter and the puzzle data are released before the base clear runs.
		ViewUtil.disposeAdapter(dragDropAdapter);
		if(puzzleDef !=null)
		{
			puzzleDef.clean();
		}
		superclear();
	}

}
