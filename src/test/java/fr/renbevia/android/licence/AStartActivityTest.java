/*
 * Checks the key app's start screen under Robolectric through a subclass whose getters point at
 * the app under test. A static field picks the main intent just before each build, so the two
 * tests differ only in whether that action is one the app answers. When it is, the test expects a
 * started intent with the kill action on the base URI and a "Démarrer"/"Plus tard" dialog.
 * Otherwise nothing is started and the positive button leads to the store.
 */
package fr.renbevia.android.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The key app's start screen, as the key app subclasses it: it looks for the school app
 * (here the app under test, whose S99 answers the kill intent on a content URI).
 */
@RunWith(RobolectricTestRunner.class)
public class AStartActivityTest {

	/** The key app's start screen; mainIntent is the action it looks the school app up with. */
	public static class KeyStartActivity extends AStartActivity {
		/**
		 * Static because Robolectric builds the activity itself with no arguments, so start() has
		 * to set it before the build.
		 */
		static String mainIntent;

		@Override
		protected int getMessageId(MessageId pMsgId) {
			// Every message id maps to the school app's name, so the screen can load a string
			// without resources of its own.
			return fr.renbevia.school.R.string.app_name;
		}

		@Override
		protected int getRessourceId(ResourceId pRessourceId) {
			// Likewise every resource id maps to the school app's icon.
			return fr.renbevia.school.R.drawable.icon;
		}

		@Override
		protected String getURIBase() {
			return "content://school";
		}

		@Override
		protected String getMarketURI() {
			return "market://details?id=fr.renbevia.school";
		}

		@Override
		protected String getComponentPath() {
			return "fr.renbevia.school";
		}

		@Override
		protected String getMainActivity() {
			return "fr.renbevia.school.activities.S01SplashActivity";
		}

		@Override
		protected String getMainIntent() {
			return mainIntent;
		}

		@Override
		protected String getKillIntent() {
			return "fr.renbevia.intent.Kill";
		}
	}

	private KeyStartActivity start(String mainIntent) {
		KeyStartActivity.mainIntent = mainIntent;
		// setup() drives the activity through create, start and resume, so the intent and dialog
		// the assertions read already exist when it returns.
		return Robolectric.buildActivity(KeyStartActivity.class).setup().get();
	}

	private static String button(int which) {
		// Reads the button of the most recent dialog; the cast is needed because getButton is
		// declared on AlertDialog.
		return ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).getText().toString();
	}

	@Test
	public void schoolAppFoundOffersStartAndKillsIt() {
		KeyStartActivity activity = start("fr.renbevia.intent.Kill");
		// Returns the first intent the activity started, or null when it started none, as the
		// second test asserts.
		Intent kill = shadowOf(activity).getNextStartedActivity();
		assertEquals("fr.renbevia.intent.Kill", kill.getAction());
		assertEquals("content://school", kill.getDataString());
		assertEquals("Démarrer", button(DialogInterface.BUTTON_POSITIVE));
		assertEquals("Plus tard", button(DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void schoolAppMissingOffersTheStore() {
		KeyStartActivity activity = start("fr.renbevia.intent.Nothing");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("Aller à la boutique", button(DialogInterface.BUTTON_POSITIVE));
		assertEquals("Plus tard", button(DialogInterface.BUTTON_NEGATIVE));
	}
}
