/*
 * Drives the screen of a fill-in-the-gap exercise. updateView asks the exercise for a masked text
 * and a list of alternative view definitions. It shows the text in the main view and lists the
 * alternatives in a grid, whose adapter calls back into getCount and createView. Clicking an
 * alternative writes its text into the selected gap and counts the click, and help requests on
 * alternatives raise a help counter. Enter clicks the validate button, and any other key picks the
 * matching alternative. validate relies on the module, results and masked text that updateView
 * stored, so updateView must run first.
 */
package fr.renbevia.school.domain.exercise.type3;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import fr.renbevia.android.dynamicview.MaskedTextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DynamicGridView;
import renbevia.DynamicView;
import renbevia.adapter.IListAdapterHelper;
import renbevia.callback.IHelpToSpeechListener;

import java.util.ArrayList;
import java.util.List;

public final class ExerciseType3Helper extends AExerciseHelper implements IListAdapterHelper<DynamicView>
{
	private final DynamicView mainView;
	private final DynamicGridView gridView;
	/**
	 * Masked text returned by the last initNewGame; it is the source of the full solution text for
	 * timeouts and error dialogs, and clear resets it to null.
	 */
	private MaskedTextViewDef mainViewDef = null;
	/**
	 * Filled by initNewGame and indexed by grid position in createView; it is emptied before each
	 * new game and on clear.
	 */
	private final List<ViewDef> alternatives = new ArrayList<ViewDef>();
	/**
	 * Both counters restart at zero in updateView and are passed to the exercise on validation.
	 */
	private int helpCount = 0;
	private int nbclick = 0;

	public ExerciseType3Helper(final ActivityTTSBase pActivity)
	{
		super(pActivity);
		mainView = (DynamicView) findViewById(R.id.s06_1_main_view);
		gridView = (DynamicGridView) findViewById(R.id.s06_1_exercises_grid);

		// The root, the grid and the main view share one key listener, so typing works whichever
		// of them has focus.
		View root = findViewById(R.id.root);
		root.setOnKeyListener(onKeyListener);

		gridView.setOnKeyListener(onKeyListener);
		mainView.setOnKeyListener(onKeyListener);
	}

	/**
	 * Registered on every alternative view in createView; a help request there only increments
	 * helpCount.
	 */
	private final IHelpToSpeechListener helpCallCount = new IHelpToSpeechListener()
	{

		@Override
		public boolean onHelp(View pViewClicked, int pHelpText)
		{
			callHelp();
			return true;
		}
	};
	private final View.OnKeyListener onKeyListener = new View.OnKeyListener()
	{

		@Override
		public boolean onKey(final View v, final int keyCode, final KeyEvent event)
		{
			// Only key-up events are handled. Enter returns true, other keys return whether an
			// alternative matched, and key-down events or any exception return false.
			boolean res = true;
			try
			{
				if (event.getAction() == KeyEvent.ACTION_UP)
				{
					if (keyCode == KeyEvent.KEYCODE_ENTER)
					{
						final View validateButon = findViewById(R.id.s06_valid_btn);
						validateButon.performClick();
					} else
					{
						// A key with no Unicode character yields char 0.
						char c = (char) event.getUnicodeChar();
						res = activateAlternative("" + c);
					}
					return res;
				}
			} catch (Exception e)
			{
				Log.e(ExerciseType3Helper.class.getName(), "WARN keylistner error e=" + e);
			}
			return false;
		}
	};

	/**
	 * Cherche l'alternative correspondant à "c" et simule un clic dessus
	 */
	protected boolean activateAlternative(final String c)
	{
		// Recherche du TextView (sélection de la liste d'attente)
		if (alternatives != null)
		{
			final ListAdapter adapter = gridView.getAdapter();
			if (adapter != null)
			{
				// The first adapter item whose origin text equals the typed string, ignoring case,
				// is clicked and ends the search. For example, typing "b" clicks an alternative
				// whose origin is "B".
				for (int i = 0; i < adapter.getCount(); i++)
				{
					final DynamicView dv = (DynamicView) adapter.getItem(i);
					if (dv != null)
					{
						if (dv.getDef().getOrigin().toString().equalsIgnoreCase(c))
						{
							dv.performClick();
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public void updateView(final ModuleResults pModuleResults, final ExerciseResults pExerciseResults)
	{
		// The cast fails if the current exercise is not a type-3 exercise.
		final IExerciseType3 exo = (IExerciseType3) pModuleResults.getModule().getExercise(pExerciseResults);
		moduleResults = pModuleResults;
		exerciseResults = pExerciseResults;
		helpCount = 0;
		nbclick = 0;
		// The list is emptied before initNewGame so that it holds only the new game's
		// alternatives.
		alternatives.clear();

		IExerciseType3 exerciseDef = exo;
		mainViewDef = exerciseDef.initNewGame(getContext(), pModuleResults, pExerciseResults, alternatives);

		mainView.setView(moduleResults.getModule(), mainViewDef);
		// Selects the first gap so that the first click on an alternative fills it.
		mainView.maskedText.selectFirst();
		mainView.maskedText.setOnKeyListener(onKeyListener);

		gridView.setAdapterHelper(this);
		// When the exercise keeps the same alternatives, the grid keeps its existing adapter. A
		// failure while building a new adapter is only logged.
		if (!exo.isSameAlternatives())
			try
			{
				ListAdapter adapter = gridView.getDynamicAdapter();
				gridView.setAdapter(adapter);
			} catch (Exception e)
			{
				Log.e(getClass().getName(), e.getMessage(), e);
			}
	}

	@Override
	public int getCount()
	{
		return alternatives.size();
	}

	@Override
	public DynamicView createView(final ViewGroup pParent, final int pPosition)
	{
		// A new view is built for each position from the matching definition; it is not checkable
		// and reports help requests to helpCount.
		final ViewDef def = alternatives.get(pPosition);
		DynamicView v = new DynamicView(getContext());
		v.setView(moduleResults.getModule(), def);
		v.setCheckable(false);
		v.registerListener(helpCallCount);
		return v;
	}

	@Override
	public void onListItemClick(final DynamicView pV, final int pPos)
	{
		final DynamicView dv = pV;

		// Copies the displayed text of the alternative into the currently selected gap. Every
		// click counts, including repeated ones.
		mainView.maskedText.setTextToSelected(dv.text.getText().toString());

		nbclick++;
	}

	@Override
	public ExerciseResult validate(EValidationMode pValMode, int pDuration)
	{
		final IExerciseType3 exo = (IExerciseType3) moduleResults.getModule().getExercise(exerciseResults);
		ExerciseResult res = null;

		if (pValMode == EValidationMode.TIMEOUT)
		{
			// On timeout the result is built from the full solution text alone: no answers are
			// compared and no score is set.
			res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(), mainViewDef.getTextWithSolution());
		} else
		{
			List<Boolean> checked = new ArrayList<Boolean>();
			for (int i = 0; i < gridView.getAdapter().getCount(); i++)
			{
				final DynamicView dv = (DynamicView) gridView.getDynamicAdapter().getItem(i);
				checked.add(dv != null && dv.isChecked());
			}
			// getSolutions supplies the texts placed in the gaps, which the exercise compares one
			// by one with the origin values of the masked text.
			res = exo.validate(getContext(), moduleResults, exerciseResults, mainViewDef, mainView.maskedText.getSolutions(), helpCount, nbclick, pDuration);

			//Calcul le score
			final int score = exo.computeScore(res, exerciseResults, moduleResults);
			res.setScore(score);
		}

		return res;
	}

	/**
	 * Incrémente le compteur d'aide
	 */
	private void callHelp()
	{
		helpCount++;
	}

	@Override
	public int showErrorOnExerciseView(ExerciseResult pRes)
	{
		mainView.showError();
		// The returned value comes from the base helper's error duration.
		return getErrorDuration();
	}

	@Override
	public void showErrorSummaryInDialog(Dialog pDialog, ExerciseResult pRes)
	{
		final LinearLayout solutionTxtLayout = (LinearLayout) pDialog.findViewById(R.id._dialog_error_solution);
		solutionTxtLayout.setVisibility(View.VISIBLE);

		final TextView solutionTxt = (TextView) pDialog.findViewById(R.id._dialog_error_solution_txt);
		if (solutionTxt != null)
		{
			// The dialog shows the whole text with every gap filled by its expected answer.
			solutionTxt.setText(mainViewDef.getTextWithSolution());
		}
	}

	@Override
	public void disableView()
	{
		gridView.setEnabled(false);
		mainView.setEnabled(false);
	}

	@Override
	public void enableView()
	{
		gridView.setEnabled(true);
		mainView.setEnabled(true);

	}

	@Override
	public void clear()
	{
		// Calls the base clear first, then releases both views and the game data; updateView must
		// run again before the helper is reused.
		superclear();
		mainViewDef = null;
		ViewUtil.dispose(mainView);
		ViewUtil.dispose(gridView);
		alternatives.clear();
	}

}
