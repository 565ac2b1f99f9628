package com.britetro.littlebud;

import android.os.Looper;

import com.britetro.littlebud.lib.okhttp.HttpManager;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in server in the test's JVM, points the app at it, and waits on the main looper for answers. */
public final class TestSupport {
    private static ApiServer sServer;

    private TestSupport() {
    }

    public static synchronized ApiServer server() {
        if (sServer == null) {
            sServer = ApiServer.start(0);
        }
        System.setProperty(HttpManager.API_SERVER_PROPERTY, sServer.baseUrl());
        return sServer;
    }

    /** Idles the main looper until the condition holds: HTTP answers come back from OkHttp's threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
