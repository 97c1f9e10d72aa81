/*
 * Shows one profile's modules as a grid, with a summary of total duration, exercise count, average
 * note and lowest school level. onCreate takes the profile id from the last segment of the
 * intent's data URI, loads the profile and builds the summary; this activity also serves as the
 * grid adapter's helper through getCount and getView over the modules array. Tapping a module
 * opens exercise selection with request 1400, and the result rebuilds the summary and grid. The
 * delete menu item confirms through a dialog, then removes the module results and the profile and
 * finishes with RESULT_CANCELED. Back finishes with RESULT_OK.
 */
package fr.renbevia.school.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.utils.DateUtil;
import fr.renbevia.android.utils.Log;
import fr.renbevia.android.utils.ViewUtil;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.BOFactory;
import fr.renbevia.school.domain.ModuleBO;
import fr.renbevia.school.domain.ProfileBO;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.profile.Profile;

import renbevia.adapter.ISimpleListAdapterHelper;
import renbevia.adapter.SimpleListAdapter;

import school.ModuleView;

/**
 * Selection d'un module.
 */
public class S04ProfileModulesActivity extends ActivityBase implements ISimpleListAdapterHelper<ModuleView>,
		AdapterView.OnItemClickListener {

	private static final String		NAME	= S04ProfileModulesActivity.class.getName();

	/**
	 * SimpleListAdapter gets its item count and views from this activity's getCount and getView.
	 */
	private SimpleListAdapter<ModuleView>	gridAdapter;

	private Profile								profile;
	/**
	 * Filled by setProfileSummary and read by getCount, getView and onItemClick. It is nulled in
	 * onDestroy.
	 */
	private ModuleResults[]							modules;


	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.setContentView(R.layout.s04_module_selection);

		Intent it = this.getIntent();

		Uri profileUri = it.getData();

		ProfileBO bo = (ProfileBO) BOFactory.getUniqueinstance().getBO(this, ProfileBO.class);
		try {
			this.profile = bo.get(profileUri.getLastPathSegment());
		} finally {
			BOFactory.getUniqueinstance().release(this, bo);
		}

		// When no profile matches the id, the user gets an error message and is sent back to the
		// login screen.
		if (this.profile != null) {
			this.notifyUserAndSpeech("Bonjour " + this.profile.getName().toUpperCase());
			TextView profileName = (TextView) findViewById(R.id.s04_profile_name);
			profileName.setText(this.profile.getName());

			GridView mGrid = (GridView) findViewById(R.id.s04_modules_grid);
			this.gridAdapter = new SimpleListAdapter<ModuleView>(this);
			mGrid.setOnItemClickListener(this);
			mGrid.setAdapter(gridAdapter);
			this.setProfileSummary();

			ImageView photosDiapo = (ImageView) findViewById(R.id.s04_photos_diapo);
			// The profile's image id is used as an index into IMAGES_DIAPO.
			photosDiapo.setImageResource(Profile.IMAGES_DIAPO[profile.getImageId()]);
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.root);
			// Negating the root's padding pulls the image back to the layout's top-left corner; a
			// root padding of 10 gives a padding of -10 here.
			int paddingLeft = layout.getPaddingLeft() * -1;
			int paddingTop = layout.getPaddingTop() * -1;
			
			photosDiapo.setPadding( paddingLeft, paddingTop, 0, 0);
			GlobalApplication ga = (GlobalApplication) getApplicationContext();
			if (!ga.isFullLicence()) {
				// Without a full licence, dialog 123 shows the no-licence text returned by
				// getMessageDialogText.
				this.showDialog(123);
			}
		} else {
			this.notifyUserAndSpeech("Erreur : impossible de charger le profile...");
			this.goTo(S02LoginActivity.class);
		}
	}

	@Override
	public CharSequence getMessageDialogText() {
		GlobalApplication ga = (GlobalApplication) getApplicationContext();
		return (!ga.isFullLicence()) ? getResources().getText(R.string.msg_no_licence) : "";
	}

	
	
	/* *******************************
	 * Menu
	 * ******************************* */
	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		super.onCreateOptionsMenu(pMenu);
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.s04_menu, pMenu);
		return true;
	}

 	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		// Only profile deletion is handled here.
		boolean result;
		switch (pItem.getItemId()) {
		case R.id.menu_delete:
			// onPrepareConfirmDialog supplies this dialog's explanation and the yes-listener that
			// calls deleteProfile.
			this.showDialog(1075123464);
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
	
	@Override
	public void onPrepareConfirmDialog(AnimatedConfirmDialog pDialog) {
		pDialog.setExplanation(R.string.msg_confirm_profile_delete);
		pDialog.setOnConfirmListner(new AnimatedConfirmDialog.OnYesConfirmListener() {

			public void onYes(DialogInterface pDialog) {
				deleteProfile();
			}
		});		
	}
	
	private void deleteProfile() {
		BOFactory f = BOFactory.getUniqueinstance();
		ProfileBO bo = null;
		ModuleBO mbo = null;
		try {
			if (this.profile != null) {
				bo = (ProfileBO) f.getBO(this, ProfileBO.class);
				mbo = (ModuleBO) f.getBO(this, ModuleBO.class);
				// Module results for the profile are removed before the profile itself.
				mbo.deleteByProfile(profile.getId());
				bo.delete(profile.getId());
			}
		} catch (Exception e) {
			// Errors are only logged, and the activity still finishes with RESULT_CANCELED.
			Log.d(NAME, "Erreur lors de la destruction du profile " + this.profile + " e=" + e);
		} finally {
			// Both objects are released even if they were never obtained and are still null.
			f.release(this, bo);
			f.release(this, mbo);
		}
		// RESULT_CANCELED makes S02 reload its gallery without the deleted profile.
		this.setResult(RESULT_CANCELED);
		this.finish();
	}



	
	@Override
	public void onBackPressed() {
		this.setResult(RESULT_OK);
		this.finish();
	}
	
	
	/* *******************************
	 * Evénements activité filles
	 * ******************************* */
	
	@Override
	protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		super.onActivityResult(pRequestCode, pResultCode, pData);
		Log.i(NAME, "Sub activity finished. Answer to request " + pRequestCode + " with status " + pResultCode);
		switch (pRequestCode) {
		case 1400:
			// Returning from exercise selection reloads results so the summary and grid reflect
			// the exercises just played.
			this.setProfileSummary();
			break;
		default:
			break;
		}
	}

	private void setProfileSummary() {
		BOFactory factory = BOFactory.getUniqueinstance();
		ModuleBO mbo = (ModuleBO)factory.getBO(this, ModuleBO.class);
		try {
			this.modules = mbo.listModuleResults(this.profile);
		} finally {
			factory.release(this, mbo);
		}
		int duration = 0;
		int iteration = 0;
		float starsSum = 0;
		// Starts at the maximum level and keeps the lowest non-null school level found, so the
		// summary shows the profile's weakest module.
		EExerciseLevel level = EExerciseLevel.getMax();
		int nbMod = 0;
		for (ModuleResults r : modules) {
			// Modules without exercises add nothing to any total and are not counted in nbMod.
			if (r.getModule().getExercicesCount() > 0) {
				nbMod++;
				duration += r.getDuration();
				iteration += r.getExerciseIterationCount();
				starsSum += r.getNote();
				if (r.getSchoolLevel() != null && r.getSchoolLevel().compareTo(level) < 0) {
					level = r.getSchoolLevel();
				}
			}
		}

		TextView durationTxt = (TextView) findViewById(R.id.s04_duration);
		durationTxt.setText(DateUtil.formatTime(duration));

		TextView levelTxt = (TextView) findViewById(R.id.s04_level);
		levelTxt.setText(level.getResourceId());

		TextView exoCountTxt = (TextView) findViewById(R.id.s04_exercicesCount);
		exoCountTxt.setText(iteration + "");

		// The average note is taken over counted modules only, so notes of 3 and 4 over 2 modules
		// give 3.5.
		float rating = starsSum / nbMod;
		RatingBar note = (RatingBar) findViewById(R.id.s04_note_globale);
		note.setRating(rating);

		// Refreshing grid
		GridView mGrid = (GridView) findViewById(R.id.s04_modules_grid);
		// Setting the adapter again makes the grid query getCount and getView against the new
		// modules array.
		mGrid.setAdapter(gridAdapter);

	}

	/* *******************************
	 * Table d'icones...
	 * ******************************* */

	public int getCount() {
		// Returns 0 when modules is null, which happens before the first summary and after
		// onDestroy.
		return this.modules == null ? 0 : this.modules.length;
	}

	public ModuleView getView(int pPosition, ModuleView pConvertView, ViewGroup pParent) {
		ModuleView view;
		try {
			ModuleResults res = this.modules[pPosition];
			if (pConvertView == null) {
				view = new ModuleView(this);
			} else {
				view = pConvertView;
			}
			view.setModule(res);
		} catch (Exception e) {
			notifyUserAndSpeech("Erreur : impossible de retrouver un module...");
			goTo(S02LoginActivity.class);
			view = new ModuleView(this);
		}
		return view;
	}

	public void onItemClick(AdapterView<?> pParent, View pView, int pPos, long pId) {
		String action = "fr.renbevia.intent.ExerciseSelection";

		Uri data = Uri.parse("content://module/" + this.modules[pPos].getModule().getId() + "?profileId="
				+ this.modules[pPos].getProfile().getId());
		Intent implicit = new Intent(action, data);
		implicit.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(implicit, 1400);
	}

	/* ******************************
	 * Managed event 
	 ****************************** */
	
	@Override
	protected void onDestroy() {
		
		ImageView photosDiapo = (ImageView) findViewById(R.id.s04_photos_diapo);
		ViewUtil.dispose(photosDiapo);

		RatingBar ratingBar = (RatingBar) findViewById(R.id.s04_note_globale);
		ViewUtil.dispose(ratingBar);
		
		// Releases the adapter and clears the fields so views and results are not held after
		// destruction. The superclass call comes last.
		ViewUtil.disposeAdapter(this.gridAdapter);
		this.gridAdapter = null;
		
		this.profile = null;
		this.modules = null;
		
		super.onDestroy();
	}
}
