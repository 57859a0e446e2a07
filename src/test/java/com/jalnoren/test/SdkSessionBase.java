package com.jalnoren.test;

import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.junit.After;

import java.lang.reflect.Field;

/**
 * SdkTestBase, plus clean-up after each test of what outlives it in the sandbox and that its
 * @Before cannot clear in time: SDKManager keeps the first test's application context (the next
 * HZApplication's SDKManager.create returns the old one, with that test's saved accounts), and
 * LocalBroadcastManager keeps every earlier SDK's action receiver (which then answers this
 * test's pay-state query with its own logged-out presenter).
 */
public abstract class SdkSessionBase extends SdkTestBase {

    @After
    public void endSession() throws Exception {
        clear(Class.forName("com.jalnoren.game.sdk.SDKManager"), "instance");
        clear(LocalBroadcastManager.class, "mInstance");
    }

    /** The view of this id in any window the SDK has open (float ball and menu are popup windows). */
    protected View window(String idName) {
        View[] found = new View[1];
        waitFor(() -> {
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                View v = root.findViewById(id(idName));
                if (v != null && v.isShown()) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the float ball, then this item of its menu. */
    protected void menu(String item) {
        window("img_floatwindows").performClick();
        window(item).performClick();
    }

    private static void clear(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
