package fr.renbevia.android.framework.activities;

import android.os.AsyncTask;

import fr.renbevia.android.utils.Log;

/**
 * Tâche asynchrone qui Dort quelques instants dans un Thread séparé avant de démarrer la suite...
 */
public abstract class AWaitTask extends AsyncTask<Integer, Void, Void> {
    //---------------------
    //  AsyncTask overrides
    //---------------------
	@Override
	protected Void doInBackground(Integer... pParams) {
        int timeToSleep = 1000;
        try {
            if (pParams != null && pParams.length > 0 && pParams[0] != null && pParams[0] > 0) {
                timeToSleep = pParams[0];
            }
            Thread.sleep(timeToSleep);
        } catch (InterruptedException e) {
            // Interruption ignorée
        }

        return null;
	}

	@Override
    protected void onPostExecute(Void result) {
        try {
            launch();
        } catch (Exception e) {
            Log.w(getClass().getName(), "Erreur dans une t\ufffdche asynchrone : e=" + e.getMessage(), e);
        }
	}

    /** Lance la tâche asynchrone. */
    public abstract void launch();
}
