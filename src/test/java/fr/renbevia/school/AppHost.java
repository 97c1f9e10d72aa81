package fr.renbevia.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import fr.renbevia.school.data.dao.DAOFactory;

/**
 * The start command: runs the app in Robolectric as Android starts it, from the launcher
 * activity of the manifest, and does the host's part only. No key app is installed (an intent
 * nobody answers throws, as on a device) and a text-to-speech engine answers the voice-data
 * check with French and English voices, and tells the app when it is ready. It touches the splash, follows each activity the app
 * starts, prints the screen reached and writes a PNG of it (target/screen.png).
 * Run: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /** The activities the app started and that are still alive, the newest last. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** The intents the app sent for them, to hand the results back under. */
    private final List<Intent> sent = new ArrayList<>();
    private boolean installed;
    /** The speech engines that told the app they are ready. */
    private final Set<TextToSpeech> ready = new HashSet<>();

    /** The host of the previous test of this JVM. */
    private static AppHost previous;

    public AppHost() {
        forgetPreviousTest();
    }

    @Test
    public void run() throws Exception {
        start();
        System.out.println(describe());
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Launches the app, touches the splash and follows it. */
    public Activity start() {
        install();
        Application app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        View screen = current().getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        Activity splash = current();
        splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                screen.getWidth() / 2f, screen.getHeight() / 2f, 0));
        // The splash leaves once its loading task has run: it may wait in the app's task queue.
        long end = System.currentTimeMillis() + 60000;
        do {
            follow();
        } while (current() == splash && System.currentTimeMillis() < end);
        return current();
    }

    /** Opens a screen with the intent that another screen of the app sends, and follows it. */
    public Activity open(Intent intent) {
        install();
        launch(intent, -1);
        return follow();
    }

    /** The host's part: no key app, and a text-to-speech engine with French and English voices. */
    private void install() {
        if (installed) {
            return;
        }
        installed = true;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        ComponentName engine = new ComponentName("host.tts", "host.tts.CheckVoiceData");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(engine);
        IntentFilter filter = new IntentFilter(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(engine, filter);
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
    }

    /**
     * Robolectric gives each test a new application and data folder, but the JVM lives on within
     * a test class: the DAO factory would keep the database of the previous test.
     */
    private void forgetPreviousTest() {
        // Its screens are finished, so that their background tasks (an exercise's timer) end and
        // leave the app's serial task queue to this test.
        if (previous != null) {
            for (ActivityController<? extends Activity> screen : previous.stack) {
                screen.get().finish();
            }
        }
        previous = this;
        try {
            Field helper = DAOFactory.class.getDeclaredField("helper");
            helper.setAccessible(true);
            helper.set(DAOFactory.getUniqueinstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the app run, answering the voice-data checks, starting each activity it asks for and
     * handing results back, until nothing new happens for three seconds (one minute at most).
     */
    public Activity follow() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idle();
            if (step()) {
                quietSince = System.currentTimeMillis();
            } else {
                SystemClock.sleep(50);
            }
        }
        return current();
    }

    /** One move of the host; false when there was nothing to do. */
    private boolean step() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && ready.add(tts)) {
            // A bound engine tells its client it is ready; Robolectric's engine leaves that to us.
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            return true;
        }
        Activity top = current();
        ShadowActivity shadow = shadowOf(top);
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        if (next != null) {
            if (TextToSpeech.Engine.ACTION_CHECK_TTS_DATA.equals(next.intent.getAction())) {
                Intent voices = new Intent();
                ArrayList<String> available = new ArrayList<>();
                available.add("fra-FRA");
                available.add("eng-USA");
                voices.putStringArrayListExtra(TextToSpeech.Engine.EXTRA_AVAILABLE_VOICES, available);
                shadow.receiveResult(next.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, voices);
            } else {
                launch(next.intent, next.requestCode);
            }
            return true;
        }
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(i);
                int requestCode = requestCodes.remove(i);
                Intent request = sent.remove(i);
                ShadowActivity finished = shadowOf(done.get());
                done.pause().stop().destroy();
                if (i == stack.size()) {
                    if (requestCode >= 0) {
                        shadowOf(current()).receiveResult(request, finished.getResultCode(),
                                finished.getResultIntent());
                    }
                    stack.get(i - 1).restart().resume();
                }
                return true;
            }
        }
        return false;
    }

    private void launch(Intent intent, int requestCode) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
            if (!stack.isEmpty() && !current().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            // Robolectric adds the component to the intent it launches: the app's own stays as sent.
            stack.add(Robolectric.buildActivity(type, new Intent(intent)).setup());
            requestCodes.add(requestCode);
            sent.add(intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity reached and the texts it shows, with those of a dialog on top of it. */
    public String describe() {
        StringBuilder text = new StringBuilder("Screen: " + current().getClass().getSimpleName());
        texts(current().getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            text.append("\nDialog:");
            texts(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    public Bitmap screenshot() {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }
}
