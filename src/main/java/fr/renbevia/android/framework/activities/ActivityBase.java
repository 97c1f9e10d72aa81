/*
 * Base activity with shared helpers: custom-layout toast notifications, navigation that brings an
 * existing activity instance forward, and display metrics lookup. Every notifyUser overload ends
 * in the String and boolean variant, which builds the toast. Volume keys control the music stream,
 * and on destroy the view tree under the root id is disposed.
 */
package fr.renbevia.android.framework.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import fr.renbevia.android.R;
import fr.renbevia.android.utils.ViewUtil;

/**
 * Classe de base pour les OptionsActivity.
 */
public abstract class ActivityBase extends Activity {
    //-----------------------
    //  Methods
    //-----------------------
    /** Notify user */
    public void notifyUser(int pMessage) {
        notifyUser(pMessage, true);
    }

    /** Notify user */
    public void notifyUser(String pMessage) {
        notifyUser(pMessage, true);
    }

    /** Notify user */
    public void notifyUser(int pMessage, boolean pShort) {
        notifyUser(getResources().getString(pMessage), pShort);
    }

    /** Notify user */
    public void notifyUser(String pMessage, boolean pShort) {
        // Uses a custom view instead of Toast.makeText, so the layout must hold a TextView with id
        // _dialog_text or setText fails.
        Toast t = new Toast(this);
        t.setView(getLayoutInflater().inflate(R.layout.compo_toast, null));
        t.setDuration(pShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        TextView txt = (TextView) t.getView().findViewById(R.id._dialog_text);
        txt.setText(pMessage);
        t.show();
    }

    /** Go to Activity */
    public void goTo(Class pActivityClass) {
        Intent explicit = new Intent();
        explicit.setClass(this, pActivityClass);
        // An already running instance of the target activity is reordered to the front instead of
        // being recreated.
        explicit.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(explicit);
    }

    /** Récupère les infos sur l'affichage. */
    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    //---------------
    //  Activity
    //---------------
    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy(), while the views still exist.
        ViewUtil.dispose(findViewById(R.id.root));                // Appel récursif dispose()
        super.onDestroy();
        System.gc();
    }

}
