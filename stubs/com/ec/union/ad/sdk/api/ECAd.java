// Stand-in for the ad SDK's ad object (the SDK is outside code and no ad network is reached); see
// README. Each call answers at once on the calling thread. Banner, feed and infeed ads show a plain
// coloured placeholder view; the full-screen types play through at once.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.ECFeedAdData;
import com.ec.union.ad.sdk.platform.IECAdFeedAdDataListener;
import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.Collections;

/**
 * Keeps one ready flag that loadAd sets and showAd clears, but showAd never checks it, so an ad
 * can be shown without a prior load. Banner, feed and infeed share one TextView, added to the
 * activity on the first show and reused after that; setVisibility does nothing until that first
 * show. A feed ad whose data listener is set also hands out an ECFeedAdData, whose onClick reports
 * to this ad's listener. The lifecycle hooks have empty bodies.
 */
public class ECAd {
    private static final String TAG = "ECAd";

    private final Activity activity;
    private final IECAdListener listener;
    private final ECAdType type;
    private IECAdFeedAdDataListener feedAdDataListener;
    private boolean ready;
    private TextView placeholder;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.activity = activity;
        this.listener = listener;
        this.type = type;
        Log.i(TAG, "new " + type);
    }

    public void setFeedAdDataListener(IECAdFeedAdDataListener feedAdDataListener) {
        this.feedAdDataListener = feedAdDataListener;
    }

    public void loadAd(String id) {
        Log.i(TAG, "loadAd " + type + " " + id);
        if (TextUtils.isEmpty(id)) {
            listener.onAdFailed(new ECAdError(-1, "empty placement id"));
            return;
        }
        ready = true;
        listener.onAdReady();
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(String id) {
        Log.i(TAG, "showAd " + type + " " + id);
        if (TextUtils.isEmpty(id)) {
            listener.onAdFailed(new ECAdError(-1, "empty placement id"));
            return;
        }
        ready = false;
        switch (type) {
            case BANNER:
            case FEED:
            case INFEED:
                if (placeholder == null) {
                    placeholder = new TextView(activity);
                    placeholder.setTextColor(Color.WHITE);
                    placeholder.setBackgroundColor(type == ECAdType.BANNER ? Color.rgb(0, 70, 160)
                            : type == ECAdType.FEED ? Color.rgb(0, 110, 50) : Color.rgb(130, 0, 110));
                    activity.addContentView(placeholder, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                            type == ECAdType.BANNER ? Gravity.BOTTOM : Gravity.TOP));
                }
                placeholder.setText(type + " " + id);
                // A new ad is loaded and shown; the app sets its visibility on onAdReady.
                placeholder.setVisibility(View.VISIBLE);
                listener.onAdReady();
                listener.onAdShow();
                if (type == ECAdType.FEED && feedAdDataListener != null) {
                    feedAdDataListener.onFeedAdData(new ECFeedAdData(listener, "Ad " + id, "Feed ad " + id,
                            Collections.singletonList("ad://" + id + "/image"),
                            Collections.singletonList("ad://" + id + "/icon")));
                }
                break;
            default:
                listener.onAdShow();
                if (type == ECAdType.REWARDVIDEO) {
                    listener.onAdReward();
                }
                listener.onAdDismissed();
        }
    }

    public void setVisibility(boolean visible) {
        if (placeholder != null) {
            placeholder.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
