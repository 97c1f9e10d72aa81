/*
 * Validates a key sent by another app and answers with a new encrypted key. The key is the last
 * path segment of the incoming Intent's URI. KeyHelper.checkKey accepts it only if it decrypts to
 * a timestamp under 10 seconds old. The reply key goes in the KEY_VAR_NAME extra.
 */
package fr.renbevia.android.licence;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Activité du service de vérification de clef.
 * Vérifie la clef contenue dans l'URI de l'Intent reçu et renvoie une clef de réponse.
 */
public class LicenceCheckerActivity extends Activity
{
	@Override
	protected void onCreate(final Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);

		// Récupère la clef transmise.
		Log.i(this.getClass().getName(), "Service check licence called.");
		final Intent it = getIntent();
		try
		{
			if (it == null)
			{
				Log.i(this.getClass().getName(), "No intent : nothing to check.");
				setResult(RESULT_CANCELED, it);
			}
			else
			{
				Uri intentUri = it.getData();
				// A null URI throws here, and the catch still returns a reply key.
				String key = intentUri.getLastPathSegment();
				Log.v(this.getClass().getName(), "key received");

				// Vérifie la clef.
				if (KeyHelper.checkKey(key))
				{
					Log.v(this.getClass().getName(), "Key ok : generate a result key.");

					final Intent dataIntent = new Intent();
					final String outputKey = KeyHelper.getKey(Activity.RESULT_OK);
					dataIntent.putExtra(KeyHelper.KEY_VAR_NAME, outputKey);
					setResult(Activity.RESULT_OK, dataIntent);
				}
				else
				{
					Log.i(this.getClass().getName(), "Bad key");
					final Intent dataIntent = new Intent();
					dataIntent.putExtra(KeyHelper.KEY_VAR_NAME, KeyHelper.getKey(Activity.RESULT_CANCELED, "Bad input key"));
					// The result code stays RESULT_OK even on rejection; the verdict travels as
					// status RESULT_CANCELED (0) inside the key, plus a message.
					setResult(Activity.RESULT_OK, dataIntent);
				}
			}
		}
		catch (Exception e)
		{
			Log.e(this.getClass().getName(), "Bad key e=" + e, e);
			final Intent dataIntent = new Intent();
			dataIntent.putExtra(KeyHelper.KEY_VAR_NAME, KeyHelper.getKey(Activity.RESULT_CANCELED, e.getMessage()));
			setResult(Activity.RESULT_OK, dataIntent);
		}

		// Every path ends here, so the caller gets its result immediately.
		finish();
	}
}
