package com.teldetia.property;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import backend.Backend;

/** Starts the backend stand-in once per JVM, points Api.host at it, and waits for callbacks. */
public final class TestSupport {
    private static Backend backend;

    private TestSupport() {
    }

    /**
     * Call before anything loads base.Api (Api reads the host once). Also reopens ButterKnife's
     * click debounce, whose re-enable Robolectric drops with the looper at the end of a test.
     */
    public static synchronized Backend backend() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("api.host", backend.base());
        }
        return backend;
    }

    /** Logs in through the stand-in's User/loginByPwd and stores the session as the app does. */
    public static void login(String phone, String password) throws Exception {
        Request request = new Request.Builder().url(backend().base() + "/appapi.php/User/loginByPwd")
                .post(new FormBody.Builder().add("phone", phone).add("password", password).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        App.setToken(new com.google.gson.JsonParser().parse(body).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString());
        App.setLogin(true);
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
