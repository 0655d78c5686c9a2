package com.belnonor.lyricsvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

// Starts the API server replacement for a test and waits for the app's network answers.
public class ServerTestSupport {
    public static ApiServer start() throws Exception {
        return ApiServer.startOnProxyPort();
    }

    // Runs the main looper until the condition holds (Volley answers arrive from its threads).
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting");
        }
    }
}
