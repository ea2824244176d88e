/*
 * Runs the app outside a device. It launches GameMainActivity with a launcher intent, runs any
 * splash that launch started, and then invokes the requested static methods in order, running a
 * splash again after each call. Arguments are converted from text to boolean or int to match the
 * parameter types, and anything else stays a String. From then on, logs stream to standard output
 * as they are written.
 */
package demo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app in Robolectric, its host here, as Android's launcher does, and then plays the
 * game engine's bridge: each "name" or "name:arg[:arg]" in -Dcall (comma separated) calls that
 * public static method of GameMainActivity. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // GameApp was created before this method; print its log too.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // From here on, each log line is printed as it is written instead of being kept for later.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, GameMainActivity.class.getName());
        Robolectric.buildActivity(GameMainActivity.class, launcher).setup();
        runStartedSplash(app);
        for (String call : System.getProperty("call", "").split(",")) {
            // An absent -Dcall, or a stray comma, yields empty entries, which are skipped.
            if (call.isEmpty()) {
                continue;
            }
            System.out.println("call " + call);
            String[] parts = call.split(":");
            // The method is matched by name and by how many arguments follow it; for example
            // "showNative:2" looks for showNative with one parameter.
            Method method = findMethod(parts[0], parts.length - 1);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String arg = parts[i + 1];
                // Any text other than "true" (case ignored) becomes false, and a non-number for an
                // int parameter throws NumberFormatException.
                args[i] = types[i] == boolean.class ? Boolean.parseBoolean(arg)
                        : types[i] == int.class ? Integer.parseInt(arg) : arg;
            }
            // The receiver is null because the method is static; an exception thrown by the method
            // comes back wrapped in InvocationTargetException and ends the run.
            method.invoke(null, args);
            runStartedSplash(app);
        }
    }

    private static void runStartedSplash(Application app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Only a queued splash is built; any other started activity is taken off the queue and
        // dropped.
        if (next != null && GameSplashActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(GameSplashActivity.class, next).setup();
        }
    }

    private static Method findMethod(String name, int argCount) {
        for (Method method : GameMainActivity.class.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == argCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("GameMainActivity has no public static " + name + " with " + argCount + " args");
    }
}
