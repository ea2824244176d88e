/*
 * Calls GameMainActivity's static SDK entry points after a launch and checks, from the log, what
 * reached ECUnionSDK and what the activity logged from the SDK's answers. It also covers the back
 * key opening the quit dialog, and every activity lifecycle callback being passed on to the SDK.
 */
package demo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SdkTest extends AppTestBase {
    private static final String MAIN = "GameMainActivity";
    private static final String SDK = "ECUnionSDK";

    @Test
    public void payWithTimeOrderIdIsAnsweredUnpaid() {
        launch();
        SimpleDateFormat hour = new SimpleDateFormat("yyyyMMddHH");
        // The hour is read before and after the call, so the test still passes when pay runs
        // across an hour change.
        String before = hour.format(new Date());
        GameMainActivity.pay();
        String after = hour.format(new Date());
        // The order id: 17 digits of time on the 24-hour clock, then 5 random digits.
        String paid = messages(SDK).get(messages(SDK).size() - 1);
        // The 10-digit hour prefix plus 12 more digits makes the 22-digit order id, which is
        // followed by the pay code.
        assertTrue(paid, paid.matches("pay (" + before + "|" + after + ")\\d{12} test1"));
        assertTrue(messages(MAIN).get(messages(MAIN).size() - 1).matches("pay onFailure errMsg=unpaid: order \\d{22}"));
    }

    @Test
    public void missingOrdersOutcomeIsLogged() {
        launch();
        GameMainActivity.checkMissingOrders();
        assertEquals(1, count(MAIN, "checkMissingOrders onFailure errMsg=no paid order is missing"));
    }

    @Test
    public void loginAgainReachesTheSdk() {
        launch();
        GameMainActivity.login();
        // One sign-in happens at launch and this call adds the second.
        assertEquals(2, count(MAIN, "login onSuccess "));
    }

    @Test
    public void specialAreaReportAndEventsReachTheSdk() {
        launch();
        GameMainActivity.jumpSpecialArea();
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEvent("start");
        GameMainActivity.onEventObject("stage");
        GameMainActivity.onEventValue("coins", 7);
        assertTrue(messages(SDK).containsAll(Arrays.asList("jumpSpecialArea", "onEvent start",
                "onEventObject stage {ss=1}", "onEventValue coins {} 7")));
        // The report is expected as the message right after jumpSpecialArea, and each role and
        // progress key must appear in its map.
        String report = messages(SDK).get(messages(SDK).indexOf("jumpSpecialArea") + 1);
        for (String key : Arrays.asList("roleId", "roleName", "roleLevel", "areaId", "areaName", "chapter",
                "combatValue", "pointValue")) {
            assertTrue(report, report.contains(key + "="));
        }
    }

    @Test
    public void subscriptionQueriesReachTheSdk() {
        launch();
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        assertTrue(messages(SDK).containsAll(Arrays.asList("querySubscriptionStatus: none", "querySubscriptionRecords: none")));
    }

    @Test
    public void backKeyAsksSdkToQuitAndCancelStays() {
        GameMainActivity activity = launch();
        // true means the activity consumed the back key-down instead of passing it on.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel calls the quit listener's onCancel; idling the main looper lets the dialog
        // dismissal run before the checks.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherKeysGoToTheActivity() {
        GameMainActivity activity = launch();
        // A back key-up and any other key are not consumed, and no dialog opens.
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        GameMainActivity activity = launch();
        // The controller drives newIntent; onActivityResult and onRequestPermissionsResult are
        // called directly.
        main.pause().stop().restart().resume().newIntent(new Intent());
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(2, new String[] {"p"}, new int[] {0});
        main.pause().stop().destroy();
        assertTrue(messages(SDK).containsAll(Arrays.asList("onStart", "onRestart", "onResume", "onPause", "onStop",
                "onNewIntent", "onActivityResult 1 -1", "onRequestPermissionsResult 2 [p]", "onDestroy")));
    }
}
