package com.jalnoren.test;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.HZApplication;
import com.jalnoren.game.sdk.SDKCallBack;
import com.jalnoren.game.sdk.SDKPayData;
import com.jalnoren.game.sdk.SDKToken;
import com.jalnoren.mobile.ActionContainerSet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the SDK as a game does: a game activity that calls HZAPI, with the backend stand-in on
 * this machine (the port that the SDK's domain setting names). Each test starts from a fresh
 * SDK: the SDK's singletons, which outlive a test in the sandbox, are cleared after each test, so
 * that the HZApplication that Robolectric makes for the next one starts them anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    /**
     * Static: one backend serves every test class in the JVM; only its settings are reset between
     * tests.
     */
    protected static BackendServer backend;

    /**
     * A new activity for each test.
     */
    protected Game game;

    /** The game's activity: it records what the SDK calls back. */
    public static class Game extends Activity implements SDKCallBack {
        public Integer initCode;
        public SDKToken token;
        public boolean loginCalled;
        public Integer logoutCode;
        public Integer payCode;
        public boolean exited;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }

        @Override
        public void onExit() {
            exited = true;
        }

        @Override
        public void onInitResult(int code) {
            initCode = code;
        }

        @Override
        public void onPayResult(int code) {
            payCode = code;
        }

        @Override
        public void onLoginResult(SDKToken token) {
            loginCalled = true;
            this.token = token;
        }

        @Override
        public void onLogoutResult(int code) {
            logoutCode = code;
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once per JVM and left running for the classes that follow.
        if (backend == null) {
            // The port the SDK's setting names.
            backend = new BackendServer(BackendServer.configuredPort());
            backend.start();
        }
    }

    @Before
    public void startGame() throws Exception {
        // Granted before the activity exists, so init finds it granted; a test that wants it
        // denied denies it afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game = Robolectric.buildActivity(Game.class).setup().get();
    }

    /** The game ends, and the backend's settings that the test changed go back to their defaults. */
    @After
    public void endTest() throws Exception {
        // The game ends first, so requests still running see this test's backend settings, not the
        // defaults.
        endGame();
        backend.resetSettings();
    }

    /**
     * Lets the SDK's requests finish in this test, since their results would land in the next
     * one; then clears the singletons, so that the next test's HZApplication makes them anew.
     */
    protected void endGame() throws Exception {
        // Drained before the singletons are cleared, since a running request would otherwise find
        // them null.
        drain();
        // Classes are found by walking the compiled output; where that directory is absent,
        // nothing is cleared.
        clearSingletons(new File("target/classes/com/jalnoren"), "com.jalnoren");
        // This test's dialogs and pages are gone with it.
        Field containers = ActionContainerSet.class.getDeclaredField("containers");
        containers.setAccessible(true);
        ((List<?>) containers.get(ActionContainerSet.get())).clear();
        // It keeps every earlier SDK's action receiver.
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mInstance");
        receivers.setAccessible(true);
        // With the instance null, the next getInstance makes a fresh manager with no receivers.
        receivers.set(null, null);
    }

    /** Waits until the SDK's requests have finished and their results have been handled. */
    protected void drain() {
        ThreadPoolExecutor net;
        try {
            // The SDK's static pool; a pool of another type fails the cast.
            Field pool = Class.forName("com.jalnoren.game.sdk.net.ThreadManager").getDeclaredField("POOL");
            pool.setAccessible(true);
            net = (ThreadPoolExecutor) pool.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // A handled result may send the next request. A request handed to an idle pool thread is
        // counted only once that thread runs it, so the count has to hold still for a while.
        BooleanSupplier done = () -> net.getCompletedTaskCount() == net.getTaskCount() && shadowOf(Looper.getMainLooper()).isIdle();
        // -1 matches no task count, so the first pass never exits.
        long count = -1;
        while (true) {
            waitFor(done);
            // Exits only when two passes, at least 100 ms apart, both end idle with the same task
            // count.
            if (net.getTaskCount() == count) {
                break;
            }
            count = net.getTaskCount();
            long end = System.currentTimeMillis() + 100;
            waitFor(() -> System.currentTimeMillis() > end);
        }
    }

    /** The game starts again in a new process, over the same app data: the manifest's application runs anew. */
    protected void restartApp() throws Exception {
        endGame();
        // A new application over the same base context, so the earlier run's preferences and files
        // are still there.
        HZApplication app = new HZApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication().getBaseContext());
        app.onCreate();
        game = Robolectric.buildActivity(Game.class).setup().get();
    }

    /**
     * Resets every static, non-final field of the SDK's classes: one whose type is an SDK class
     * becomes null, and a lastClickTime of any other type becomes 0. Final statics keep their
     * values.
     */
    private void clearSingletons(File dir, String pkg) throws Exception {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                clearSingletons(file, pkg + "." + name);
            } else if (name.endsWith(".class")) {
                // Loads without initializing, so the walk runs no static initializer; nested
                // classes come in as Outer$Inner; the 6 characters dropped are ".class".
                Class<?> clazz = Class.forName(pkg + "." + name.substring(0, name.length() - 6), false, getClass().getClassLoader());
                for (Field field : clazz.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    boolean own = field.getType().getName().startsWith("com.jalnoren");
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && (own || field.getName().equals("lastClickTime"))) {
                        field.setAccessible(true);
                        // lastClickTime 0 puts the last click far in the past, so a new test's
                        // first click is never taken as a double click.
                        field.set(null, own ? null : (Object) 0L);
                    }
                }
            }
        }
    }

    /** Runs the main looper, and lets the SDK's network threads work, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        // A condition still false after 15 s fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets the SDK's network threads run between turns of the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs what the last check's turn posted, so the caller sees it handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending work finish for a while, for steps whose result is that nothing more happens. */
    protected void settle() {
        // 1.5 s: longer than the 500 ms double-click window.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected int id(String name) {
        return ResLoader.get(game).id(name);
    }

    /** The newest dialog that shows a view of this id. */
    protected Dialog dialogWith(String idName) {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the newest dialog is checked; an older one with this id never matches.
            return d != null && d.isShowing() && d.findViewById(id(idName)) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The view of this id, shown in any window the SDK has open (float ball and menu are popup windows). */
    protected View window(String idName) {
        return window(idName, true);
    }

    /** The view of this id in any window the SDK has open; with shown, only one on screen. */
    protected View window(String idName, boolean shown) {
        // A one-element array, because the lambda cannot assign a local.
        View[] found = new View[1];
        waitFor(() -> {
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                View v = root.findViewById(id(idName));
                // The first matching view, in the order the windows were added.
                if (v != null && (!shown || v.isShown())) {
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

    protected void click(Dialog dialog, String idName) {
        dialog.findViewById(id(idName)).performClick();
    }

    protected void type(Dialog dialog, String idName, String text) {
        ((EditText) dialog.findViewById(id(idName))).setText(text);
    }

    protected String text(Dialog dialog, String idName) {
        return ((EditText) dialog.findViewById(id(idName))).getText().toString();
    }

    /** The player logs in with this account and password from the login dialog. */
    protected void login(Dialog login, String account, String password) {
        type(login, "gr_account_login_account", account);
        type(login, "gr_account_login_password", password);
        click(login, "gr_account_login_log");
    }

    /**
     * Find password from the login dialog: the phone's code, its one bound account, the new
     * password twice; every dialog of it closes and the login dialog, which it returns, stays.
     */
    protected Dialog findPassword(String phone, String newPassword) {
        // Read before asking for a code, so the wait below ends on the new one.
        String oldCode = backend.lastCode(phone);
        HZAPI.getInstance().login(game);
        Dialog login = dialogWith("gr_login_forget_password");
        click(login, "gr_login_forget_password");

        Dialog find = dialogWith("gr_getcode_forgetpwd_dialog");
        type(find, "gr_forgetpwd_phone_dialog", phone);
        click(find, "gr_getcode_forgetpwd_dialog");
        waitFor(() -> !oldCode.equals(backend.lastCode(phone)));
        type(find, "gr_code_forgetpwd_dialog", backend.lastCode(phone));
        click(find, "gr_account_forgetpwd_log_dialog");

        Dialog bound = dialogWith("yj_lv_bound_account");
        ListView accounts = (ListView) bound.findViewById(id("yj_lv_bound_account"));
        waitFor(() -> accounts.getAdapter() != null);
        // The phone must have exactly one bound account.
        assertEquals(1, accounts.getAdapter().getCount());
        // The adapter builds the row here and the tap goes to that row's account.
        accounts.getAdapter().getView(0, null, accounts).findViewById(id("yj_tv_item_bound_account")).performClick();

        Dialog setPwd = dialogWith("gr_setpwd_log_dialog");
        type(setPwd, "gr_setpwd_account_dialog", newPassword);
        type(setPwd, "gr_setpwd_password_dialog", newPassword);
        click(setPwd, "gr_setpwd_log_dialog");
        // The set-password dialog closes once the backend has taken the new password.
        waitFor(() -> !setPwd.isShowing());
        assertFalse(find.isShowing());
        assertFalse(bound.isShowing());
        assertTrue(login.isShowing());
        return login;
    }

    protected boolean visible(Dialog dialog, String idName) {
        View view = dialog.findViewById(id(idName));
        return view != null && view.isShown();
    }

    /** An account bound to the phone, made on the backend as a phone login makes it; returns its password. */
    protected String phoneAccount(String phone) throws Exception {
        // Goes to the backend directly, not through the SDK's dialogs.
        JsonObject sent = passport("get_phone_login_code&phone=" + phone);
        passport("login_phone_code&phone=" + phone + "&code=" + backend.lastCode(phone)
                + "&phpsessid=" + sent.get("sessionid").getAsString());
        // The password returned is the phone's last code.
        return backend.lastCode(phone);
    }

    protected JsonObject passport(String query) throws Exception {
        URL url = new URL(backend.baseUrl() + "/member/passport.php?do=" + query);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** A 6 yuan order a game fills for HZAPI.pay. */
    protected SDKPayData order() {
        SDKPayData data = new SDKPayData();
        // 6 yuan, the price the platform-coin test subtracts from the balance.
        data.setPrice(6);
        data.setProductId("p1");
        data.setProductName("60钻石");
        data.setServerId("1");
        data.setRoleId("r1");
        data.setExtension("ext1");
        return data;
    }

    /** initSDK as a game calls it; the player agrees to the privacy policy. */
    protected void initAndAgree() {
        HZAPI.getInstance().initSDK(game, game);
        click(dialogWith("btn_dialog_positive"), "btn_dialog_positive");
    }

    /** initAndAgree, until init has reported. */
    protected void initSdk() {
        initAndAgree();
        waitFor(() -> game.initCode != null);
    }

    /** A guest login that the backend asks to verify (1 optional, 2 forced): the real-name dialog. */
    protected Dialog loginUnverified(int level) {
        // Set before init and login, so the login's answer carries this level.
        backend.setRealNameCheck(level);
        initSdk();
        HZAPI.getInstance().login(game);
        click(dialogWith("gr_account_login_log"), "gr_account_login_log");
        // The real-name dialog is the one holding gr_fcm_confirm_btn.
        return dialogWith("gr_fcm_confirm_btn");
    }

    protected void verify(Dialog dialog, String name, String idCard) {
        type(dialog, "gr_realname_edit", name);
        type(dialog, "gr_idCard", idCard);
        click(dialog, "gr_fcm_confirm_btn");
    }

    /** The register dialog filled in and sent. */
    protected void fill(Dialog dialog, String account, String password, String confirm) {
        type(dialog, "gr_account_register_account_dialog", account);
        type(dialog, "gr_account_register_password_dialog", password);
        type(dialog, "et_account_register_confirm_password", confirm);
        click(dialog, "gr_account_register_log_dialog");
    }

    /** An app of this package is on the device. */
    protected void installApp(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(game.getPackageManager()).installPackage(app);
    }

    /** Taps the contact of this row in the customer-service list. */
    protected void row(ListView list, int index) {
        // getChildAt counts only rows laid out on screen, so index is taken from the first visible
        // row.
        list.getChildAt(index).findViewById(id("tv_customer_service_content")).performClick();
    }

    /**
     * init, then login: a new player's first login fills in a guest account, the player taps
     * login; the requests that follow a login (status, real name) finish too.
     */
    protected SDKToken loginAsGuest() {
        initSdk();
        HZAPI.getInstance().login(game);
        click(dialogWith("gr_account_login_log"), "gr_account_login_log");
        waitFor(() -> game.loginCalled);
        // The status and real-name requests that follow a login finish before the test goes on.
        drain();
        return game.token;
    }
}
