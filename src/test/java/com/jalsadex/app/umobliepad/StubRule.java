/*
 * JUnit rule giving each test its own StubServer. before starts the server; after stops it and
 * resets the app's base URL and Retrofit, so the next test starts clean. use() switches the app to
 * the server. The static helpers let tests wait on background work by pumping Robolectric's paused
 * main looper, and read the last toast and the started activities.
 */
package com.jalsadex.app.umobliepad;

import android.content.Intent;
import android.os.Looper;
import com.jalsadex.app.carmanager.http.RetrofitFactory;
import com.jalsadex.app.umobliepad.entity.*;
import com.jalsadex.app.umobliepad.utils.GlobalConfig;
import com.jalsadex.app.umobliepad.view.brownser.BrowserActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.StubServer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The StubServer for one test, and the app's address and Retrofit reset after it; until() waits for the app's threads. */
public class StubRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start();
    }

    @Override
    protected void after() {
        server.stop();
        GlobalConfig.INSTANCE.setBaseUrl("http://api.example/");
        // Dropping the Retrofit makes the next call build one on the reset URL instead of reusing
        // one bound to the stopped server.
        RetrofitFactory.INSTANCE.destroy();
    }

    /** Points the app at this server, through a Retrofit built anew. */
    public void use() {
        GlobalConfig.INSTANCE.setBaseUrl(server.baseUrl);
        RetrofitFactory.INSTANCE.destroy();
    }

    /** Runs the paused main looper, its clock moving with real time, until cond holds. */
    public static void until(BooleanSupplier cond) throws InterruptedException {
        // Counts 15 s of wall-clock time, since the awaited work runs on real threads.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the looper clock 20 ms and runs what is due, so results the background
            // threads posted to the main thread get delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            // Sleeping gives the other threads real time; the condition is checked once per 20 ms
            // step.
            Thread.sleep(20);
        }
    }

    public static String toast() {
        // valueOf turns "no toast yet" into the text "null", so untilToast can compare without a
        // null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    public static void untilToast(String text) throws InterruptedException {
        until(() -> toast().equals(text));
    }

    /** The class name of the next started activity. */
    public static String started() {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        // When none is left it returns null, and getComponent then throws.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** The UserId in the user JSON of the Browser screen started last. */
    public static String browserUser() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), i.getComponent().getClassName());
        // The extra holds the user as JSON, read back into a User through BaseData.
        return ((User) BaseData.jsonStrToObject(i.getStringExtra(GlobalConfig.INSTANCE.getKey_user_boundle()), User.class)).getUserId();
    }
}
