/*
 * Drives the screen for these exercises. updateView asks the exercise for a new target and list of
 * alternatives, shows the target in the main view and feeds the grid through this class, which
 * acts as its adapter helper. validate reads each grid cell's checked state in position order and
 * hands it, with the help count, to the exercise; the error methods then highlight wrong cells and
 * fill the error dialog. Every help request from the main view or any alternative view increments
 * a counter that is reset for each new game. updateView must run before validate or createView,
 * since they read the stored results and target.
 */
package fr.renbevia.school.domain.exercise.type1;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import fr.renbevia.android.dynamicview.IFrameDrawable;
import fr.renbevia.android.dynamicview.ViewDef;
import fr.renbevia.android.framework.activities.ActivityTTSBase;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.exercise.AExerciseHelper;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.exercise.validation.EValidationMode;
import fr.renbevia.school.domain.exercise.validation.ExerciseResult;
import fr.renbevia.school.domain.exercise.validation.ExerciseViewError;
import fr.renbevia.school.domain.exercise.validation.IExerciseError;
import fr.renbevia.school.domain.module.ModuleResults;

import renbevia.DynamicGridView;
import renbevia.DynamicView;
import renbevia.adapter.IListAdapterHelper;
import renbevia.adapter.ViewDefHelper;
import renbevia.callback.IHelpToSpeechListener;

import java.util.ArrayList;
import java.util.List;

public final class ExerciseType1Helper extends AExerciseHelper implements IListAdapterHelper<DynamicView>
{
	private static final String NAME = ExerciseType1Helper.class.getName();
	
	private ViewDef mainViewDef = null;
	private final List<ViewDef> alternatives = new ArrayList<ViewDef>();
	private int	helpCount = 0;
	/**
	 * Shared by the main view and every created alternative view, so help from any of them adds
	 * one per call.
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
	private final DynamicView mainView;
	private final DynamicGridView gridView;
	
	public ExerciseType1Helper(ActivityTTSBase pActivity)
	{
		super(pActivity);
		// Both views come from the activity's layout; the help listener goes on the main view here
		// and on the alternatives in createView.
		mainView = (DynamicView) findViewById(R.id.s06_1_main_view);
		mainView.registerListener(helpCallCount);
		gridView = (DynamicGridView) findViewById(R.id.s06_1_exercises_grid);
	}
	
	@Override
	public void updateView(ModuleResults pModuleResults, ExerciseResults pExerciseResults)
	{
		Log.d(NAME, "Start updateView");
		IExerciseType1 exo = (IExerciseType1)pModuleResults.getModule().getExercise(pExerciseResults);
		this.moduleResults = pModuleResults;
		this.exerciseResults = pExerciseResults;
		
		// Reset before initNewGame, so each new game starts with no help counted and an empty list
		// for the exercise to fill.
		helpCount = 0;
		alternatives.clear();
		mainViewDef = exo.initNewGame(getContext(), pModuleResults, pExerciseResults, alternatives);
		this.mainView.setView(this.moduleResults.getModule(), mainViewDef);
		
		gridView.setUniqueAnswer(exo.isUniqueAnswer(pExerciseResults.getCurrentLevel()));
		// Set after the alternatives are filled, since getCount and createView read that list.
		gridView.setAdapterHelper(this);
		
		Log.d(NAME, "End updateView");
	}
	
	// ////////////////////////////////////////////////////////////////////////
	// Gestion de l'adapter
	// ////////////////////////////////////////////////////////////////////////

	@Override
	public int getCount()
	{
		return alternatives.size();
	}

	@Override
	public DynamicView createView(ViewGroup pParent, int pPosition)
	{
		ViewDef def = alternatives.get(pPosition);
		// Each call builds a new view for the alternative at that list position, so grid positions
		// line up with the error positions recorded by validate.
		DynamicView v = new DynamicView(getContext());
		v.setView(moduleResults.getModule(), def);
		v.registerListener(helpCallCount);
		return v;
	}

	@Override
	public void onListItemClick(DynamicView pV, int pPos)
	{
	}

	@Override
	public ExerciseResult validate(EValidationMode pValMode, int pDuration)
	{
		IExerciseType1 exo = (IExerciseType1)moduleResults.getModule().getExercise(exerciseResults);
		ExerciseResult res;
		// A timeout skips exercise validation and scoring and records only the level and the
		// target's text.
		if (pValMode == EValidationMode.TIMEOUT)
			res = ExerciseResult.getTimeout(exerciseResults.getCurrentLevel(), mainViewDef.toString());
		else
		{
			List<Boolean> checked = new ArrayList<Boolean>();
			for (int i=0;i<gridView.getAdapter().getCount();i++)
			{
				DynamicView dv = (DynamicView)gridView.getDynamicAdapter().getItem(i);
				// A missing cell counts as unchecked, so the list keeps one entry per adapter
				// position.
				checked.add(dv!=null&&dv.isChecked());
			}
			res = exo.validate(getContext(), moduleResults, exerciseResults, mainViewDef, alternatives, checked, helpCount, pDuration);
			int score = exo.computeScore(res, exerciseResults, moduleResults);
			res.setScore(score);
		}
		return res;
	}

	private void callHelp()
	{
		helpCount++;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Gestion des erreurs et du dialog d'erreur
	// ////////////////////////////////////////////////////////////////////////
	@Override
	public int showErrorOnExerciseView(ExerciseResult res)
	{
		// Error positions are indexes into alternatives, which relies on the grid keeping the same
		// order.
		for (IExerciseError e : res.getErrors())
		{
			DynamicView dv = (DynamicView)gridView.getAdapter().getItem(e.getPosition());
			if (dv!=null)
				dv.setInError(true, false);
		}
		return getErrorDuration();
	}

	@Override
	public void showErrorSummaryInDialog(Dialog pDialog, ExerciseResult res)
	{
		// Does nothing until updateView has stored the module results.
		if (moduleResults!=null)
		{
			List<IExerciseError> errors = res.getErrors();
			List<ViewDef> forgotten = new ArrayList<ViewDef>();
			List<ViewDef> badSelection = new ArrayList<ViewDef>();
			IFrameDrawable module = moduleResults.getModule();
			
			for (IExerciseError er : errors)
			{
				// Only view errors are sorted. Each grid section is shown only when it has at
				// least one item; otherwise its layout keeps the visibility the dialog already
				// gave it.
				if (er instanceof ExerciseViewError)
				{
					ExerciseViewError e = (ExerciseViewError)er;
					switch (e.getErrorType())
					{
						case FORGET_SELECTION:
							forgotten.add(e.getDef());
							break;
						case BAD_SELECTION:
							badSelection.add(e.getDef());
							break;
					}
				}
			}
			
			LinearLayout forgottenLayout = (LinearLayout)pDialog.findViewById(R.id._dialog_error_forget);
			if (forgotten.size()>0)
			{
				forgottenLayout.setVisibility(View.VISIBLE);
				DynamicGridView forget = (DynamicGridView)pDialog.findViewById(R.id._dialog_error_forget_grid);
				ViewDefHelper forgetHelper = new ViewDefHelper(getContext(),forgotten, module, true);
				forget.setMinimumChildHeight(80);
				forget.setColumnsFixed(true);
				forget.setAdapterHelper(forgetHelper);
			}
			
			LinearLayout badLayout = (LinearLayout)pDialog.findViewById(R.id._dialog_error_badselection);
			if (badSelection.size()>0)
			{
				badLayout.setVisibility(View.VISIBLE);
				DynamicGridView bad = (DynamicGridView)pDialog.findViewById(R.id._dialog_error_badselection_grid);
				ViewDefHelper badHelper = new ViewDefHelper(getContext(),badSelection, module, false);
				bad.setMinimumChildHeight(80);
				bad.setColumnsFixed(true);
				bad.setAdapterHelper(badHelper);
			}
		}
	}

	@Override
	public boolean showLostNotification()
	{
		return false;
	}

	// ////////////////////////////////////////////////////////////////////////
	// Gestion fin de l'exercice
	// ////////////////////////////////////////////////////////////////////////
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
		for (int i=0;i<adapter.getCount();i++)
		{
			// Asks the adapter for each position's view and toggles it along with the grid and the
			// main view.
			View v = adapter.getView(i, null, null);
			v.setEnabled(enable);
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
	
}
