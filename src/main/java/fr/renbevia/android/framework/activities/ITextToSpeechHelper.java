package fr.renbevia.android.framework.activities;

/**
 * Text To Speech helper class.
 */
public interface ITextToSpeechHelper {
    //-----------------------
    //  TTS
    //-----------------------
    /** Say a message. */
    boolean speak(Utterance pUtterance);

    /** Stop speaking. */
    boolean stop();

    /** Stop and wait for the current speech to stop. */
    public boolean stopAndWait();

    //-----------------------
    //  Properties
    //-----------------------
    /** Available ? */
    boolean isReady();

    /** English available ? */
    boolean isEnglishAvailable();

    /** French available ? */
    boolean isFrenchAvailable();

    /** Get the default engin name. */
    String getDefaultEngine();

    /** Is Ivona the default engine ? */
    boolean isIvonaEngine();
}
