/*
 * Queues texts sent to this started service, speaks them in arrival order, and stops the service
 * once nothing is left to say. onStartCommand may switch the locale from the "LANGUAGE" extra,
 * queues either the "TEXT" string or the "TEXT_RESOURCE_ID" integer, and creates the engine if
 * none exists. onInit applies the locale and drains the queue. The completion listener then counts
 * utterances down and shuts everything down at zero. messages, pending and tts are shared by
 * onStartCommand, onInit and the listener's thread, so each touches them only while holding the
 * service's monitor.
 */
package fr.renbevia.school.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import fr.renbevia.android.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TTSService2 extends Service implements TextToSpeech.OnInitListener {

	private static final String NAME = TTSService2.class.getName();
	
	private TextToSpeech tts;
	private final List<Object> messages = new ArrayList<Object>();
	/**
	 * Applied only in onInit, so a "LANGUAGE" extra takes effect only when a new engine is
	 * created.
	 */
	private Locale  locale = Locale.FRANCE;
	/**
	 * Counts utterances the engine accepted in speak that have not yet reported completion.
	 */
	private int pending;
	
	@Override
	public synchronized void onInit(final int pStatus) {

		if (pStatus == TextToSpeech.SUCCESS) {
			if (tts != null) {
				if (tts.isLanguageAvailable(this.locale) >= 0) {
					// Définit la langue demandée
					tts.setLanguage(this.locale);
					Log.d(NAME, "Use Locale "+this.locale+" to speech !");
				}
				else{
					Log.e(NAME, "Locale not available : unable to speech ("+this.locale+")");
				}
				tts.setPitch(1);
				tts.setSpeechRate(1.0f);
				
				// Messages received before the engine was ready are spoken in arrival order. The
				// service stops itself once the last one has been spoken.
				while(messages.size() > 0){
					Object msg = messages.get(0);					
					// Resource ids are queued as Integer and plain texts as String, so the type
					// alone picks the speak overload.
					if(msg instanceof Integer)
						speak((Integer)msg);
					else 
						speak(msg.toString());
					messages.remove(0);
				}
				// If no utterance was accepted, no completion callback will follow, so the service
				// stops here instead.
				if (pending == 0) {
					stopSelf();
				}
			}
		} else {
			Log.e(NAME, "Init TTS error !!! ");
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
			final String language = pIntent.getExtras().getString("LANGUAGE");
			if(language != null){
				locale = new Locale(language);
			}			
			Object string = pIntent.getExtras().getString("TEXT");
			if(string == null){
				// Boxed into an Integer so onInit can tell a resource id apart from a text.
				string = pIntent.getExtras().getInt("TEXT_RESOURCE_ID");
			}
			synchronized (this) {
				messages.add(string);
				if(tts == null){
					// A new engine is built on the first request, or after the listener has shut
					// the old one down and cleared it; otherwise a request only joins messages.
					tts = new TextToSpeech(this, this);
					tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {

						@Override
						public void onUtteranceCompleted(String pUtteranceId) {
							Log.d(NAME, "onUtteranceCompleted()");
						    synchronized (TTSService2.this) {
						        pending--;
						        // Shuts down only when the queue is empty and every accepted
						        // utterance has finished. For example, with two accepted
						        // utterances, the first completion leaves pending at 1 and the
						        // second brings it to 0.
						        if (messages.size() == 0 && pending <= 0 && tts != null) {
						            tts.stop();
						            tts.shutdown();
						            tts = null;
						            stopSelf();
						        }
						    }
						}
					});
				}
			}
		}
		return START_NOT_STICKY;
	}

	private void speak(int pText) {
		final CharSequence help = getResources().getText(pText);
		if (help != null) {
			speak(help.toString());
		}
	}

	private void speak(final String pText) {
		if (tts != null) {
			try {
				// QUEUE_ADD keeps each message behind whatever is still playing.
				final HashMap<String, String> params = new HashMap<String, String>();
				// Every utterance carries the same id, so completions are not told apart; the
				// listener only counts them.
				params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, NAME);
				if (tts.speak(pText, TextToSpeech.QUEUE_ADD, params) == TextToSpeech.SUCCESS) {
					pending++;
				}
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
				tts.shutdown();
			}
		} catch (Exception e) {
			Log.e(NAME, "onDestroy TTS error. e=" + e.getMessage(), e);
			
		}
	}
}
