/*
 * Shows one splash ad as soon as the activity is created, and finishes the activity when that ad
 * is dismissed or fails, so the screen underneath comes back. The other listener callbacks only
 * log. Because the ad is built and shown in onCreate, each new instance of this screen asks for
 * exactly one ad.
 */
package demo.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Transition (splash) ad screen, started when the game comes back to the foreground and by
 * GameMainActivity.showSplash. It closes when the ad is dismissed or fails.
 */
public class GameSplashActivity extends Activity {

    private static final String TAG = GameSplashActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ECAd splashAd = new ECAd(this, new IECAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "splash onAdShow");
            }

            @Override
            public void onAdFailed(ECAdError error) {
                Log.i(TAG, "splash onAdFailed: " + error.toString());
                // Without finish here, a failed ad would leave the player on an empty splash
                // screen.
                finish();
            }

            @Override
            public void onAdReady() {
                Log.i(TAG, "splash onAdReady");
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "splash onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "splash onAdDismissed");
                finish();
            }

            @Override
            public void onAdReward() {
                Log.i(TAG, "splash onAdReward");
            }
        }, ECAdType.SPLASH);
        // No loadAd comes first; showAd is handed the placement id directly.
        splashAd.showAd(AdConstant.SPLASH_ID);
    }
}
