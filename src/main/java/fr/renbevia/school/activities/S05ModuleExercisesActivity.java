/*
 * Shows one module's results for a profile and lets the user open its exercises, statistics or
 * lessons. refreshData reads the profile id (query parameter) and module id (last path segment)
 * from the launching intent's URI, loads both through business objects and fills the header views.
 * The activity is its own list helper, so the grid's CacheListAdapter calls getCount and
 * createView against the shared moduleResults field. Exercises and menu entries start
 * sub-activities for a result; when one returns, content factories are cleared, the adapter
 * notified and the data reloaded.
 */
package fr.renbevia.school.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.renbevia.android.utils.DateUtil;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.content.geography.DirigeantsEtPeriodes;
import fr.renbevia.school.content.geography.ListePays;
import fr.renbevia.school.content.imagier.Imagier;
import fr.renbevia.school.content.others.BioDegradation;
import fr.renbevia.school.content.others.gauchedroite.GaucheDroiteEnigmeFactory;
import fr.renbevia.school.content.words.LesMots;
import fr.renbevia.school.content.words.LesMotsOutils;
import fr.renbevia.school.content.words.Phrases;
import fr.renbevia.school.content.writing.Ecritures;
import fr.renbevia.school.domain.BOFactory;
import fr.renbevia.school.domain.ModuleBO;
import fr.renbevia.school.domain.ProfileBO;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.profile.Profile;

import renbevia.adapter.CacheListAdapter;
import renbevia.adapter.IListAdapterHelper;

import school.ExerciseSumaryView;

/**
 * Activity displaying details about an exercises module.
 *
 */
public class S05ModuleExercisesActivity extends ActivityBase implements IListAdapterHelper<ExerciseSumaryView>
{
	/**
	 * Log tag: the fully qualified class name.
	 */
	private static final String NAME = S05ModuleExercisesActivity.class.getName();

	/**
	 * Set by refreshData; getCount and createView answer 0 and null while it is still null.
	 */
	private ModuleResults moduleResults;
	private Profile profile;

	private CacheListAdapter<ExerciseSumaryView> adapter;

	/**
	 * Default constructor.
	 */
	public S05ModuleExercisesActivity()
	{
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.s05_exercise_selection);
		// init loads the data before it builds the grid, so the adapter's first count already sees
		// moduleResults.
		init();
	}

	/**
	 * Initialisation of UI components.
	 */
	private void init()
	{
		/** 1. Refresh module to load inner exercise.*/
		refreshData();

		/** 2. Grid of exercises.*/
		GridView mGrid = (GridView)findViewById(R.id.s05_exercises_grid);
		// Adapter contenant les exos et leur nom
		adapter = new CacheListAdapter<ExerciseSumaryView>(this);
		// The adapter gets this activity as its helper, so grid cells come from getCount and
		// createView below.
		mGrid.setAdapter(adapter);

		/** 3. Profile */
		if (profile == null)
		{
			// No profile means refreshData already redirected to login, so the profile image is
			// skipped.
			return;
		}
		ImageView photosDiapo = (ImageView)findViewById(R.id.s05_photos_diapo);
		// The profile's image id indexes Profile.IMAGES_DIAPO; an id outside that array throws.
		photosDiapo.setImageResource(Profile.IMAGES_DIAPO[profile.getImageId()]);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.root);
		int paddingLeft, paddingTop;
		// Negating the root padding shifts the image up and left by it, e.g. a root padding of 16
		// gives padding -16.
		paddingLeft = layout.getPaddingLeft() * -1;
		paddingTop = layout.getPaddingTop() * -1;

		// Padding
		photosDiapo.setPadding(paddingLeft, paddingTop, 0, 0);
	}

	/**
	 * Refresh the module information and inner exercise.
	 */
	private void refreshData()
	{
		Intent intent = getIntent();
		Uri profileUri = intent.getData();

		BOFactory factory = BOFactory.getUniqueinstance();
		ProfileBO profileBO = (ProfileBO)factory.getBO(this, ProfileBO.class);
		ModuleBO moduleBO = (ModuleBO)factory.getBO(this, ModuleBO.class);
		try
		{
			profile = profileBO.get(profileUri.getQueryParameter("profileId"));
			String lastPathSegment = profileUri.getLastPathSegment();
			if ((profile == null) || (lastPathSegment == null))
			{
				// Error !
				notifyUserAndSpeech("Erreur : impossible de charger le profile...");
				// The return leaves the method, so the views below are not filled; the finally
				// block still releases both business objects.
				goTo(S02LoginActivity.class);
				return;
			}
			moduleResults = moduleBO.getModuleResult(profile, lastPathSegment);
		}
		finally
		{
			// Runs on success, on the early return and on exceptions, so the factory gets every
			// business object back.
			factory.release(this, profileBO);
			factory.release(this, moduleBO);
		}

		TextView moduleName = (TextView)findViewById(R.id.s05_module_name);
		moduleName.setText(moduleResults.getModule().getName());

		ImageView moduleImage = (ImageView)findViewById(R.id.s05_module_image);
		moduleImage.setImageResource(moduleResults.getModule().getImageId());

		TextView duration = (TextView)findViewById(R.id.s05_duration);
		duration.setText(DateUtil.formatTime(moduleResults.getDuration()));

		TextView level = (TextView)findViewById(R.id.s05_level);
		level.setText(moduleResults.getSchoolLevel().getResourceId());

		TextView exCount = (TextView)findViewById(R.id.s05_exercicesCount);
		// Concatenating with "" turns the count into text; passing the int alone would make
		// setText treat it as a resource id.
		exCount.setText(moduleResults.getExerciseIterationCount() + "");

		RatingBar moduleRate = (RatingBar)findViewById(R.id.s05_note_module);
		moduleRate.setRating(moduleResults.getNote());

		GridView mGrid = (GridView)findViewById(R.id.s05_exercises_grid);
		// Re-attaching the adapter makes the grid rebuild its cells from the reloaded results. On
		// the first call from init, adapter is not created yet, and init attaches it next.
		mGrid.setAdapter(adapter);
	}

	/** {@inheritDoc} */
	@Override
	public void onBackPressed()
	{
		// The caller receives RESULT_OK whenever the user leaves with back.
		setResult(Activity.RESULT_OK);
		finish();
	}

	/** {@inheritDoc} */
	@Override
	protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData)
	{
		super.onActivityResult(pRequestCode, pResultCode, pData);
		// Every request code gets the same handling: clear factories, notify the adapter, then
		// reload.
		Log.i(NAME, "Sub activity finished. Answer to request " + pRequestCode + " with status " + pResultCode);
		// Clean factories.
		cleanFactories();

		// Notify data.
		adapter.notifyDataSetChanged();

		// Refresh data.
		refreshData();
	}

	/**
	 * Call factories to clear items.
	 */
	private void cleanFactories()
	{
		// An exception from one clear skips the clears after it; it is only logged as a warning,
		// not rethrown.
		try
		{
			Phrases.clear();
			LesMotsOutils.clear();
			LesMots.clear();
			Ecritures.clear();
			GaucheDroiteEnigmeFactory.clear();
			BioDegradation.clear();
			Imagier.clear();
			ListePays.clear();
			DirigeantsEtPeriodes.clear();

		}
		catch (Exception ex)
		{
			Log.w(NAME, "Error during factories cleaning : " + ex,ex);	
		}
	}

	/**
	 * Configure menu.
	 * @param pMenu menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu pMenu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.s05_menu, pMenu);
		return true;
	}

	/**
	 * Process menu selection.
	 * @param pItem menu item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem pItem)
	{
		boolean handled = true;
		// Both ids are read before the switch, so any menu selection needs moduleResults to be
		// loaded.
		String moduleId = moduleResults.getModule().getId();
		String profileId = moduleResults.getProfile().getId();
		switch (pItem.getItemId())
		{
			case R.id.menu_stats:
				// Statistics activity.
				Uri data = Uri.parse("content://module/statistics/" + moduleId + "?profileId=" + profileId);
				Intent implicit = new Intent("fr.renbevia.intent.ExerciseStatistic", data);
				// An existing statistics activity is brought to the front instead of stacking a
				// new one.
				implicit.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivityForResult(implicit, 1700);
				break;

			case R.id.menu_learn:
				// Lessons of this module (S07LessonChapterActivity).
				startActivityForResult(new Intent(IIntent.START_LESSON, Uri.parse("content://lesson/" + moduleId)), IIntent.OPEN_LESSON);
				break;

			default:
				handled = false;
				break;
		}

		return handled;
	}

	/** {@inheritDoc} */
	@Override
	public int getCount()
	{
		return (moduleResults == null)
				? 0 : moduleResults.getExerciceResultsList().size();
	}

	/** {@inheritDoc} */
	@Override
	public ExerciseSumaryView createView(ViewGroup pParent, int pPosition)
	{
		ExerciseSumaryView summaryView;
		// A position beyond the result list, or missing results, yields a null view.
		if ((moduleResults != null) && (pPosition < moduleResults.getExerciceResultsList().size()))
		{
			ExerciseResults res = moduleResults.getExerciceResultsList().get(pPosition);
			IExercise exo = moduleResults.getModule().getExercise(res);
			summaryView = new ExerciseSumaryView(this);
			summaryView.setExerciseResults(moduleResults, res);
			// The displayed number is the exercise's own position in the module, not its grid
			// position.
			summaryView.setExerciceNumber(exo.getPosition());
		}
		else
		{
			summaryView = null;
		}
		return summaryView;
	}

	/**
	 * Display exercise.
	 * @param pExo exercise item.
	 * @param pPosition view position.
	 */
	@Override
	public void onListItemClick(ExerciseSumaryView pExo, int pPosition)
	{
		if (pExo != null)
		{
			ExerciseResults pExerciseResults = pExo.result;

			// Disabled exercises show the not-available message instead of starting.
			if (moduleResults.isEnabled(pExerciseResults))
			{
				String urlStr = "content://exercise/" + pExerciseResults.getId();
				urlStr += "?";
				urlStr += "moduleId=" + moduleResults.getModule().getId();
				urlStr += "&";
				urlStr += "profileId=" + moduleResults.getProfile().getId();
				urlStr += "&";
				urlStr += "exerciseId=" + pExerciseResults.getExerciseId();
				Uri data = Uri.parse(urlStr);
				Intent implicit = new Intent("fr.renbevia.intent.Exercise", data);
				implicit.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// Request code 1500; onActivityResult reloads the data when this exercise
				// finishes.
				startActivityForResult(implicit, 1500);
			}
			else
			{
				notifyUser(R.string.msg_not_available_in_free_version);
			}
		}
	}

	/**
	 * Clear items.
	 */
	@Override
	protected void onDestroy()
	{
		// Image
		ImageView photosDiapo = (ImageView)findViewById(R.id.s05_photos_diapo);
		// Views are disposed before super.onDestroy, while findViewById can still reach them.
		ViewUtil.dispose(photosDiapo);

		// Note du module
		RatingBar moduleRate = (RatingBar)findViewById(R.id.s05_note_module);
		ViewUtil.dispose(moduleRate);

		// Exercise list adapter.
		ViewUtil.disposeAdapter(adapter);
		// Clearing the fields drops the references to the adapter and loaded data held by this
		// activity.
		adapter = null;
		profile = null;
		moduleResults = null;

		super.onDestroy();
	}
}
