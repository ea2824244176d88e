// Stand-in for the game engine's Java bridge (the engine that runs the game's script is not here);
// see README. It logs the script that the engine would run.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", "RunJS " + script);
    }
}
