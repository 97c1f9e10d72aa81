/*
 * Robolectric tests of the profile screens, each driving the app through AppHost from its
 * launcher: creating a profile from the login gallery, opening it, deleting it, and checking the
 * licence with no key app installed. Every user action is followed by a call to the host's follow
 * so the app can start its next activity before anything is asserted. Results are checked both on
 * screen (gallery names, toasts, dialogs, text views) and by counting rows directly in the app's
 * school.db.
 */
package fr.renbevia.school.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.school.AppHost;
import fr.renbevia.school.ExerciseScreen;
import fr.renbevia.school.R;
import school.ProfileView;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /** Rows of school.db that the SQL counts, its values given as parameters. */
    static long count(String pSql, String... pArgs) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("school.db").getPath();
        // The file the app itself writes is opened read-only, so the test sees exactly what the
        // app stored.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        try {
            return DatabaseUtils.longForQuery(db, pSql, pArgs);
        } finally {
            db.close();
        }
    }

    /** The names the login gallery shows, the add entry last. */
    private static List<String> gallery(Activity pLogin) {
        Gallery gallery = (Gallery) pLogin.findViewById(R.id.s02_actives_profiles_gallery);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < gallery.getCount(); i++) {
            // Each entry's view is built from the adapter, so every name is read, including
            // entries not on screen.
            names.add(((ProfileView) gallery.getAdapter().getView(i, null, gallery)).getProfile().getName());
        }
        return names;
    }

    static Activity clickGallery(AppHost pHost, int pPosition) {
        Gallery gallery = (Gallery) pHost.current().findViewById(R.id.s02_actives_profiles_gallery);
        // The entry's view is built from the adapter and passed to the click, so the item does not
        // need to be laid out.
        gallery.performItemClick(gallery.getAdapter().getView(pPosition, null, gallery), pPosition,
                gallery.getItemIdAtPosition(pPosition));
        return pHost.follow();
    }

    private static String toast() {
        // The toast uses its own layout, so its message is found by view id rather than through
        // the toast's text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id._dialog_text)).getText().toString();
    }

    private static Dialog dialog(int pExplanation) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The check compares against the string resource, so it holds whatever the device language
        // is.
        TextView text = (TextView) dialog.findViewById(R.id._dialog_explanation);
        assertEquals(dialog.getContext().getString(pExplanation), text.getText().toString());
        return dialog;
    }

    @Test
    public void createFromLoginRefusesEmptyOrBlankNameThenStoresProfile() {
        AppHost host = new AppHost();
        Activity login = host.start();
        // The add entry is always last, so size minus one opens the creation screen.
        Activity create = clickGallery(host, gallery(login).size() - 1);
        assertTrue(create instanceof S03NewProfileActivity);

        Button button = (Button) create.findViewById(R.id.s03_create_btn);
        button.performClick();
        assertEquals(create.getString(R.string.error_profile_name_required), toast());
        // A refused name leaves the button usable for the next try.
        assertTrue(button.isEnabled());
        ((TextView) create.findViewById(R.id.s03_profile_name_txt)).setText("   ");
        button.performClick();
        assertEquals(create.getString(R.string.error_profile_name_required), toast());
        // Neither the empty name nor the blank one stored anything.
        assertEquals(0, count("SELECT COUNT(*) FROM PROFILE"));

        ((TextView) create.findViewById(R.id.s03_profile_name_txt)).setText("Lou");
        ((Spinner) create.findViewById(R.id.s03_levelList)).setSelection(4);
        button.performClick();

        assertTrue(host.follow() instanceof S02LoginActivity);
        assertEquals("Lou", gallery(login).get(0));
        // The stored ID is the upper-case form of the name: "Lou" is stored as "LOU".
        assertEquals(1, count("SELECT COUNT(*) FROM PROFILE WHERE ID = ? AND NAME = ?", "LOU", "Lou"));
        // A level above the first stores the starting levels of the exercises.
        assertTrue(count("SELECT COUNT(*) FROM EXERCICE_RESULTS WHERE PROFILE_ID = ? AND CURRENT_LEVEL > 1", "LOU") > 0);
    }

    @Test
    public void openProfileShowsModulesAndFreeVersionWarning() {
        // ExerciseScreen stores "Lou" before start, so the gallery opens with Lou at position 0.
        ExerciseScreen screen = new ExerciseScreen();
        screen.host.start();
        Activity home = clickGallery(screen.host, 0);

        assertTrue(home instanceof S04ProfileModulesActivity);
        assertEquals("Lou", ((TextView) home.findViewById(R.id.s04_profile_name)).getText().toString());
        GridView modules = (GridView) home.findViewById(R.id.s04_modules_grid);
        assertTrue(modules.getAdapter().getCount() >= 7);
        assertTrue(modules.getChildCount() > 0);
        // Without the full licence, the home screen shows the free-version warning.
        dialog(R.string.msg_no_licence);
        // One module-result row per module shown proves that opening the profile stored a row for
        // each module.
        assertEquals(modules.getAdapter().getCount(),
                count("SELECT COUNT(*) FROM MODULE_RESULTS WHERE PROFILE_ID = ?", "LOU"));
    }

    @Test
    public void deleteProfileRemovesItAndItsResults() {
        ExerciseScreen screen = new ExerciseScreen();
        // Forcing a level writes an exercise-result row, so the zero count after deletion shows
        // that the row was actually removed.
        screen.level("letters", "LETTERS1", 2);
        screen.host.start();
        Activity home = clickGallery(screen.host, 0);

        shadowOf(home).clickMenuItem(R.id.menu_delete);
        dialog(R.string.msg_confirm_profile_delete).findViewById(R.id._dialog_yes).performClick();

        Activity login = screen.host.follow();
        assertTrue(login instanceof S02LoginActivity);
        // Only the add entry remains.
        assertEquals(1, gallery(login).size());
        assertEquals(0, count("SELECT COUNT(*) FROM PROFILE WHERE ID = ?", "LOU"));
        assertEquals(0, count("SELECT COUNT(*) FROM EXERCICE_RESULTS WHERE PROFILE_ID = ?", "LOU"));
    }

    @Test
    public void licenceScreenCheckWithoutKeyAppStaysInvalid() {
        AppHost host = new AppHost();
        Activity login = host.start();
        shadowOf(login).clickMenuItem(R.id.menu_licence);
        Activity licence = host.follow();
        assertTrue(licence instanceof S10LicenceActivity);

        // With no key app installed, the check's intent has no answer.
        licence.findViewById(R.id.s10_check_btn).performClick();
        host.follow();

        assertEquals("Impossible de se connecter à l'application de licence",
                ((TextView) licence.findViewById(R.id.s10_licence_test)).getText().toString());
        assertEquals("Licence invalide", ((TextView) licence.findViewById(R.id.s10_licence)).getText().toString());
        assertFalse(((GlobalApplication) licence.getApplicationContext()).isFullLicence());
    }
}
