package fr.renbevia.android.framework.activities;

import android.os.AsyncTask;

import fr.renbevia.android.utils.Log;

/**
 * Tâche asynchrone conditionnelle.
 */
public abstract class AWaitConditionTask extends AsyncTask<Integer, Void, Void> {
    /** Nom de classe pour les Logs. */
    private static final String NAME = AWaitConditionTask.class.getName();

    //-----------------------
    //  AsyncTask overrides
    //-----------------------
    @Override
    protected Void doInBackground(Integer... pParams) {
        try {
            Log.v(NAME, "T\ufffdche asynchrone conditionnelle d\ufffdmarr\ufffde !");

            // Initialise le temps maxi
            int timeout = 1000;
            if (pParams != null && pParams.length > 0 && pParams[0] != null && pParams[0] > 0) {
                timeout = pParams[0];
            }

            // Initialise le temps de step
            int sleepTime = 50;
            if (pParams != null && pParams.length > 1 && pParams[1] != null && pParams[1] > 0) {
                sleepTime = pParams[1];
            }

            // Nombre de fois qu'on va s'endormir
            int nbSleep = timeout/sleepTime + 1;

            // On boucle en attendant que la condition soit ok ou timeout
            Log.v(NAME, "T\ufffdche asynchrone conditionnelle timeout=" + timeout + " step=" + sleepTime);
            int i = 0;
            do {
                Thread.sleep(sleepTime);
                i++;
            } while(!canLaunch() && i <= nbSleep);

            // Vérifie si timeout ou non
            if (i >= nbSleep) {
                Log.w(NAME, "T\ufffdche asynchrone conditionnelle en timeout !!");
            } else {
                Log.v(NAME, "T\ufffdche asynchrone conditionnelle ok");
            }
        } catch (Exception e) {
            Log.e(NAME, "Erreur dans la boucle d'attente d'une t\ufffdche asynchrone conditionnelle : e=" + e.getMessage(), e);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        try {
            Log.v(NAME, "T\ufffdche asynchrone conditionnelle onPostExecute()");
            launch();
        } catch (Exception e) {
            Log.w(NAME, "Erreur dans une t\ufffdche asynchrone conditionnelle : e=" + e.getMessage(), e);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.v(NAME, "T\ufffdche asynchrone conditionnelle onPreExecute()");
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Log.v(NAME, "T\ufffdche asynchrone conditionnelle onCancelled()");
    }

    //-----------------------
    //  Methods
    //-----------------------
    /** Vérifie s'il est possible de lancer la tâche ou non. */
    public abstract boolean canLaunch();

    /** Lance la tâche asynchrone. */
    public abstract void launch();
}
