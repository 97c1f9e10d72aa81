/*
 * Holds what is known about the text-to-speech engine: whether it is the Ivona engine, which
 * languages are available and the default engine name. GlobalApplication owns the only instance
 * and persists it through savePrefs, loadPrefs and erasePrefs on streams it opens. checkPrefs
 * copies values from a ready helper once, and setNoTTS forces all of them off.
 */
package fr.renbevia.android.context;

import fr.renbevia.android.framework.activities.ITextToSpeechHelper;
import fr.renbevia.android.utils.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class TTSPrefs {
    private static final String NAME = TTSPrefs.class.getName();
    private boolean ivonaEngine = false;
    private boolean noTTS = false;
    private boolean frenchAvailable = false;
    private boolean englishAvailable = false;
    private boolean prefsFromHelper = false;
    /**
     * Placeholder text until a ready helper supplies a name; it is never written to the file.
     */
    private String defaultEngine = "not registered";

    protected TTSPrefs() {
    }

    /**
     * Three characters in a fixed order, Ivona then French then English. For example, true, false,
     * true gives "101". noTTS and defaultEngine are not saved. Closing the writer also closes the
     * stream passed in.
     */
    protected void savePrefs(FileOutputStream out) throws Exception {
        Writer fw = new OutputStreamWriter(out);
        fw.write(ivonaEngine ? "1" : "0");
        fw.write(frenchAvailable ? "1" : "0");
        fw.write(englishAvailable ? "1" : "0");
        Log.i(NAME, "Save " + this);
        fw.close();
    }

    protected void loadPrefs(FileInputStream in) throws Exception {
        Reader reader = new InputStreamReader(in);
        char[] buffer = new char[3];
        int charReaden = reader.read(buffer);
        // A single read must return exactly three characters. An emptied file returns -1, so all
        // fields keep their current values.
        if (charReaden == 3) {
            this.ivonaEngine = buffer[0] == '1';
            this.frenchAvailable = buffer[1] == '1';
            this.englishAvailable = buffer[2] == '1';
            Log.i(NAME, "Load " + this);
        } else {
            Log.v(NAME, "No pref to load : " + this);
        }
        reader.close();
    }

    /**
     * Writes nothing; the file is emptied by how the caller opened the stream.
     */
    protected void erasePrefs(FileOutputStream out) throws Exception {
        Writer fw = new OutputStreamWriter(out);
        fw.write("");
        fw.close();
    }

    protected boolean checkPrefs(ITextToSpeechHelper ttsHelper) {
        try {
            // One-shot copy: once prefsFromHelper is set, later calls keep the old values and
            // return false, even if the helper changes.
            if (!prefsFromHelper) {
                if (ttsHelper != null && ttsHelper.isReady()) {
                    this.ivonaEngine = ttsHelper.isIvonaEngine();
                    this.frenchAvailable = ttsHelper.isFrenchAvailable();
                    this.englishAvailable = ttsHelper.isEnglishAvailable();
                    this.defaultEngine = ttsHelper.getDefaultEngine();
                    Log.v(NAME, "TTS registered : retrieve values from TTS !");
                    prefsFromHelper = true;
                    return true;
                } else {
                    Log.v(NAME, "TTS not ready can't register preferences !");
                }
            } else {
                Log.v(NAME, "TTS already registered : keep old values !");
            }
        } finally {
            // Runs on every path, including the early return and any exception from the helper.
            Log.d(NAME, "TTS info : " + this);
        }
        return false;
    }

    public boolean isIvonaEngine() {
        return ivonaEngine;
    }

    public String getDefaultEngine() {
        return defaultEngine;
    }

    public boolean isFrenchAvailable() {
        return frenchAvailable;
    }

    public boolean isEnglishAvailable() {
        return englishAvailable;
    }

    public boolean isPrefsFromHelper() {
        return prefsFromHelper;
    }

    @Override
    public String toString() {
        // noTTS, defaultEngine and prefsFromHelper are not shown.
        return "TTSPrefs [ivonaEngine=" + ivonaEngine + ", frenchAvailable=" + frenchAvailable
                + ", englishAvailable=" + englishAvailable + "]";
    }

    /**
     * @return the noTTS
     */
    public boolean isNoTTS() {
        return noTTS;
    }

    /**
     * @param pNoTTS the noTTS to set
     */
    public void setNoTTS(boolean pNoTTS) {
        this.noTTS = pNoTTS;
        // Passing false only clears the flag and restores none of the values cleared earlier.
        // While prefsFromHelper is false, a later checkPrefs can still overwrite them from a ready
        // helper.
        if(pNoTTS) {
            this.frenchAvailable = false;
            this.englishAvailable = false;
            //On ne met ca uniquement si il n'y a pas de tts
            this.ivonaEngine = false;
            this.defaultEngine = "No TTS (forced)";
        }
    }

}
