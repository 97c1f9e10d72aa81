package fr.renbevia.android.framework.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;

import fr.renbevia.android.utils.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * This class manage Text to Speech API !</br>
 * 
 * You can create a new TTS engine and speak a message.</br>
 * Note that you can pause or shutdow an engine.</br>
 * If you pause an engine, you can resume later.</br>
 * If you shutdow an engine, you must recreate engine if you want to use it later.
 * 
 */
public class TextToSpeechService implements ITextToSpeechHelper
{
	/**
	 * Enumeration of the possible type of TTS status
	 */
	public enum TTSStatus
	{
		/**
		 * NEW lasts until onInit runs. ERROR and SHUTDOWN are terminal: no method moves the status
		 * out of either, so the service must be recreated.
		 */
		NEW, WAITING_MESSAGE, SPEAKING, PAUSED, SHUTDOWN, ERROR;

		/**
		 * boolean which tells us if this engine can speak.
		 * 
		 * @return True if the engine can speak, false otherwise
		 */
		public boolean canSpeak()
		{
			// True only for WAITING_MESSAGE and SPEAKING.
			return this != NEW && this != PAUSED && this != SHUTDOWN && this != ERROR;
		}

		/**
		 * Boolean which tells us if this engine is ready to use !
		 * 
		 * @return True if it's ready, false otherwise.
		 */
		public boolean isReady()
		{
			// Unlike canSpeak(), this also counts PAUSED as ready.
			return this != NEW && this != SHUTDOWN && this != ERROR;
		}
	}

	/**
	 * Interface if you want to be notified as soon as your TTS Engine is ready !
	 */
	public interface OnTTSInitListener
	{
		/**
		 * Callback when all is successfully done !
		 * 
		 * @param pTextToSpeechService
		 *            TTS Service that we just created.
		 */
		void onSuccess(TextToSpeechService pTextToSpeechService);

		/**
		 * Callback when all failed !
		 * 
		 * @param pTextToSpeechService
		 *            TTS Service that we just created.
		 */
		void onFailure(TextToSpeechService pTextToSpeechService);
	}

	private static String		NAME		= TextToSpeechService.class.getName();

	private TextToSpeech		tts;
	private Context				context;
	private String				packageName;

	/**
	 * This queue is also the monitor for wait/notify between speak() and MySpeaker. clear() sets
	 * it to null, and volatile lets the background task see that.
	 */
	private volatile Queue<Utterance> messages =
													new ConcurrentLinkedQueue<Utterance>();
	private volatile TTSStatus	status		= TTSStatus.NEW;

	private OnTTSInitListener	listener;
	private String				id;

	private boolean				useCache	= false;

	private MySpeaker			speaker		= null;

	/**
	 * Constructor of the TTS engine used to speak...</br>
	 * Use the given listener when all is done !
	 * 
	 * @param pContext
	 *            Application context
	 * @param pId
	 *            Engine Identifier (use for your current DEBUG)
	 * @param pListener
	 *            TTS Listener
	 */
	public TextToSpeechService(Context pContext, final String pId, OnTTSInitListener pListener)
	{
		super();
		context = pContext;
		id = pId;
		// Passed to addSpeech() when a resource id is cached.
		packageName = "fr.renbevia.school";
		listener = pListener;
		// Create the TTS
		// ##############
		tts = new TextToSpeech(pContext, new TextToSpeech.OnInitListener()
		{
			@Override
			public void onInit(int pStatus)
			{
				// Vérification si le TTS peut être utilisé ou pas !
				if (pStatus == TextToSpeech.SUCCESS)
				{
					logI("TTS installed and can be used !");
					// This runs before the listener, so onSuccess sees WAITING_MESSAGE with the
					// speaker already running.
					init(tts);
					if (listener != null)
					{
						listener.onSuccess(TextToSpeechService.this);
						// Cleared so the callback fires at most once.
						listener = null;
					}
				}
				else
				{
					logE("Init error : no text to speech !");
					error();
					if (listener != null)
					{
						listener.onFailure(TextToSpeechService.this);
						listener = null;
					}
				}
			}

		});
	}

	/**
	 * Put the engine in error status.
	 */
	private boolean error()
	{
		status = TTSStatus.ERROR;
		return true;
	}

	/**
	 * Initialise the TTS instance and check if the previous engine is paused of if we want to shutdown it.
	 * 
	 * @param pTTS
	 *            TTS engine to initialize
	 */
	private boolean init(TextToSpeech pTTS)
	{
		boolean result = false;
		switch (status)
		{
			// NEW passes through PAUSED so resume() accepts it and starts the speaker, then falls
			// into default to attach the completion listener.
			case NEW : // Initial status of TTS
				status = TTSStatus.PAUSED;
				resume();
				// Don't put a break !!!
			default :
				// Add a listener on the engine :
				pTTS.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener()
				{
					@Override
					public void onUtteranceCompleted(String pUtteranceId)
					{
						logI("Message [" + pUtteranceId + "] traité !");
					}
				});
				result = true;
				break;
			// Every status has its own label, so default is reached only by the fallthrough from
			// NEW.
			case PAUSED :
				logE("No initialisation because engine in pause...");
				result = true;
				break;
			case SHUTDOWN :
				logI("No initialisation because engine must shutdown...");
				result = true;
				break;
			case ERROR :
				logE("Can't init engine in ERROR !!!");
				break;
			case WAITING_MESSAGE :
			case SPEAKING :
				logE("Can't initialize an engine with this status " + status);
				break;
		}
		return result;
	}

	/**
	 * Stop each message read by the speaker.</br>
	 * </br>
	 * Note that only the current message will be stopped the others messages in queue will be processed in order.
	 * To remove others messages in the queue you must pause the speaker or shutdow the current engine.
	 */
	@Override
	public boolean stop()
	{
		boolean result = false;
		try
		{
			switch (status)
			{
				case WAITING_MESSAGE :
				case SPEAKING :
				case PAUSED :
					// Only the current utterance is interrupted; the speaker keeps polling the
					// queue.
					int returnCode = tts.stop();
					if (returnCode == TextToSpeech.ERROR)
					{
						logE("Can't stop TTS !");
						break;
					}
					result = true;
					break;
				case NEW :
					logI("Engine not initialised : nothing to stop !");
					result = true;
					break;
				case SHUTDOWN :
					logI("Engine shutdowned : nothing to stop !");
					break;
				default :
					result = true;
					break;
			}
		}
		catch (Exception e)
		{
			Log.e(NAME, "e=" + e, e);
		}
		return result;
	}

	@Override
	public boolean stopAndWait()
	{
		boolean ok = stop();
		if (ok)
		{
			// Polls every 20 ms for at most 1000 ms. An interrupted sleep does not advance
			// waitTime, so interrupts can stretch the wait.
			int maxWait = 1000;
			int waitDuration = 20;
			int waitTime = 0;
			while (tts.isSpeaking() && waitTime < maxWait)
			{
				try
				{
					Thread.sleep(waitDuration);
					waitTime = waitTime + waitDuration;
				}
				catch (InterruptedException ie)
				{
				}
			}
		}
		return ok;
	}

	/**
	 * Shutdown the engine.</br>
	 * All messages speaking or in waiting will be lost !!</br>
	 * To speak again, you must recreate the TTSService.
	 */
	public boolean shutdown()
	{
		boolean result = false;
		try
		{
			switch (status)
			{
				// Fallthrough is deliberate: each status releases what it holds, then continues to
				// the less active ones. SPEAKING drops the queue, WAITING_MESSAGE ends the
				// speaker, PAUSED frees the engine, and all of them reach clear().
				case SPEAKING :
					// stop curretnly reading in order to shutdown immediatly !
					// ########################################################
					stop();
					// remove all messages in waiting
					// ##############################
					messages.clear();
				case WAITING_MESSAGE :
					// This only clears the loop flag; the task exits once its current wait
					// returns.
					speaker.stop();
					speaker = null;
				case PAUSED :
				case NEW :
					tts.shutdown();
					tts = null;
					// Status is now shutdown
					logI("Shutdown TTS Engine. Old status=" + status);
					status = TTSStatus.SHUTDOWN;
				case SHUTDOWN :
					// clear resources
					clear();
					result = true;
					break;
				case ERROR :
					logE("Engine in error : only release it !");
					if (tts != null)
					{
						tts.shutdown();
						tts = null;
					}
					break;
			}
		}
		catch (Exception e)
		{
			Log.e(NAME, "e=" + e, e);
		}
		return result;
	}

	/**
	 * Put the engine in pause. It can be resumed later.
	 */
	public boolean pause()
	{
		boolean result = false;
		try
		{
			switch (status)
			{
				// Falls through to PAUSED the same way, releasing the speaker on the way.
				case SPEAKING :
					// stop curretnly reading in order to pause it immediatly !
					// ########################################################
					stop();
					// remove all messages in waiting
					// ##############################
					messages.clear();
				case WAITING_MESSAGE :
					speaker.stop();
					// cancel(true) interrupts the worker thread, so its 30 s wait ends now and the
					// loop sees work == false.
					speaker.cancel(true);
					speaker = null;
				case NEW :
					logI("Pause TTS Engine. Old status=" + status);
					status = TTSStatus.PAUSED;
					result = true;
					break;
				case SHUTDOWN :
					logE("Can't pause an engine shutdowned... Current status = " + status);
					break;
				case ERROR :
					logE("Can't pause engine in error !");
					break;
				case PAUSED :
					result = true;
			}
		}
		catch (Exception e)
		{
			Log.e(NAME, "e=" + e, e);
		}
		return result;
	}

	/**
	 * Resume the engine in order to process incoming messages !
	 */
	public boolean resume()
	{
		try
		{
			switch (status)
			{
				// Only PAUSED is accepted, so a new speaker is started only after the previous one
				// was released.
				case PAUSED :
					logI("Resume TTS Engine. Old status=" + status);
					status = TTSStatus.WAITING_MESSAGE;
					speaker = new MySpeaker();
					// The speaker loop occupies its AsyncTask worker thread until stopped.
					speaker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
					break;
				case WAITING_MESSAGE :
				case SPEAKING :
					logE("Can't resume this engine because it's currently working. Use pause() before resume()... Current status = " + status);
					return false;
				case NEW :
					logI("Initialisation in progress... can't resume.");
					return false;
				case SHUTDOWN :
					logE("Can't resume an engine shutdowned... Current status = " + status);
					return false;
				case ERROR :
					logE("Can't resume engine in error !");
					return false;
			}
			return true;
		}
		catch (Exception e)
		{
			Log.e(NAME, "e=" + e, e);
		}
		return false;
	}

	/**
	 * Put the current message in queue and notify speaker in order to process it.
	 * 
	 * @param pMessage
	 *            the message to speak...
	 * @return true if speak was ok false otherwise.
	 */
	@Override
	public boolean speak(Utterance pMessage)
	{
		boolean result = false;
		try
		{
			switch (status)
			{
				// In NEW, messages are queued and spoken once init() starts the speaker, which
				// drains the queue on its first pass.
				case NEW :
				case WAITING_MESSAGE :
				case SPEAKING :
					logI("Add message in queue " + pMessage);
					messages.add(pMessage);
					notifyNewMessage();
					break;
				case PAUSED :
					logE("Can't speak : engine paused !!");
					return result;
				case SHUTDOWN :
					logE("Can't speak : shutdown in progress !!");
					return result;
				case ERROR :
					logE("Can't speak engine in error !");
					return result;
			}
			result = true;
		}
		catch (Exception e)
		{
			Log.e(NAME, "e=" + e, e);
		}
		return result;
	}

	/**
	 * Allow to notify the current thread of speaker that there's a message to read in the queue ! </br>
	 */
	private void notifyNewMessage()
	{
		// notify() needs the monitor. The speaker holds it while draining the queue, so the caller
		// blocks until that pass ends.
		synchronized (messages)
		{
			messages.notify();
			logI("Dring ! Dring !");
		}

	}

	/**
	 * Log an error message
	 * 
	 * @param pMessage
	 */
	private void logE(String pMessage)
	{
		Log.e(NAME, id + " : " + pMessage);
	}

	/**
	 * Log an information message
	 * 
	 * @param pMessage
	 */
	private void logI(String pMessage)
	{
		Log.v(NAME, id + " : " + pMessage);
	}

	@Override
	public boolean isIvonaEngine()
	{
		try
		{
			// Looked up by name through reflection, so this still runs when the engine class has
			// no getDefaultEngine method.
			Class c = tts.getClass();

			Method[] mets = c.getMethods();
			for (Method m : mets)
			{
				if (m.getName().equals("getDefaultEngine"))
				{
					String packageName = (String) m.invoke(tts);
					return packageName.contains("ivona");
				}
			}
		}
		catch (Exception e)
		{

		}
		return true;
	}

	@Override
	public String getDefaultEngine()
	{
		try
		{
			Class c = tts.getClass();

			Method[] mets = c.getMethods();
			for (Method m : mets)
			{
				if (m.getName().equals("getDefaultEngine"))
				{
					String packageName = (String) m.invoke(tts);
					return packageName;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "Erreur : " + e.getMessage();
		}
		// Reached when no method of that name exists.
		return "Unknown SDK 2.1?";

	}

	@Override
	public boolean isFrenchAvailable()
	{
		return isLanguageAvailable(Locale.FRENCH);
	}

	@Override
	public boolean isEnglishAvailable()
	{
		return isLanguageAvailable(Locale.ENGLISH);
	}

	private boolean isLanguageAvailable(Locale pLocale)
	{
		// Any other result, including partial country or variant matches, counts as available.
		int resultLang = tts.isLanguageAvailable(pLocale);
		return (resultLang != TextToSpeech.LANG_MISSING_DATA && resultLang != TextToSpeech.LANG_NOT_SUPPORTED);
	}

	/**
	 * Say us if the engine is ready to speak or not.
	 * 
	 * @return True if tts is ok.
	 * @see fr.renbevia.android.framework.activities.ITextToSpeechHelper#isReady()
	 */
	@Override
	public boolean isReady()
	{
		return status.isReady();
	}

	/**
	 * Nullify all references, clean queue and clear all variables !
	 */
	private void clear()
	{
		tts = null;
		if (speaker != null)
		{
			speaker.stop();
		}
		speaker = null;
		packageName = null;
		context = null;
		listener = null;
		if (messages != null)
		{
			messages.clear();
		}
		messages = null;
		status = TTSStatus.SHUTDOWN;
		id = null;
	}

	/**
	 * Drains the queue, waits for a notify or 30 s, and repeats until stop() is called.
	 */
	class MySpeaker extends AsyncTask<Void, Void, Void>
	{
		private boolean	work	= true;

		/**
		 * Stop the reading and let the AsyncTask finish properly.
		 */
		public void stop()
		{
			work = false;
		}

		/**
		 * Do the waiting for any new message in background !
		 */
		@Override
		protected Void doInBackground(Void... pParams)
		{
			logI("Speaker started !");
			// Local copy so clear() nulling the field does not null it while the loop runs.
			Queue<Utterance> messages = TextToSpeechService.this.messages;
			while (work && messages != null)
			{
				try
				{
					synchronized (messages)
					{
						// Trait all messages in queue !
						// #############################
						logI("Go to work ! " + messages.size() + " utterances to process !");
						speak();
						// Put the engine in waiting mode !
						// ################################
						logI("ZZZ ZZZ !");
						// wait() releases the monitor, so speak() callers can add a message and
						// notify.
						messages.wait(30000); // wait or a notify or a timeout
																				// after 30 seconds !
					}
				}
				catch (InterruptedException ie)
				{

				}
			}
			logI("Speaker end !");
			return null;
		}

		/**
		 * Speak the current queue of utterances of Success !
		 */
		private void speak()
		{
			logI("Speaker check message queue !");
			// SPEAKING during the drain and WAITING_MESSAGE afterwards are what pause() and
			// shutdown() switch on.
			status = TTSStatus.SPEAKING;
			// Local copy so clear() nulling the field does not null it in the middle of a drain.
			TextToSpeech tts = TextToSpeechService.this.tts;
			Queue<Utterance> messages = TextToSpeechService.this.messages;
			if (status.canSpeak() && tts != null && messages != null)
			{
				Utterance message = null;
				while ((message = messages.poll()) != null)
				{
					int resourceId = message.getResourceId();
					// -1 marks a text-only utterance.
					if (resourceId != -1)
					{
						// In the case of we want to use caching, check if the message is already created.
						// #######################################################################
						if (useCache && message.getText() == null)
						{
							// For example, resource 42 gives the key "msg_42". That key becomes
							// the spoken text, and the engine maps it to the cached resource.
							String fileName = "msg_" + resourceId;
							Log.v(NAME, "Mise en cache du message : resourceId=" + resourceId + " key=" + fileName + " id="
									+ message.getInternalId());
							// Ask TTS cache to add this message !
							// ###################################
							int returnCode = tts.addSpeech(fileName, packageName, resourceId);
							// 0 is TextToSpeech.SUCCESS.
							if (returnCode == 0)
							{
								logI("Mise en cache réussie (" + fileName + ")");
								message.setText(fileName);
							}
							else
							{
								logE("Echec de la mise en cache de (" + fileName + ")");
							}
						}
						if (message.getText() == null)
						{
							// Used when caching is off or has failed, so the resource string is
							// spoken directly.
							message.setText(context.getResources().getString(resourceId));
						}
					}
					if (message.getText() != null)
					{
						// check locale !
						// ##############
						if (message.getLocale() != null && message.getLocale() != tts.getLanguage())
						{
							int result = tts.isLanguageAvailable(message.getLocale());
							if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
							{
								logE("Locale not available use previous language !!! Locale asked=" + message.getLocale()
										+ " Locale used=" + tts.getLanguage());
							}
							else
							{
								tts.setLanguage(message.getLocale());

							}
						}
						else if (message.getLocale() == null)
						{
							tts.setLanguage(Locale.FRENCH);
						}
						HashMap<String, String> params = null;
						// Now, do the speaking !
						// ######################
						params = new HashMap<String, String>();
						// The utterance id lets onUtteranceCompleted log which message finished.
						params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, message.getInternalId());
						logI("Message [" + message.getInternalId() + "] à traiter !");
						int returnCode = -1;
						if (!isIvonaEngine())
						{
							// Other engines: collapse doubled schwa and lower-case the text
							String text = message.getText().replace((char) 601 + "" + (char) 601, (char) 601 + "");
							if (text.length() > 1)
							{
								text = text.toLowerCase();
							}
							// QUEUE_ADD keeps messages in order instead of interrupting the one
							// playing.
							returnCode = tts.speak(text, TextToSpeech.QUEUE_ADD, params);
						}
						else
						{
							returnCode = tts.speak(message.getText(), TextToSpeech.QUEUE_ADD, params);
						}
						if (returnCode == TextToSpeech.SUCCESS)
						{
							logI("Speak réussi [" + message.getText() + "]");
						}
						else
						{
							logI("Speak en erreur [" + message.getText() + "]");
						}
					}
					else
					{
						logE("Text null : can't speak !");
					}
				}
			}
			// Hand the status back only if pause() or shutdown() did not change it meanwhile.
			if (status == TTSStatus.SPEAKING)
			{
				status = TTSStatus.WAITING_MESSAGE;
			}
		}
	}

}
