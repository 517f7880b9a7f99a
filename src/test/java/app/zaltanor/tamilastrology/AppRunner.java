package app.zaltanor.tamilastrology;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its host would: the replacement server in its own JVM, the launcher activity
 * from the manifest, and each activity that an activity starts.
 */
public final class AppRunner {
    private static Process server;

    private AppRunner() {
    }

    /** Starts stubs/server/ReplacementServer.java on 127.0.0.1:443 unless it already answers there. */
    public static synchronized void startServer() throws IOException {
        if (serverAnswers()) {
            return;
        }
        File state = new File(System.getProperty("server.dir", "target/server"));
        state.mkdirs();
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        server = new ProcessBuilder(java, "stubs/server/ReplacementServer.java", state.getPath())
                .redirectErrorStream(true)
                .redirectOutput(new File(state, "server.log"))
                .start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.destroy()));
        long end = System.currentTimeMillis() + 60_000;
        while (!serverAnswers()) {
            if (!server.isAlive() || System.currentTimeMillis() > end) {
                throw new IOException("replacement server did not start; see " + state + "/server.log");
            }
            sleep(200);
        }
    }

    private static boolean serverAnswers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The app from its launcher intent through the splash screen's database task to the home screen. */
    public static MainActivity startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        return (MainActivity) follow(splash);
    }

    /** Starts the app and taps a tile of the home screen: the screen it opens. */
    public static Activity openTile(int tile) throws Exception {
        MainActivity home = startApp();
        home.findViewById(tile).performClick();
        return follow(home);
    }

    /** The text of a TextView of the activity. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the next activity that this one starts, and creates and shows it. */
    public static Activity follow(Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return startActivity(next[0]);
    }

    public static Activity startActivity(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds: for
     * delayed and background work such as the network.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            sleep(50);
        }
    }

    /** The text of every shown TextView under the view, one a line. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
