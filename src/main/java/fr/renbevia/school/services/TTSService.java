/*
 * Speaks text sent to this started service through the Android text-to-speech engine. onCreate
 * creates the engine, and onInit runs once it is ready: it selects French when available, sets
 * pitch and rate, and then speaks any text that arrived early. onStartCommand reads the "TEXT"
 * extra, or else resolves the "TEXT_RESOURCE_ID" string resource, and each new text cuts off the
 * one playing. onDestroy stops and shuts the engine down.
 */
package fr.renbevia.school.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import fr.renbevia.android.utils.Log;

import java.util.Locale;

public class TTSService extends Service implements TextToSpeech.OnInitListener {

	private static final String NAME = TTSService.class.getName();
	public TextToSpeech tts;
	private boolean initDone;
	private String pendingText;

	@Override
	public void onCreate() {
		super.onCreate();
		tts = new TextToSpeech(this, this);
	}

	@Override
	public void onInit(final int pStatus) {

		if (pStatus == TextToSpeech.SUCCESS) {
			if (tts != null) {
				// isLanguageAvailable returns a negative code for a missing or unsupported
				// language, so French is set only on zero or positive results; otherwise the
				// engine keeps its default language.
				if (tts.isLanguageAvailable(Locale.FRANCE) >= 0) {
					// Définit la langue française
					tts.setLanguage(Locale.FRANCE);
				}
				tts.setPitch(1);
				tts.setSpeechRate(1.0f);
				initDone = true;
				if (pendingText != null) {
					final String text = pendingText;
					pendingText = null;
					speak(text);
				}
			}
		}
	}

	@Override
	public IBinder onBind(final Intent pIntent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent pIntent, final int pFlags, final int pStartId) {
		super.onStartCommand(pIntent, pFlags, pStartId);
		if (pIntent != null) {
			final String text = pIntent.getExtras().getString("TEXT");
			if(text != null){
				speak(text);
			}
			else{
				// getInt returns 0 when this key is absent as well.
				final int textResourceId = pIntent.getExtras().getInt("TEXT_RESOURCE_ID");
				speak(textResourceId);

			}
		}
		return START_NOT_STICKY;
	}

	private void speak(int pText) {
		tts.stop(); // Stoppe son d'avant
		final CharSequence help = getResources().getText(pText);
		if (help != null) {
			speak(help.toString());
		}
	}

	private void speak(final String pText) {
		// Until onInit succeeds, text is stored rather than spoken, and each new call overwrites
		// it, so only the most recent text is spoken after init.
		if (tts != null && !initDone) {
			pendingText = pText;
		} else if (tts != null) {
			try {
				// Stopping first means QUEUE_ADD never queues behind older speech, so the new text
				// replaces whatever was playing.
				tts.stop(); // Stoppe son d'avant
				tts.speak(pText, TextToSpeech.QUEUE_ADD, null);
			} catch (Exception e) {
				Log.e(NAME, "Can't speak : TTS error. e=" + e.getMessage(), e);
			}
		} else {
			Log.d(NAME, "Can't speak : TTS not initialized.");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (tts != null) {
				tts.stop();
				tts.shutdown();
			}
		} catch (Exception e) {
			Log.e(NAME, "OnPause TTS error. e=" + e.getMessage(), e);
		}
	}
}
