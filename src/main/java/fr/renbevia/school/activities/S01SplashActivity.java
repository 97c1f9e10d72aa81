package fr.renbevia.school.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.android.utils.Log;
import fr.renbevia.school.R;
import fr.renbevia.school.data.DBHelper;

/**
 * Activité splash screen.
 * 
 */
public class S01SplashActivity extends ActivityBase {

	private static final String NAME = S01SplashActivity.class.getName();

	/** Y a t'il eu un écran touché ? */
	private volatile boolean touch = false;

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// On affiche la page SPLASH !
		setContentView(R.layout.s01_splash);

		// Chargement des données !
		new LoadingConfTask().execute((Void[]) null);
	}

	/**
	 * Ouvre puis referme la base de données.
	 */
	private void loadConfiguration() {
		DBHelper helper = new DBHelper(this);
		helper.close();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		touch = true;
		return super.onTouchEvent(pEvent);
	}

	/**
	 * Chargement de la configuration de l'application.
	 */
	private class LoadingConfTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(final Void... pParams) {

			loadConfiguration();

			// On attend l'acceptation de la licence !
			// et la pression sur l'écran !
			try {
				// The splash shows for at least one second.
				Thread.sleep(1000);
				int i = 0;
				GlobalApplication ga = (GlobalApplication) getApplicationContext();
				// Poll every 100 ms until the screen is touched and the licence is checked. Both
				// are needed.
				while (!touch || !ga.isLicenceChecked()) {
					Thread.sleep(100);
					// After 300 polls, about 30 s, the touch is treated as given. The licence
					// check still blocks.
					if (++i >= 300) {
						touch = true;
					}
				}
			} catch (InterruptedException e) {
				Log.e(NAME, "Erreur " + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(final Void pResult) {
			// Do not open the login screen if the splash is already closing.
			if (!isFinishing()) {
				Log.i(NAME, "Ecran touché ! Passage à l'écran suivant...");
				goTo(S02LoginActivity.class);
				finish();
			}
		}
	}

	@Override
	protected boolean isInitTTS() {
		return false;
	}
}
