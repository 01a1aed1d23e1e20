package com.solvevia.deals;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

/** What the tests share: waiting on the app's answers from the shop server stand-in, and the local user. */
final class Shop {

    private Shop() {
    }

    /** Runs the main looper (where Volley answers) until the condition holds, for ten seconds at most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 50 ms make the ten seconds. The looper is idled before each check, so
        // answers already posted are seen.
        for (int i = 0; i < 200; i++) {
            // Answers that Volley's threads post to the main looper run only when the test idles
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** Runs the main looper for a while, for steps that give no sign when they are done. */
    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The user answers the activity's last permission request: all granted, or all refused. */
    static void answerPermissions(Activity activity, boolean grant) {
        // Null when the activity asked for nothing, which fails below; callers check first where a
        // request is optional.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result for each requested permission, in the same order, as
        // onRequestPermissionsResult expects.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting on the application too keeps later checkSelfPermission calls in line with the
        // answer. A refusal changes nothing there.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The texts that the screen shows, one a line, in the order of its views; list rows through their adapters. */
    static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        // A hidden or gone view is skipped with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Rows are built from the adapter with no recycled view, so every row is listed, not only
        // those laid out. The else keeps an AdapterView's own children from being listed twice.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs an action with System.exit(status) turned into a SecurityException "exit status", which the app or the caller may catch. */
    static void withoutExit(Callable<?> action) throws Exception {
        SecurityManager before = System.getSecurityManager();
        // checkPermission allows everything else, so only exit is refused. On Java 18 and later
        // this call throws UnsupportedOperationException unless the JVM runs with
        // -Djava.security.manager=allow.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.call();
        } finally {
            System.setSecurityManager(before);
        }
    }

    /** Runs an action on a network that carries no plain http: each http:// request fails, https:// ones go through. */
    static <T> T withoutCleartext(Callable<T> action) throws Exception {
        // These properties hold for the whole JVM and every thread until the finally clears them.
        // The http.* ones steer only plain http URLs; https reads its own https.* properties and
        // goes direct.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            return action.call();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /**
     * Runs steps on a slow network: each http:// request goes through a proxy that holds it, and passes it on to the shop
     * only once the steps are done, so that its answer comes after them.
     */
    static void answerLate(Callable<?> steps) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // Port 0 takes any free port, on loopback only; up to 50 connections may wait to be
        // accepted.
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket app = proxy.accept();
                    new Thread(() -> relay(app, done)).start();
                }
            } catch (IOException closed) {
                // the steps are done
            }
        }).start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
        try {
            steps.call();
        } finally {
            // The properties are cleared before the held requests are let through, so requests
            // made after the steps go direct.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            proxy.close();
            done.countDown();
        }
    }

    private static void relay(Socket app, CountDownLatch done) {
        // The shop socket opens before the wait, so only the request bytes are held. Every request
        // goes to shop.example port 80 whatever its URL, unchanged in the absolute-URI form sent
        // to a proxy.
        try (Socket client = app; Socket shop = new Socket(InetAddress.getByName("shop.example"), 80)) {
            done.await();
            new Thread(() -> {
                try {
                    // The request is copied on a side thread while this one copies the answer
                    // back. Closing both sockets at the end of the try stops it.
                    client.getInputStream().transferTo(shop.getOutputStream());
                } catch (IOException closed) {
                    // the shop has answered
                }
            }).start();
            shop.getInputStream().transferTo(client.getOutputStream());
        } catch (Exception e) {
            // On a relay thread this reaches that thread's uncaught handler, not the test.
            throw new AssertionError(e);
        }
    }

    /** The live threads running code of a class whose name starts with the given text. */
    static Set<Thread> threadsRunning(String classes) {
        // Any frame counts, not only the top one, and the match is a plain prefix. The set is a
        // snapshot, so a thread may end right after.
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> Arrays.stream(e.getValue()).anyMatch(frame -> frame.getClassName().startsWith(classes)))
                .map(Map.Entry::getKey).collect(Collectors.toSet());
    }

    /** The live network threads of Volley's request queues, four a queue. */
    static int networkThreads() {
        return threadsRunning("com.android.volley.NetworkDispatcher").size();
    }

    /**
     * Types the texts one after another, as keystrokes so quick that every answer comes after the last text was asked for; waits
     * until the screen has answered, and returns how many network threads the searches started.
     */
    static int typeQuickly(EditText field, Callable<Boolean> answered, String... texts) throws Exception {
        // Settling first counts the threads of the screen's start-up in before.
        settle();
        int before = networkThreads();
        for (String text : texts) {
            // setText runs the text watchers at once, and the looper does not run between texts.
            field.setText(text);
        }
        waitFor(answered);
        settle();
        return networkThreads() - before;
    }

    /** The live threads of the screen's own inner classes (such as its refresh loop), and the timers' threads. */
    static Set<Thread> threadsOf(Class<?> screen) {
        // The '$' takes nested and anonymous classes only. TimerThread matches every Timer in the
        // JVM; leaveEndsRefresh keeps only the new ones.
        Set<Thread> found = threadsRunning(screen.getName() + "$");
        found.addAll(threadsRunning("java.util.TimerThread"));
        return found;
    }

    /** Opens the screen, leaves it, and waits until the threads that it started (its refresh, its timers) have ended with it. */
    static void leaveEndsRefresh(Class<? extends Activity> screen, Intent intent, int threads) throws Exception {
        Set<Thread> before = threadsOf(screen);
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(screen, intent).setup();
        Set<Thread> started = threadsOf(screen);
        // Threads left by earlier screens or tests are not this screen's.
        started.removeAll(before);
        assertEquals("the threads of the screen", threads, started.size());
        opened.pause().stop().destroy();
        waitFor(() -> started.stream().noneMatch(Thread::isAlive));
    }

    /** The last one-time code that the stand-in sent to a mobile number. */
    static String lastCode(String mobile) throws Exception {
        Path sms = Paths.get("stubs/server/sms.txt");
        String code = null;
        for (String line : Files.readAllLines(sms)) {
            // The space keeps the number from matching a longer one that starts with it. Later
            // lines overwrite earlier ones, so the last code wins.
            if (line.startsWith(mobile + " ")) {
                // Takes the first run of digits after the number: "9876543210 code 4821 sent"
                // gives "4821". A line with no digits keeps its rest unchanged. No matching line
                // gives null.
                code = line.substring(mobile.length()).replaceAll("^\\D*(\\d+).*$", "$1");
            }
        }
        return code;
    }
}
