package fr.renbevia.school.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Gallery;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fr.renbevia.android.context.GlobalApplication;
import fr.renbevia.school.AppHost;
import fr.renbevia.school.R;
import fr.renbevia.school.domain.profile.Profile;
import school.ProfileView;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startReachesLoginInFreeVersion() {
        Activity login = new AppHost().start();

        assertTrue(login instanceof S02LoginActivity);
        GlobalApplication ga = (GlobalApplication) login.getApplicationContext();
        assertTrue(ga.isLicenceChecked());
        assertFalse(ga.isFullLicence());
        Gallery gallery = (Gallery) login.findViewById(R.id.s02_actives_profiles_gallery);
        Profile add = ((ProfileView) gallery.getAdapter().getView(gallery.getCount() - 1, null, gallery)).getProfile();
        assertEquals(R.drawable.profile_add2, add.getImageId());
    }

    /** Thrown in place of System.exit, so the test's JVM lives on. */
    private static class ExitException extends SecurityException {
        final int status;

        ExitException(int pStatus) {
            status = pStatus;
        }
    }

    @Test
    public void backKeyAsksToQuitAndYesEndsTheProcess() {
        Activity login = new AppHost().start();
        login.onBackPressed();

        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = (TextView) dialog.findViewById(R.id._dialog_explanation);
        assertEquals(login.getString(R.string.msg_confirm_exit), text.getText().toString());

        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission pPerm) {
            }

            @Override public void checkExit(int pStatus) {
                throw new ExitException(pStatus);
            }
        });
        try {
            dialog.findViewById(R.id._dialog_yes).performClick();
            fail("System.exit expected");
        } catch (ExitException e) {
            assertEquals(0, e.status);
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(login.isFinishing());
    }
}
