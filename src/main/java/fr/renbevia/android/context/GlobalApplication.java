/*
 * Application-wide hub that keeps a static instance, the text-to-speech helper and the licence
 * flags. onCreate sets the instance and loads saved state from two private files: tts.conf,
 * written through TTSPrefs, and key.conf, holding one licence character. speak, stop and
 * stopAndWait forward to the registered helper. The first time a ready helper fills the shared
 * TTSPrefs, checkPrefs saves both files. onTerminate empties both files.
 */
package fr.renbevia.android.context;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import fr.renbevia.android.framework.activities.ITextToSpeechHelper;
import fr.renbevia.android.framework.activities.Utterance;
import fr.renbevia.android.utils.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Default Aplication, responsible of initialisation
 *
 */
public class GlobalApplication extends Application {
    private final static boolean DEBUG = false;
    private static final boolean OEM = false;
    private static final String NAME = GlobalApplication.class.getName();
    private ITextToSpeechHelper ttsHelper = null;
    private boolean alreadyRegistered = false;
    private final TTSPrefs data = new TTSPrefs();
    private boolean fullLicence = false;
    private boolean licenceChecked = false;

    /**
     * Set in onCreate, so getInstance returns null before the application has been created.
     */
    private static GlobalApplication uniqueInstance;

    public static GlobalApplication getInstance() {
        return uniqueInstance;
    }

    public static boolean isOEM() {
        return OEM;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uniqueInstance = this;
        Log.d(NAME, "!!!!!!!!!!!!!!!!!!!! Apply created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        forceUnregisterTextToSpeechHelper();
        loadPrefs();
        // OEM is a compile-time constant, so OEM builds start fully licensed and checked, and
        // other builds start unchecked.
        if (isOEM()) {
            fullLicence = true;
            licenceChecked = true;
        } else {
            fullLicence = false;
            licenceChecked = false;
        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.d(NAME, "!!!!!!!!!!!!!!!!!!!! TERMINATE !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        erasePrefs();
    }

    /**
     * Both files are replaced on each save. Any exception is printed and swallowed, so a failure
     * on tts.conf also skips key.conf.
     */
    private void savePrefs() {
        try {
            FileOutputStream out = openFileOutput("tts.conf", MODE_PRIVATE);
            data.savePrefs(out);
            out.close();
            out = openFileOutput("key.conf", MODE_PRIVATE);
            Writer fw = new OutputStreamWriter(out);
            fw.write(fullLicence ? "1" : "0");
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing tts.conf lands in the catch and skips key.conf, leaving fullLicence unchanged. If
     * key.conf is empty, read returns -1, buffer[0] stays '\0' and fullLicence becomes false.
     */
    private void loadPrefs() {
        try {
            FileInputStream in = openFileInput("tts.conf");
            data.loadPrefs(in);
            in.close();
            in = openFileInput("key.conf");
            Reader reader = new InputStreamReader(in);
            char[] buffer = new char[1];
            reader.read(buffer);
            fullLicence = buffer[0] == '1';
            in.close();
        } catch (Exception e) {
            Log.i(NAME, "No pref file : " + data);
        }
    }

    /**
     * Opening with MODE_PRIVATE truncates each file, so writing nothing leaves both empty and the
     * next load keeps the defaults.
     */
    private void erasePrefs() {
        try {
            FileOutputStream out = openFileOutput("tts.conf", MODE_PRIVATE);
            data.erasePrefs(out);
            out.close();
            out = openFileOutput("key.conf", MODE_PRIVATE);
            Writer fw = new OutputStreamWriter(out);
            fw.write("");
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identity comparison: only the helper currently registered can unregister itself; any other
     * helper is ignored.
     */
    public void unregister(ITextToSpeechHelper pHelper) {
        if (pHelper == ttsHelper) {
            forceUnregisterTextToSpeechHelper();
        }
    }

    /**
     * The helper is stopped before its reference is dropped, so speech does not continue from a
     * helper that is no longer reachable here.
     */
    private void forceUnregisterTextToSpeechHelper() {
        if (ttsHelper != null) {
            this.ttsHelper.stop();
            this.ttsHelper = null;
        }
    }

    public void registerTextToSpeechHelper(Context pContext, ITextToSpeechHelper pHelper) {
        // A null helper or the same helper again is a no-op. A new helper stops and replaces the
        // old one, and alreadyRegistered stays true from then on.
        if (pHelper != null && ttsHelper != pHelper) {
            forceUnregisterTextToSpeechHelper();
            this.ttsHelper = pHelper;
            this.alreadyRegistered = true;
        }
    }

    /**
     * Ask to update
     */
    public void updateTTSPrefs() {
        checkPrefs();
    }

    private void checkPrefs() {
        // data.checkPrefs returns true only when it has just copied values from a ready helper, so
        // the files are written once at that moment.
        if (data.checkPrefs(ttsHelper)) {
            savePrefs();
        }
    }

    /**
     * Refreshes from the helper first, then returns the shared mutable instance itself.
     */
    public TTSPrefs getTTSPrefs() {
        checkPrefs();
        return data;
    }

    public boolean isTTSReady() {
        return ttsHelper != null && ttsHelper.isReady();
    }

    public boolean isAlreadyRegistered() {
        return alreadyRegistered;
    }

    public boolean speak(Utterance pMessage) {
        boolean spoken = false;
        if (ttsHelper != null) {
            spoken = ttsHelper.speak(pMessage);
        } else {
            Log.e(NAME, "No helper registered : can't speak !");
            Toast t = Toast.makeText(getBaseContext(), pMessage.toString(), Toast.LENGTH_SHORT);
            t.show();
        }
        return spoken;
    }

    public boolean stop() {
        return ttsHelper != null ? ttsHelper.stop() : false;
    }

    public boolean stopAndWait() {
        return ttsHelper != null ? ttsHelper.stopAndWait() : false;
    }

    public static void logStack(String pName, int pFirstLevel, int pDepth) {
    }

    public boolean isFullLicence() {
        if (isOEM()) {
            fullLicence = true;
        }
        return fullLicence;
    }

    /**
     * The flag can only be raised. For example, calling with true and then false leaves it true.
     * Every call marks the licence as checked.
     */
    public void setFullLicence(boolean pFullLicence) {
        if (!this.fullLicence) {
            this.fullLicence = pFullLicence;
        }
        this.licenceChecked = true;
    }

    public boolean isLicenceChecked() {
        if (isOEM()) {
            licenceChecked = true;
        }
        return licenceChecked;
    }

    public void setLicenceChecked(boolean pLicenceChecked) {
        if (isOEM()) {
            licenceChecked = true;
        } else {
            licenceChecked = pLicenceChecked;
        }
    }

}
