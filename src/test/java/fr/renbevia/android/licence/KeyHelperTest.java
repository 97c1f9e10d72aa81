package fr.renbevia.android.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The licence key protocol: request keys, answer keys, and the checker activity of the key app
 * that turns one into the other.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyHelperTest {

	@Test
	public void requestKeyPassesCheck() {
		String key = KeyHelper.getKey();
		assertNotNull(key);
		// The key travels as one segment of a content URI.
		assertEquals(key, Uri.parse("content://school_key/" + key).getLastPathSegment());
		assertTrue(KeyHelper.checkKey(key));
		assertFalse(KeyHelper.checkKey("0123456789abcdef0123456789abcdef0123456789abcdef0123456789"));
	}

	@Test
	public void answerKeyGivesItsStatus() {
		assertEquals(-1, KeyHelper.getStatusFromKey(KeyHelper.getKey(Activity.RESULT_OK)));
		assertEquals(0, KeyHelper.getStatusFromKey(KeyHelper.getKey(Activity.RESULT_CANCELED, "Bad input key")));
	}

	@Test
	public void badAnswerKeys() {
		assertEquals(-3000, KeyHelper.getStatusFromKey("garbage"));
		assertEquals(-3000, KeyHelper.getStatusFromKey(KeyHelper.getKey() + "00"));
		assertEquals(-5000, KeyHelper.getStatusFromKey(""));
		assertEquals(-5000, KeyHelper.getStatusFromKey(null));
	}

	@Test
	public void checkerAnswersFreshKey() {
		assertEquals(-1, checkerStatus(KeyHelper.getKey()));
	}

	@Test
	public void checkerRefusesBadKey() {
		assertEquals(0, checkerStatus("garbage"));
	}

	/** Starts the checker with a key as the key app gets it and reads the status of its answer. */
	private static int checkerStatus(String pKey) {
		Intent intent = new Intent().setData(Uri.parse("content://school_key/" + pKey));
		Activity activity = Robolectric.buildActivity(LicenceCheckerActivity.class, intent).create().get();
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		return KeyHelper.getStatusFromKey(shadow.getResultIntent().getStringExtra(KeyHelper.KEY_VAR_NAME));
	}
}
