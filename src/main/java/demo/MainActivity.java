/*
 * Reads the build's channel number from the application's manifest meta-data through
 * GameMainActivity.getMetaDataFromApplication, and turns a value that is not a number into 0.
 */
package demo;

import android.app.Activity;
import android.content.Context;

import demo.sdk.GameMainActivity;

/**
 * Base activity of the game. It tells which distribution channel this build belongs to.
 */
public class MainActivity extends Activity {

    /**
     * Manifest meta-data entry that holds the channel number.
     */
    public static final String CHANNEL_KEY = "channel";

    /**
     * Returns the channel number from the manifest, or 0 when the entry is absent or not a number.
     */
    public static int channelFlag(Context context) {
        try {
            // The "0" default lets an absent entry parse straight to 0 without going through the
            // catch.
            return Integer.parseInt(GameMainActivity.getMetaDataFromApplication(context, CHANNEL_KEY, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
