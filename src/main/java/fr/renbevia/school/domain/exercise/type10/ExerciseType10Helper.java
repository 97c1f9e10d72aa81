/*
 * Drives the type 10 screen: updateView asks the current exercise for a phrase and its
 * alternatives, shows the phrase and resets a grid whose rows getView builds lazily and caches in
 * views. validate reads the check state of each row's first child, remembers the first wrongly
 * ticked alternative and hands the ticks to the exercise for grading and scoring.
 * showErrorOnExerciseView and showErrorSummaryInDialog then use that result and the remembered
 * choice to mark rows and write the corrected sentence. updateView must run first, since it sets
 * moduleResults, exerciseResults and phrase, which the other methods read.
 */
package fr.renbevia.school.domain.exercise.type10;

import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import fr.renbevia.android.dynamicview.SoundViewDef;
import fr.renbevia.android.dynamicview.TextViewDef;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.android.utils.font.EFont;
import fr.renbevia.android.utils.font.EFontCasse;
import fr.renbevia.school.R;
import fr.renbevia.school.content.words.Phrase;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.exercise.validation.IExerciseError;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DynamicView;
import renbevia.TextView;
import renbevia.adapter.ISimpleListAdapterHelper;
import renbevia.adapter.SimpleListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ExerciseType10Helper extends AExerciseHelper implements ISimpleListAdapterHelper<View>
{
	private static final String	NAME	= ExerciseType10Helper.class.getName();
	private Phrase				phrase;
	/**
	 * Index of the first ticked alternative that is not the solution, or -1 when there is none; it
	 * is set in validate, read by the summary dialog and reset only by updateView.
	 */
	private int					firstChecked	= -1;

	private final List<ViewDef<String>>	alternatives	= new ArrayList<ViewDef<String>>();
	/**
	 * One cached row per alternative, null until getView builds it, so its size must always match
	 * alternatives.
	 */
	private final List<View>			views			= new ArrayList<View>();

	private final TextView	mainView;
	private final GridView	gridView;
	private final int		buttonSize;
	private final int		textSize;
	private final int		margin;

	public ExerciseType10Helper(ActivityTTSBase pActivity)
	{
		super(pActivity);

		mainView = (TextView) findViewById(R.id.s06_10_main_view);
		gridView = (GridView) findViewById(R.id.s06_10_exercises_grid);

		// Button size and margin are turned into pixels with scaledDensity here, while textSize
		// stays raw and is scaled when each text view is made.
		buttonSize = (int) (getContext().getResources().getInteger(R.integer.quizz_button_size) * getDisplayMetrics().scaledDensity);
		textSize = getContext().getResources().getInteger(R.integer.quizz_text_font_size);
		margin = (int) (getContext().getResources().getInteger(R.integer.quizz_margin) * getDisplayMetrics().scaledDensity);
	}

	@Override
	public void updateView(	ModuleResults pModuleResults,
							ExerciseResults pExerciseResults)
	{
		Log.d(NAME, "Start updateView");

		IExerciseType10 exo = (IExerciseType10) pModuleResults.getModule().getExercise(pExerciseResults);

		moduleResults = pModuleResults;
		exerciseResults = pExerciseResults;
		// The list is cleared because initNewGame fills it as an output parameter.
		alternatives.clear();
		phrase = exo.initNewGame(getContext(), pModuleResults, pExerciseResults, alternatives);
		firstChecked = -1;

		mainView.setText(phrase.phrase);
		// The help text is the phrase with the blank removed, so the gap is not read aloud.
		mainView.setHelpText(phrase.phrase.replace("___", ""));

		views.clear();
		// Null placeholders let getView store each row by position with set.
		for (int i = 0; i < alternatives.size(); i++)
		{
			views.add(null);
		}

		SimpleListAdapter<View> adapter = new SimpleListAdapter<View>(this);
		gridView.setAdapter(adapter);
		// With more than six alternatives the grid uses two columns and each row shows only its
		// label cell, holding the alternative's text instead of a letter.
		if (alternatives.size() > 6)
		{
			gridView.setNumColumns(2);
		}
		else
		{
			gridView.setNumColumns(1);
		}

		Log.d(NAME, "End updateView");
	}

	@Override
	public int getCount()
	{
		return alternatives.size();
	}

	@Override
	public View getView(final int pPosition, View pConvertView, ViewGroup pParent)
	{
		// Rows are built once and convertView is ignored, so each position keeps its own views and
		// check state across redraws.
		if (views.get(pPosition) == null)
		{
			ViewDef<String> def = alternatives.get(pPosition);
			// Position 0 gives 'a' and position 2 gives 'c'.
			char pos = (char) (pPosition + 'a');

			LinearLayout ll = new LinearLayout(getContext());
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setWeightSum(1);

			// numéro
			String s;
			if (alternatives.size() > 6)
			{
				s = def.getText();
			}
			else
			{
				s = pos + ".";
			}

			TextViewDef<String> numTxtDef = new TextViewDef<String>(s, s, s, EFontCasse.NONE, EFont.IMPRIMERIE);
			DynamicView numTxt = new DynamicView(getContext());
			numTxt.setView(moduleResults.getModule(), numTxtDef);
			ll.addView(numTxt);
			// The label DynamicView is added first, so it is child 0, which getDynamicViewAt
			// relies on.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(buttonSize, buttonSize);
			numTxt.setLayoutParams(lp);

			// champ de texte
			if (alternatives.size() <= 6)
			{
				TextView v = new TextView(getContext());
				v.setTextSize(textSize * getDisplayMetrics().scaledDensity);
				v.setText(def.getText());
				v.setHelpText(def.getHelp());
				v.setSingleLine(false);
				v.setCompoundDrawablePadding(4);
				v.setFont(def.getFontType(), def.getFont());
				// The text reuses the label's colours so both cells look alike.
				v.setTextColor(numTxt.text.getTextColors());
				v.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				ll.addView(v);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				v.setLayoutParams(lp1);
				lp1.setMargins(margin, 5, margin, 0);
				lp1.weight = 1;

				// bouton son
				if (def.getHelp() != null && !def.getHelp().equals(def.getText()))
				{
					SoundViewDef<String> sound = new SoundViewDef<String>(def.getOrigin(), def.getHelp(), def.getHelp());
					sound.setAutoPlaySound(false);
					DynamicView s1 = new DynamicView(getContext());
					s1.setView(moduleResults.getModule(), sound);
					s1.setShowFrame(false);
					s1.setGravity(Gravity.CENTER);
					ll.addView(s1);
					LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(buttonSize, buttonSize);
					s1.setLayoutParams(lp2);
					lp2.setMargins(5, 0, 5, 0);
				}
			}

			views.set(pPosition, ll);
		}

		return views.get(pPosition);
	}

	@Override
	public ExerciseResult validate(	EValidationMode pValMode,
									int pDuration)
	{

		IExerciseType10 exo = (IExerciseType10) moduleResults.getModule().getExercise(exerciseResults);
		ExerciseResult res;

		// on gère le cas où l'exercice a été interrompu par un time out
		if (pValMode == EValidationMode.TIMEOUT)
		{
			// A timeout shows the phrase with the solution in upper case in the blank.
			res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(),
											phrase.phrase.replace("___", phrase.solution.toUpperCase()));
		}
		else
		{
			List<Boolean> checked = new ArrayList<Boolean>();

			for (int i = 0; i < gridView.getAdapter().getCount(); i++)
			{
				DynamicView dv = getDynamicViewAt(i);
				// Since firstChecked is reset only in updateView, the first wrong tick found in a
				// game is kept for the dialog.
				if (dv.isChecked() && firstChecked == -1 && !(alternatives.get(i).getOrigin().equals(phrase.solution)))
				{
					firstChecked = i;
				}
				checked.add((dv != null && dv.isChecked()));
			}

			// The help count is always passed as 0.
			res = exo.validate(	getContext(),
								moduleResults,
								exerciseResults,
								phrase,
								alternatives,
								checked,
								0,
								pDuration);

			int score = exo.computeScore(	res,
											exerciseResults,
											moduleResults);
			res.setScore(score);
		}

		return res;
	}

	private DynamicView getDynamicViewAt(int i)
	{
		// Child 0 is the label DynamicView that carries the check state.
		return (DynamicView) ((LinearLayout) views.get(i)).getChildAt(0);
	}

	@Override
	public int showErrorOnExerciseView(ExerciseResult res)
	{
		// on parcours les erreurs et on marque le DynamicView correspondant en
		// erreur
		for (IExerciseError e : res.getErrors())
		{
			// on recherche la vue
			DynamicView dv = getDynamicViewAt(e.getPosition());
			// on appele la méthode setInError
			if (dv != null)
			{
				// Each error position marks its row's label as in error.
				dv.setInError(true,	false);
			}
		}

		return getErrorDuration();
	}

	@Override
	public void showErrorSummaryInDialog(Dialog pDialog,
											ExerciseResult res)
	{
		// on affiche le textView de la solution
		((LinearLayout) pDialog.findViewById(R.id._dialog_error_solution)).setVisibility(View.VISIBLE);

		TextView solutionTxt = (TextView) pDialog.findViewById(R.id._dialog_error_solution_txt);
		if (solutionTxt != null)
		{
			// dans ce cas, on ajoute le retour utilisateur dans le texte
			int idx = phrase.phrase.indexOf("___");
			String txt;
			String proposition = null;
			if (firstChecked != -1)
			{
				proposition = alternatives.get(firstChecked).getOrigin();
				txt = phrase.phrase.replace("___",
											phrase.solution + " ( et non " + proposition + ")");
			}
			else
			{
				txt = phrase.phrase.replace("___",
											phrase.solution);
			}
			Spannable sp = new SpannableString(txt);
			// With "Je vois ___ chat", solution "le" and choice "la", txt is "Je vois le ( et non
			// la) chat": idx 8 and idx2 10 colour "le" red, and idx2 + 10 skips the 10 characters
			// of " ( et non " so the strike covers 20 to 22, "la".
			int idx2 = idx + phrase.solution.length();
			sp.setSpan(	new ForegroundColorSpan(0xFFFF0000),
						idx,
						idx2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (proposition != null)
			{
				sp.setSpan(	new StrikethroughSpan(),
							idx2 + 10,
							idx2 + 10 + proposition.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			solutionTxt.setText(sp);
		}
	}

	@Override
	public void disableView()
	{
		enableView(false);
	}

	@Override
	public void enableView()
	{
		enableView(true);
	}

	private void enableView(boolean enable)
	{
		gridView.setEnabled(enable);
		ListAdapter adapter = gridView.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			// getView returns the cached row, so this enables or disables the very rows on screen.
			View v = adapter.getView(i, null, null);
			if (v != null)
			{
				v.setEnabled(enable);
			}
		}
		mainView.setEnabled(enable);
	}

	@Override
	public void clear()
	{
		ViewUtil.dispose(gridView);
		ViewUtil.dispose(mainView);
		superclear();
	}

	@Override
	public boolean showLostNotification()
	{
		// The lost notification is always turned off for this exercise.
		return false;
	}

}
