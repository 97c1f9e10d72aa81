/*
 * A form for creating a user profile, made of an avatar gallery, a school-level spinner and a name
 * field that autocompletes from existing profile names. createProfile runs when the button is
 * pressed or Enter is typed in the name field. It reads the name and avatar, rejects blank names,
 * trims and shortens the name, and stores the profile through ProfileBO. It then calls
 * setDefaultLevel to preset the levels of unplayed exercises from the chosen school level, and
 * finishes with RESULT_OK. Backing out finishes with RESULT_CANCELED.
 */
package fr.renbevia.school.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.Spinner;

import fr.renbevia.android.utils.Log;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.BOFactory;
import fr.renbevia.school.domain.ModuleBO;
import fr.renbevia.school.domain.ProfileBO;
import fr.renbevia.school.domain.exercise.EExerciseLevel;
import fr.renbevia.school.domain.exercise.IExercise;
import fr.renbevia.school.domain.exercise.history.ExerciseResults;
import fr.renbevia.school.domain.module.ModuleResults;
import fr.renbevia.school.domain.profile.Profile;

import java.util.ArrayList;
import java.util.List;

import school.adapter.ImageAdapter;

/**
 * Cette activité permet de créer un nouveau profil utilisateur.
 */
public class S03NewProfileActivity extends ActivityBase {

	private static final String NAME = S03NewProfileActivity.class.getName();

	private String profileName;
	/**
	 * Stays 0 unless the gallery has a selection when createProfile runs.
	 */
	private int profileImageId = 0;
	/**
	 * Updated by the spinner listener. BEBE, the default, makes setDefaultLevel skip all level
	 * presets.
	 */
	private EExerciseLevel profilLevem = EExerciseLevel.BEBE ;

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		setContentView(R.layout.s03_create_profile);
		Gallery gallery = (Gallery) findViewById(R.id.s03_profile_image_gallery);
		ImageAdapter adapter = new ImageAdapter(this, this.getImagesList());
		gallery.setAdapter(adapter);

		View createProfileBtn = findViewById(R.id.s03_create_btn);
		if (createProfileBtn != null) {
			createProfileBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View pView) {
					createProfile();
				}
			});
		}


		Spinner listLevel = (Spinner) findViewById(R.id.s03_levelList);
		List<CharSequence> strs = new ArrayList<CharSequence>();
		// Only the first five enum constants are offered, and a spinner position maps straight to
		// values()[position], so the list order must match the enum order.
		for (int i=0; i <= 4; i++) {
			EExerciseLevel l = EExerciseLevel.values()[i];
			strs.add(getResources().getText(l.getResourceId()));
		}
		ArrayAdapter<CharSequence> adapterlistLevel = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item,
				strs);
		adapterlistLevel.setDropDownViewResource(R.layout.compo_spinner_layout);
		listLevel.setAdapter(adapterlistLevel);
		listLevel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> pParent, View pView, int pPosition, long pId) {
				profilLevem = EExerciseLevel.values()[pPosition];
			}

			public void onNothingSelected(AdapterView<?> pParent) {
			}
		});
		
		this.setAutoCompleteAdapter();
	}

	private void setAutoCompleteAdapter() {
		ProfileBO bo = (ProfileBO) BOFactory.getUniqueinstance().getBO(this, ProfileBO.class);
		List<Profile> profiles = bo.getAll();
		String[] profileNames = new String[profiles.size()];
		for (int i = 0; i < profiles.size(); i++) {
			profileNames[i] = profiles.get(i).getName();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, profileNames);
		AutoCompleteTextView textView = (AutoCompleteTextView) this.findViewById(R.id.s03_profile_name_txt);
		textView.setAdapter(adapter);
		textView.setOnKeyListener(new View.OnKeyListener() {

			public boolean onKey(View pV, int pKeyCode, KeyEvent pEvent) {
				boolean result;
				// Enter starts profile creation and returning true consumes the key; any other key
				// falls through to normal text handling.
				if (pKeyCode == KeyEvent.KEYCODE_ENTER) {
					createProfile();
					result = true;
				} else {
					result = false;
				}
				return result;
			}

		});
	}

	private int[] getImagesList() {
		return Profile.IMAGES;
	}

	private void selectAvatar() {
		Gallery gallery = (Gallery) findViewById(R.id.s03_profile_image_gallery);
		// The selected row id is used directly as the image id. With no selection (INVALID_ROW_ID)
		// the previous value, initially 0, is kept.
		long itemId = gallery.getSelectedItemId();
		if (itemId != Gallery.INVALID_ROW_ID) {
			this.profileImageId = (int) itemId;
		} 
	}

	private void selectName() {
		AutoCompleteTextView profileNameTxt = (AutoCompleteTextView) findViewById(R.id.s03_profile_name_txt);
		if (profileNameTxt.getText() == null) {
			this.profileName = null;
		} else {
			this.profileName = profileNameTxt.getText().toString();
		}
	}

	private void createProfile() {
		this.selectName();
		this.selectAvatar();

		// A null or whitespace-only name stops creation before the button is disabled, so the user
		// can correct the name and retry.
		if (this.profileName == null || this.profileName.trim().length() == 0) {
			Log.v(NAME, "No profile name entered : can't create profile.");
			this.notifyUser(R.string.error_profile_name_required);
			return;
		}

		Button createProfileBtn = (Button) findViewById(R.id.s03_create_btn);
		createProfileBtn.setEnabled(false);
		createProfileBtn.setText("En cours...");

		this.profileName = this.profileName.trim();
		int profileNameLengthMax;
		profileNameLengthMax = 25;
		// Names longer than 25 characters are cut to their first 24: a 30-character name keeps 24
		// characters, while a 25-character name is kept whole.
		if (this.profileName.length() > profileNameLengthMax) {
			this.profileName = this.profileName.substring(0, 24);
		}

		Profile p = new Profile(this.profileName, this.profileImageId);

		// Creating profile
		int status;
		BOFactory f = BOFactory.getUniqueinstance();
		ProfileBO bo = (ProfileBO) f.getBO(this, ProfileBO.class);
		try {
			status = bo.create(p);
			// A creation status other than 1 is followed by a save of the same profile.
			if( status != 1 ) {
				bo.save(p);
			}
			// Runs after the profile has been stored, because listModuleResults needs that profile
			// to list its exercise results.
			this.setDefaultLevel(p);
			setResult(RESULT_OK);
			finish();
		} finally {
			// Release happens even if create or save throws, and in that case setResult and finish
			// are skipped.
			f.release(this, bo);
		}
	}

	private void setDefaultLevel(Profile p)  {
		try{
			if( this.profilLevem == EExerciseLevel.BEBE ) {
				return;
			}
			// Sets each unplayed exercise to the highest level below the chosen school level.
			BOFactory factory = BOFactory.getUniqueinstance();

			ModuleBO mbo = (ModuleBO) factory.getBO(this, ModuleBO.class);
			try {
				ModuleResults[] modules = mbo.listModuleResults(p);
				for (ModuleResults mr: modules) {
					fr.renbevia.school.domain.module.Module m = mr.getModule();
					for (ExerciseResults er: mr.getExerciceResultsList()) {
						// Only exercises never played (iteration 0) get a preset level, so
						// existing progress is never overwritten.
						if (er.getIteration() == 0) {
							IExercise exo = m.getExercise( er );
							int nbLevel = exo.getNumberOfLevel();
							boolean notSaved = true;
							boolean maxReached = false;
							// Starting at level 3, the first level whose school level ranks above
							// the chosen one sets the current level one below it. With 5 levels,
							// where level 3 is at or below the chosen school level and level 4 is
							// above it, the current level becomes 3. If the loop reaches the last
							// level without such a match, the maximum is stored. With fewer than 3
							// levels nothing is stored.
							for (int i=3; i <= nbLevel && notSaved; i++) {
								EExerciseLevel leveli = exo.getSchoolLevel(i);
								if (leveli.compareTo(this.profilLevem) > 0 ) {
									er.setCurrentLevel(i - 1);
									mbo.create(er);
									notSaved = false;
								} else if (i==nbLevel) {
									maxReached=true;
								}
							}
							if (maxReached) {
								er.setCurrentLevel(nbLevel);
								mbo.create(er);								
							}
						}
					}
				}
			} finally {
				factory.release(this, mbo);
			}
		}catch (Exception e){
			/* The default level is optional */
		}
	}
	
	private void cancelProfileCreation() {
		this.setResult(RESULT_CANCELED);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets RESULT_CANCELED, so S02 leaves its gallery unchanged.
		cancelProfileCreation();
	}
	
}
