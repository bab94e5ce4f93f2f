package com.lorvirel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Points the app at a MockWebServer, and waits on the main looper, where the app's callbacks
 * run, for the server's answers.
 */
public abstract class ServerTest {
    static final String CATEGORIES = "[{\"id\":1,\"name\":\"Friends\",\"category_icon\":\"\"},{\"id\":2,\"name\":\"Study\",\"category_icon\":\"\"}]";

    @Rule
    public final MockWebServer server = new MockWebServer();

    @Before
    public void pointAtServer() {
        System.setProperty("api.url", server.url("/").toString());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The message of the alert on screen, or "" when none is. */
    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : "";
    }
}
