/*
 * Checks app start-up and the splash flow. It covers the SDK hooks called from the application and
 * the main activity, ads being built once, sign-in, when GameSplashActivity is started, and how
 * manifest meta-data is read. Tests look at the started-activity queue to see whether a splash was
 * requested, and build that activity themselves to run it.
 */
package demo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GameAppTest extends AppTestBase {

    @Test
    public void startForwardsToSdkBuildsEachAdOnceAndLogsIn() {
        GameMainActivity activity = launch();
        assertTrue(messages("ECUnionSDK").containsAll(Arrays.asList(
                "attachBaseContext", "onApplicationCreate", "onMainActivityCreate GameMainActivity")));
        // After launch there are eight ECAd log lines; calling initAd again must add none, so each
        // ad is created only once.
        assertEquals(8, messages("ECAd").size());
        activity.initAd();
        assertEquals(8, messages("ECAd").size());
        assertTrue(messages("GameMainActivity").contains("login onSuccess "));
    }

    @Test
    public void comingToForegroundShowsSplashAdThatClosesWhenDismissed() {
        launch();
        // peek leaves the intent queued, so the next line can build the splash from it.
        assertEquals(GameSplashActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        GameSplashActivity splash = Robolectric.buildActivity(GameSplashActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(1, count("ECAd", "showAd SPLASH 100000677"));
        // The ad played and was dismissed during setup, so the splash has already called finish.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOnlyWhenNoOtherActivityIsStarted() {
        launch();
        shadowOf(app).clearNextStartedActivities();
        // While another started activity is running the session stays open, so main coming back
        // starts no splash; once that activity stops, main's restart counts as a new session.
        ActivityController<GameSplashActivity> other = Robolectric.buildActivity(GameSplashActivity.class).create().start();
        main.pause().stop().restart().resume();
        assertNull(nextStartedActivity());
        other.stop();
        main.pause().stop().restart();
        assertEquals(GameSplashActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void channel1007ShowsNoSplash() {
        // The channel is changed before launch because it is read while the app starts.
        applicationInfo().metaData.putInt("channel", 1007);
        launch();
        assertNull(nextStartedActivity());
    }

    @Test
    public void showSplashStartsSplashOnlyWhileResumed() {
        launch();
        shadowOf(app).clearNextStartedActivities();
        GameMainActivity.showSplash();
        assertEquals(GameSplashActivity.class.getName(), nextStartedActivity());
        main.pause();
        GameMainActivity.showSplash();
        assertNull(nextStartedActivity());
    }

    @Test
    public void metaDataGivesValueDefaultOrEmptyOnError() {
        assertEquals("1001", GameMainActivity.getMetaDataFromApplication(app, "channel", "d"));
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(app, "absent", "d"));
        applicationInfo().metaData.putString("empty", "");
        assertEquals("d", GameMainActivity.getMetaDataFromApplication(app, "empty", "d"));
        // A null context, an empty key or missing meta-data give an empty string instead of the
        // default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "channel", "d"));
        assertEquals("", GameMainActivity.getMetaDataFromApplication(app, "", "d"));
        applicationInfo().metaData = null;
        assertEquals("", GameMainActivity.getMetaDataFromApplication(app, "channel", "d"));
    }
}
