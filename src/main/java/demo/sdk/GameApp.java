/*
 * Initializes ECUnionSDK when the application attaches its base context and when it is created. It
 * then tracks how many activities are started in the process. When that count rises from zero and
 * the rise is not an activity being recreated for a configuration change, a GameSplashActivity is
 * launched over GameMainActivity, except when the channel is 1007.
 */
package demo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ec.union.ecu.pub.ECUnionSDK;

import demo.MainActivity;

public class GameApp extends Application {
    private static final String TAG = "GameApp";
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when the SDK receives it.
        ECUnionSDK.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ECUnionSDK.onApplicationCreate(this);
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    /**
     * Count of activities started but not yet stopped, shared with the static callbacks below.
     */
    private static int sessionDepth;
    /**
     * Whether the last stopped activity stopped to be recreated for a configuration change, which
     * is no return from the background.
     */
    private static boolean changingConfigurations;
    private static ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            Log.i(TAG, "onActivityCreated--" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.i(TAG, "onActivityStarted--" + activity.getLocalClassName());
            // 回到前台时展示转场广告（1007 渠道除外）
            if (sessionDepth == 0 && !changingConfigurations) {
                // Example: leaving and returning to the app takes the count from one to zero, then
                // sees zero and false, so the splash shows; a rotation instead sets the flag, so
                // it does not. A cold start also sees zero and false.
                if (activity instanceof GameMainActivity) {
                    int channel = MainActivity.channelFlag(activity.getApplicationContext());
                    if (channel != 1007) {
                        activity.startActivity(new Intent(activity, GameSplashActivity.class));
                    }
                }
            }
            // Incremented after the check, so the check sees the count from before this start.
            sessionDepth++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Log.i(TAG, "onActivityResumed--" + activity.getLocalClassName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.e(TAG, "onActivityPaused--" + activity.getLocalClassName());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            Log.i(TAG, "onActivityStopped--" + activity.getLocalClassName());
            // Recorded on every stop, so the next start sees only the latest stop's value.
            changingConfigurations = activity.isChangingConfigurations();
            // The guard keeps the count at zero or above if stops outnumber counted starts.
            if (sessionDepth > 0) {
                sessionDepth--;
            }
            if (sessionDepth == 0) {
                // 切换后台
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
