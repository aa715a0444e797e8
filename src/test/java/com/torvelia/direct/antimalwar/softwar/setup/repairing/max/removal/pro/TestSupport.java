/*
 * Test helpers that advance Robolectric's main looper until a condition holds, open the next
 * activity another one asked for, and spawn real Linux processes under a chosen uid for the app's
 * process listing to find. waitUntil and process both poll against a wall-clock deadline and throw
 * AssertionError when it passes.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

final class TestSupport {

    /**
     * Runs the main looper, letting its clock and the app's own threads move on, until done.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // The limit is forty seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass moves the looper clock on by 100 ms so that posted delays fire. It then
            // sleeps 20 ms so that worker threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Starts the activity that from asked for last, as Android would, after checking its class.
     */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * A process of this machine under uid, named as Android names an app's process.
     */
    static Process process(String name, int uid) throws Exception {
        // exec -a sets argv[0] to the given name, so /proc cmdline starts with it as an Android
        // process name would. sleep keeps the process alive for up to 60 s.
        Process process = new ProcessBuilder("setpriv", "--reuid=" + uid, "--regid=" + uid, "--clear-groups",
                "bash", "-c", "exec -a " + name + " sleep 60").start();
        long end = System.currentTimeMillis() + 5000;
        // Until bash execs, cmdline still shows setpriv, so this polls until the renamed process
        // appears.
        while (!new String(Files.readAllBytes(Paths.get("/proc/" + process.pid() + "/cmdline"))).startsWith(name)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("process did not start");
            }
            Thread.sleep(20);
        }
        return process;
    }
}
