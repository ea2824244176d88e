/*
 * Base for the Robolectric tests. launch() builds GameMainActivity through a full setup with a
 * launcher intent. The helpers read back what the app did from ShadowLog, the shadow package
 * manager and the queue of started activities. resetStatics runs before each test so that counters
 * and timestamps kept in static fields do not carry over; helpers that use main need launch() to
 * have been called first.
 */
package demo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the app as Android does (GameApp from the manifest, then GameMainActivity) and reads
 * what reached the stand-ins from the log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected ActivityController<GameMainActivity> main;

    @Before
    public void resetStatics() throws Exception {
        // Statics of app classes outlive a test in Robolectric's sandbox.
        setStatic(GameApp.class, "sessionDepth", 0);
        // A time of zero puts the last video call far in the past, so the first show call in a
        // test is not treated as a repeat.
        setStatic(GameMainActivity.class, "mRewardVideoTime", 0L);
        setStatic(GameMainActivity.class, "mFullVideoTime", 0L);
        // Robolectric has already created the application from the manifest by this point.
        app = RuntimeEnvironment.getApplication();
    }

    protected static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        // The fields are private, so access is forced; a null receiver works only because the
        // fields are static.
        field.setAccessible(true);
        field.set(null, value);
    }

    protected GameMainActivity launch() {
        main = Robolectric.buildActivity(GameMainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        return main.get();
    }

    /** The application info that the package manager hands out, as the manifest gave it. */
    protected ApplicationInfo applicationInfo() {
        // This is the live package info, so tests can edit meta-data that
        // getMetaDataFromApplication reads afterwards.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
    }

    protected String nextStartedActivity() {
        // getNextStartedActivity removes the intent from the queue, so repeated calls walk through
        // the started activities and end with null.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static int count(String tag, String message) {
        int count = 0;
        for (String logged : messages(tag)) {
            // Only exact matches count; a message with extra text is not counted.
            if (logged.equals(message)) {
                count++;
            }
        }
        return count;
    }

    /** The placeholder view that an ad put into the activity, found by its text. */
    protected View placeholder(String text) {
        ViewGroup content = main.get().findViewById(android.R.id.content);
        // Only direct children of the content frame are searched, and that is where addContentView
        // puts the placeholders.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no placeholder " + text);
    }
}
