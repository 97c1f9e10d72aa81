/*
 * Runs the screen side of a type 6 exercise, where the user traces a shape on a writing view.
 * updateView gets a Chalenge from the current IExerciseType6 definition and copies its display
 * options (sizes, outline, markers, indicator) into the view. It may also start the model
 * animation and announces the shape by speech and a toast. validate locks the view, builds a
 * ChalengeResult from what was drawn, and lets the exercise definition judge and score it. On
 * failure the error is spoken and shown on the view, and the summary dialog replays the expected
 * drawing; all of these read the chalenge stored by updateView.
 */
package fr.renbevia.school.domain.exercise.type6;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.activities.AnimatedDialog;
import fr.renbevia.school.content.writing.Chalenge;
import fr.renbevia.school.content.writing.ChalengeResult;
import fr.renbevia.school.content.writing.IEcritureView;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseMessageError;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.exercise.validation.IExerciseError;
import fr.renbevia.school.domain.module.ModuleResults;

import java.util.List;

import school.EcritureView;

/**
 * Type 6 exercise logic.
 * 
 */
public final class ExerciseType6Helper extends AExerciseHelper {

	/** Name of this class. */
	private static final String NAME = ExerciseType6Helper.class.getName();

	/**
	 * Looked up in a field initialiser, which runs after super(pActivity) returns.
	 */
	private final IEcritureView writingView = (IEcritureView) findViewById(R.id.s06_6_writing);

	/**
	 * Used chalenge.
	 */
	private Chalenge chalenge;

	/**
	 * Creates a type 6 exercise logic.
	 * 
	 * @param pActivity
	 *            User interface context.
	 */
	public ExerciseType6Helper(final ActivityTTSBase pActivity) {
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
		// If the exercise is not type 6, the method returns before any state change, so chalenge
		// and the stored results stay as they were.
		if (!(exo instanceof IExerciseType6)) {
			// Incoherent exercise definition.
			return;
		}

		writingView.reset();
		moduleResults = pModuleResults;
		exerciseResults = pExerciseResults;

		final IExerciseType6 exerciseDef = (IExerciseType6) exo;

		chalenge = exerciseDef.initNewGame(getContext(), pModuleResults, pExerciseResults);

		// reset runs first, then every display option is set from the new chalenge, so no setting
		// carries over from the previous game.
		writingView.setStyle(chalenge.drawSize, chalenge.markerSize);
		writingView.setWritingDef(chalenge.writingDef);
		writingView.setShowIndicator(chalenge.showIndicator);
		writingView.setShowMarker(chalenge.showMarker);
		writingView.setShowMarkerProgress(chalenge.showMarkerProgress);
		writingView.setShowMarkerStartAndEndOnly(chalenge.showMarkerStartAndEndOnly);
		writingView.setShowOutline(chalenge.showOutline);

		if (chalenge.playAnimation) {
			writingView.playAnimation();
		}

		// The prompt is only given when the writing definition has a description; the same text
		// goes to speech and to a long toast.
		if (chalenge.writingDef.getDescription() != null) {
			final String text = "Dessine un : " + chalenge.writingDef.getDescription();
			speak(text);
			final Toast t = Toast.makeText(getContext(), text, Toast.LENGTH_LONG);
			t.show();
		}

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

		// We cannot allow play anymore.
		writingView.setEnabled(false);

		// moduleResults, exerciseResults and chalenge are the ones stored by the last updateView,
		// which must have run first.
		final IExerciseType6 exo = (IExerciseType6) moduleResults.getModule().getExercise(exerciseResults);
		ExerciseResult res;
		if (pValMode == EValidationMode.TIMEOUT) {
			res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(), chalenge.writingDef.getDescription());
		} else {

			// Captures what was drawn on the view; AExerciseType6.validate checks its stroke
			// count, validated control points and direction, and fails it when 3 percent or more
			// is drawn outside the frame.
			final ChalengeResult chalengeResult = new ChalengeResult(writingView, pDuration);

			res = exo.validate(getContext(), moduleResults, exerciseResults, chalenge, chalengeResult);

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
		// Keeps the message of the last ExerciseMessageError in the list, and
		// AExerciseType6.validate adds one on failure; when none is found nothing is spoken, but
		// the view still shows its error.
		String solution = null;
		final List<IExerciseError> errors = pRes.getErrors();
		for (IExerciseError er : errors) {
			if (er instanceof ExerciseMessageError) {
				final ExerciseMessageError e = (ExerciseMessageError) er;
				solution = e.getErrorMessage();
			}
		}

		if (solution != null) {
			speak(solution);
		}

		writingView.showError();

		return getErrorDuration();
	}

	@Override
	public void showErrorSummaryInDialog(final Dialog pDialog, final ExerciseResult pRes) {
		// Show the expected writing, animated when the dialog is displayed.
		Log.i(NAME, "Création de la popup d'erreur !");
		try {
			final LinearLayout solutionLayout = (LinearLayout) pDialog.findViewById(R.id._dialog_error_custom);
			solutionLayout.setVisibility(View.VISIBLE);

			// A separate view shows the model alone: outline, indicator and marker are switched
			// off so only the expected writing is drawn.
			final EcritureView ev = new EcritureView(getContext(), false);
			ev.setWritingDef(chalenge.writingDef);
			ev.setShowOutline(false);
			ev.setShowIndicator(false);
			ev.setShowMarker(false);
			solutionLayout.addView(ev);

			// The cast assumes the summary dialog is an AnimatedDialog; if it is not, the
			// exception is caught below and only logged.
			final AnimatedDialog d = (AnimatedDialog) pDialog;
			d.setShowDialogListener(new AnimatedDialog.IShowDialogListener() {

				private EcritureView ev;

				// An anonymous class cannot declare a constructor, so init stores the view and
				// returns this, which lets the listener be built and passed in one expression.
				AnimatedDialog.IShowDialogListener init(final EcritureView pEv) {
					Log.i(NAME, "Init show dialog listener !");
					this.ev = pEv;
					return this;
				}

				@Override
				public void whenDisplay() {
					Log.i(NAME, "whenDisplay() called !");
					// Starts the model animation only once the dialog is on screen.
					ev.playAnimation(true);
				}

				@Override
				public void whenStop() {
					// When the dialog stops, the view's animation is stopped, the view is cleared
					// and the reference is dropped; any failure here is ignored.
					try {
						Log.i(NAME, "whenStop() called !");
						ev.clearAnimation();
						ev.clear();
						ev = null;
					} catch (Exception e) {
						// Do nothing.
					}
				}
			}.init(ev));

			Log.i(NAME, "fin de la création de la popup d'erreur.");

		} catch (Exception e) {
			// A failure while building the solution area is logged and not rethrown.
			Log.e(NAME, "Erreur pendant la création de la fenêtre d'erreur ! e=" + e.getMessage(), e);

		}

	}

	/**
	 * Disable view components.
	 */
	@Override
	public void disableView() {
		writingView.setEnabled(false);
	}

	/**
	 * Enable view components.
	 */
	@Override
	public void enableView() {
		writingView.setEnabled(true);
	}

	@Override
	public void clear() {
		ViewUtil.disposeClearableView(writingView);
		// With the chalenge dropped, validate and the error views need a new updateView before
		// they are used again.
		chalenge = null;
		superclear();
	}
}
