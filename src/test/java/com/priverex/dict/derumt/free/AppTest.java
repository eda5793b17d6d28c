/*
 * Base for the Robolectric tests. Each test gets the running MyApplication and can serve a folder
 * over HTTP with DictionaryServer, pointing the app's server preference at it, before starting the
 * launcher. installedMain skips the download by copying the sample databases into the files folder
 * and setting dbpath, so the launcher forwards at once. opened builds MainActivity from the intent
 * the launcher started and keeps its controller for lifecycle steps. idle and waitFor advance the
 * main looper, because background threads post their results back to it.
 */
package com.priverex.dict.derumt.free;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.DictionaryServer;

// Starts the app from its launcher, with the stand-in dictionary server on 127.0.0.1
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final File SAMPLE = new File("target/sample");
    MyApplication app;
    HttpServer server;
    ActivityController<MainActivity> mainController;

    @Before
    public void setUp() {
        app = (MyApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // Tests that never call serve leave it null.
        if (server != null) server.stop(0);
    }

    void serve(File folder) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        server = DictionaryServer.start(0, folder);
        app.prefs.edit().putString("server", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    DbDownloadActivity launch() {
        return start(DbDownloadActivity.class, new Intent(app, DbDownloadActivity.class));
    }

    // the sample dictionary installed as the app stores it, then the launcher opens the main screen
    MainActivity installedMain() throws Exception {
        for (String db : new String[] {"dict.db", "fav.db"}) {
            Files.copy(new File(SAMPLE, db).toPath(), new File(app.getFilesDir(), db).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        app.prefs.edit().putString("dbpath", app.getFilesDir().getPath()).commit();
        return opened(launch());
    }

    MainActivity opened(Activity launcher) {
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertTrue(launcher.isFinishing());
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        return mainController.get();
    }

    static void idle() {
        // 40 rounds of 16 ms advance the main looper clock by 640 ms, running tasks posted with
        // short delays.
        for (int i = 0; i < 40; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    // lets background work (downloads, unzipping) and the main thread run until the condition holds
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s. Each round runs what background threads have
        // posted, and the final assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
