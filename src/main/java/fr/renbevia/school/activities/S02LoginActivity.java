/*
 * Shows the stored user profiles in a gallery, with an extra "add profile" entry appended at the
 * end, and routes each tap through an implicit intent. Tapping the extra entry asks for profile
 * creation with request 1200; tapping a real profile asks for module selection with request 1300.
 * onActivityResult reloads the gallery after a successful creation or after a non-OK return from
 * module selection. On non-OEM builds, a wait-condition task shows dialog 123 when text-to-speech
 * support is incomplete, and getMessageDialogText supplies that dialog's message. The back key and
 * the exit menu item both show dialog 124.
 */
package fr.renbevia.school.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.context.TTSPrefs;
import fr.renbevia.android.framework.activities.AWaitConditionTask;
import fr.renbevia.android.utils.Log;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.BOFactory;
import fr.renbevia.school.domain.ProfileBO;
import fr.renbevia.school.domain.profile.Profile;

import java.util.List;

import school.ProfileView;
import school.adapter.ProfileAdapter;

public class S02LoginActivity extends ActivityBase {

	/**
	 * refreshGallery gives the appended "add profile" entry this image id, and onItemClick
	 * compares against it to tell that entry from stored profiles.
	 */
	private static final int			NEW_PROFILE_IMAGE_ID	= R.drawable.profile_add2;
	/**
	 * Kept in a field so onDestroy can cancel the task while it is still waiting.
	 */
	private AWaitConditionTask task = null;

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.setContentView(R.layout.s02_login);

		Gallery profiles = (Gallery) findViewById(R.id.s02_actives_profiles_gallery);

		profiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView pAdapter, View pProfileView, int pPosition, long pId) {
				ProfileView pv = (ProfileView) pProfileView;
				Profile profile = pv.getProfile();
				if (profile.getImageId() == NEW_PROFILE_IMAGE_ID) {
					askForNewProfileCreation();
				} else {
					String action = "fr.renbevia.intent.ModuleSelection";

					Uri data = Uri.parse("content://profile/" + profile.getId());
					Intent implicit = new Intent(action, data);
					// REORDER_TO_FRONT brings an existing instance of the target activity forward
					// instead of stacking a new one.
					implicit.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivityForResult(implicit, 1300);
				}
			}
		});

		if (!GlobalApplication.isOEM()) {

			task = new AWaitConditionTask() {
				
				// Shows dialog 123 if any of four checks fails: no TTS, no French, no English, or
				// not the Ivona engine.
				public void launch() {
					GlobalApplication ga = (GlobalApplication) getApplicationContext();
					TTSPrefs prefs = ga.getTTSPrefs();

					if (prefs.isNoTTS() || !prefs.isFrenchAvailable() || !prefs.isEnglishAvailable() || !prefs.isIvonaEngine()) {
						showDialog(123);
					}
				}
				
				// Reports whether the TTS preferences have been filled by the helper, which is the
				// condition this task waits on.
				public boolean canLaunch() {
					GlobalApplication ga = (GlobalApplication) getApplicationContext();				
					return ga.getTTSPrefs().isPrefsFromHelper();
				}
			};
			
			task.execute();
		}

		
		refreshGallery();
	}

	private void refreshGallery() {
		// Recuperation liste des profiles utilisateurs
		List<Profile> allProfiles;
		BOFactory factory = BOFactory.getUniqueinstance();
		// A business object taken from the factory has to be handed back, so the finally block
		// releases it even when getAll throws.
		ProfileBO bo = (ProfileBO) factory.getBO(this, ProfileBO.class);
		try {
			allProfiles = bo.getAll();
		} finally {
			factory.release(this, bo);
		}

		// Recuperation image "Ajout d'un profile".
		Profile newProfile = new Profile(getResources().getString(R.string.menu_addprofile), NEW_PROFILE_IMAGE_ID);
		// Appending after the stored profiles keeps the "add profile" entry last in the gallery,
		// so the list returned by getAll must accept additions.
		allProfiles.add(newProfile);

		TextView msg = (TextView) findViewById(R.id.s02_msg_error);
		Gallery profiles = (Gallery) findViewById(R.id.s02_actives_profiles_gallery);

		msg.setText(R.string.msg_who);

		ProfileAdapter imageAdapter = new ProfileAdapter(this, allProfiles);
		profiles.setAdapter(imageAdapter);
	}

	private void exit() {
		this.showDialog(124);
	}

	private void askForNewProfileCreation() {
		String action = "fr.renbevia.intent.CreateUserProfile";
		Intent implicit = new Intent(action);
		implicit.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivityForResult(implicit, 1200);
	}

	@Override
	protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		super.onActivityResult(pRequestCode, pResultCode, pData);
		Log.i(S02LoginActivity.class.getName(), "Sub activity finished. Answer to request " + pRequestCode
				+ " with status " + pResultCode);
		switch (pRequestCode) {

		case 1200:
			// Reloads only when creation succeeded; S03 reports RESULT_CANCELED when the user
			// backs out, and nothing is reloaded then.
			if (pResultCode == RESULT_OK) {
				refreshGallery();
			}
			break;
		case 1300:
			// S04 finishes with RESULT_CANCELED after deleting a profile and with RESULT_OK on
			// back, so only a deletion triggers a reload here.
			if (pResultCode != RESULT_OK) {
				refreshGallery();
			}
			break;

		default:
			break;
		}
	}

	/* *******************************
	 * Menu
	 * ******************************* */
	@Override
	public boolean onCreateOptionsMenu(Menu pMenu) {
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.s02_menu, pMenu);

		// OEM builds hide the licence entry, so only the exit item stays useful.
		if  (GlobalApplication.isOEM()) {
			MenuItem item = pMenu.findItem( R.id.menu_licence);
			item.setVisible(false);
		}
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pItem) {
		boolean result;
		switch (pItem.getItemId()) {
		case R.id.menu_licence:
			this.goTo(S10LicenceActivity.class);
			result = true;
			break;
		case R.id.menu_exit:
			this.showDialog(124);
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
	
	@Override
	public void onBackPressed() {
		// Back does not finish directly. It shows exit dialog 124 instead.
		this.exit();
	}
	
	@Override
	public String getMessageDialogText() {
		GlobalApplication ga = (GlobalApplication) getApplicationContext();
		TTSPrefs prefs = ga.getTTSPrefs();
		String texte = "";
		

		// Checks run in the same order as in launch, and only the first failing check contributes
		// a message. If none fail, the text stays empty.
		if (prefs.isNoTTS()) {
			texte += getResources().getString(R.string.msg_no_tts);
		} else if (!prefs.isFrenchAvailable()) {
			texte += getResources().getString(R.string.msg_no_tts_french);
		} else if (!prefs.isEnglishAvailable()) {
			texte += getResources().getString(R.string.msg_no_tts_english);
		} else if (!prefs.isIvonaEngine()) {
			texte += getResources().getString(R.string.msg_no_ivona);
		}
		return texte;
	}

	/* ******************************
	 * Managed event 
	 ****************************** */
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The task is cancelled with interruption allowed, and any exception raised during
			// cancellation is ignored so destruction can complete.
			if( this.task != null ) {
				this.task.cancel(true);
				this.task = null;
			}
		} catch( Exception e ) {
			/* Nothing to do */
		}
	}
}
