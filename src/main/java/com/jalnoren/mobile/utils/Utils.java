package com.jalnoren.mobile.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jalnoren.common.CommonUtils;
import com.jalnoren.common.Log;
import com.jalnoren.common.StringUtils;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.PluginFactory;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.game.sdk.net.utils.HttpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the SDK: JSON, meta-data, assets, device ids, intents and images.
 */
public final class Utils {

    /**
     * One Gson is shared by all callers; Gson instances are thread-safe, so concurrent fromJson
     * and toJson calls can use it.
     */
    private static final Gson GSON = new Gson();

    /**
     * A first digit of 1 to 9, then 4 to 11 more digits, so 5 to 12 digits in all. For example,
     * "10001" matches and "01234" does not.
     */
    private static final Pattern QQ = Pattern.compile("^[1-9][0-9]{4,11}$");

    /** Two calls closer than this (ms) count as a double click. */
    private static final long DOUBLE_CLICK_INTERVAL = 500;

    private static final String META_AGENT_ID = "HZSDK_AGENT_ID";
    private static final String META_SITE_ID = "HZSDK_SITE_ID";
    private static final String DEFAULT_CHANNEL_ID = "0";

    private static final String DEVICE_UUID = "yj_device_uuid";
    private static final String WEB_ACTIVITY = "com.jalnoren.mobile.web.activity.SDKWebActivity";

    /**
     * One value for the whole process, whatever context is passed in; only the synchronized method
     * reads and writes it.
     */
    private static long lastClickTime;

    private Utils() {
    }

    // ---- JSON ----

    /**
     * Null for null or malformed JSON.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        // The cast sends the call to the Type overload, so both overloads share its null and error
        // handling.
        return fromJson(json, (Type) cls);
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            Log.w("fromJson failed: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    // ---- sizes ----

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. At density 1.5,
        // 10dp gives 15, and 3dp gives 4.5 + 0.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Intrinsic size of a drawable resource in px (-1 for a drawable without one).
     */
    public static Point getDrawableSize(Context context, int resId) {
        Drawable d = context.getResources().getDrawable(resId);
        return new Point(d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    public static void applyDialogCompat(Dialog dialog) {
        // The fullscreen flag is set only on API 19 and up; older versions keep the dialog's
        // window flags as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ---- application meta-data ----

    private static Object getMetaData(Context context, String key) {
        return PluginFactory.getInstance().getMetaData(context).get(key);
    }

    /**
     * Reads an int meta-data value (a numeric string is parsed too); def when absent.
     */
    public static int getIntFromMateData(Context context, String key, int def) {
        Object value = getMetaData(context, key);
        // A value written as a number arrives as a Number, not as text, so both forms are
        // accepted.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        } else if (value != null) {
            return StringUtils.string2Num(value.toString(), def);
        }
        return def;
    }

    /**
     * Defaults to 1 (HZSDK_GAME_TYPE: dialog mode).
     */
    public static int getIntFromMateData(Context context, String key) {
        return getIntFromMateData(context, key, 1);
    }

    /**
     * The meta-data value as text, or null when absent.
     */
    public static String getStringFromMateData(Context context, String key) {
        Object value = getMetaData(context, key);
        return value == null ? null : value.toString();
    }

    public static String getApplicationName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
        } catch (Exception e) {
            // Any lookup failure gives "" rather than null.
            return "";
        }
    }

    // ---- channel ids ----

    /**
     * Meta-data HZSDK_AGENT_ID, "0" when absent. A channel read from the package
     * (SDKManager.getChannel) overrides it through splitChannel.
     */
    public static String getAgentId(Context context) {
        String id = getStringFromMateData(context, META_AGENT_ID);
        // An empty value maps to "0" as well, not only a missing one.
        return TextUtils.isEmpty(id) ? DEFAULT_CHANNEL_ID : id;
    }

    /**
     * Meta-data HZSDK_SITE_ID, "0" when absent.
     */
    public static String getSiteId(Context context) {
        String id = getStringFromMateData(context, META_SITE_ID);
        return TextUtils.isEmpty(id) ? DEFAULT_CHANNEL_ID : id;
    }

    /**
     * "agentId_siteId[_...]" to its parts; null when there are fewer than two.
     */
    public static String[] splitChannel(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return null;
        }
        // split drops trailing empty parts. "12_" gives ["12"], so the result is null, while
        // "12__3" gives three parts, one of them empty.
        String[] parts = cid.split("_");
        return parts.length >= 2 ? parts : null;
    }

    // ---- device ids ----

    /**
     * The IMEI: the stored one (SDKSharePreferences.DEVICE_ID), else read from the telephony
     * service and stored. "" when it cannot be read.
     */
    public static String getIMEI(Context context) {
        // The stored value wins, so the telephony service is asked only until one read succeeds.
        String imei = SDKSharePreferences.getString(context, SDKSharePreferences.DEVICE_ID);
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception here, such as a denied permission, counts as unreadable.
            imei = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            imei = null;
        }
        // An empty result is not stored, so the next call asks the telephony service again.
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        SDKSharePreferences.save(context, SDKSharePreferences.DEVICE_ID, imei);
        return imei;
    }

    /**
     * Like getIMEI(Context); with fallback true an unreadable IMEI is replaced by the device id
     * (ANDROID_ID, or a stored random UUID).
     */
    public static String getIMEI(Context context, boolean fallback) {
        String imei = getIMEI(context);
        if (TextUtils.isEmpty(imei) && fallback) {
            imei = getDeviceId(context);
        }
        return imei;
    }

    /**
     * ANDROID_ID, or a random UUID stored on first use when there is none.
     */
    static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            id = null;
        }
        // This one ANDROID_ID value is treated like a missing one and replaced by the stored UUID.
        if (TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            id = SDKSharePreferences.getString(context, DEVICE_UUID);
            if (TextUtils.isEmpty(id)) {
                // This gives 32 hex characters once the hyphens are removed. The value is stored
                // so later calls return the same id while app data is kept.
                id = UUID.randomUUID().toString().replace("-", "");
                SDKSharePreferences.save(context, DEVICE_UUID, id);
            }
        }
        return id;
    }

    /**
     * Reports the device id to updater, always, on the calling thread: the OAID (MiitHelper) when
     * useOaid is true, else the IMEI or the device id.
     */
    public static void getDeviceParams(Context context, boolean useOaid, MiitHelper.AppIdsUpdater updater) {
        if (useOaid) {
            new MiitHelper(updater).getDeviceIds(context);
        } else {
            // With fallback true the value is never empty, because the UUID path always yields 32
            // characters.
            updater.OnIdsAvalid(getIMEI(context, true));
        }
    }

    // ---- misc ----

    /**
     * True when called again within 500 ms of the previous call.
     */
    public static synchronized boolean isFastDoubleClick(Context context) {
        // This uses wall-clock time. If the clock moves back, the difference is negative and the
        // call counts as fast.
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        // The time is updated on every call, fast ones too, so taps 400 ms apart keep counting as
        // fast after the first.
        lastClickTime = now;
        return fast;
    }

    public static boolean contain(String[] arr, String s) {
        if (arr == null) {
            return false;
        }
        for (String item : arr) {
            // A null entry matches a null s.
            if (item == null ? s == null : item.equals(s)) {
                return true;
            }
        }
        return false;
    }

    public static <T> T getElementByList(List<T> list, int index) {
        // A bad index or null list gives null instead of throwing. A null element at a valid index
        // also gives null, so callers can't tell the two apart.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * k=v&k=v with URL-encoded values (null values are sent empty).
     */
    public static String getUrlParamsByMap(Map<String, Object> map) {
        // A null map gives "" and is not passed on.
        return map == null ? "" : HttpUtils.toUrlEncodedFormParams(map);
    }

    // ---- assets ----

    /**
     * Loads an assets .properties file (UTF-8); null when it does not exist.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        InputStream in = CommonUtils.getAssetsInputStream(context, fileName);
        if (in == null) {
            return null;
        }
        // The map is returned even when loading fails, possibly empty or partial; only a missing
        // file gives null.
        Map<String, String> map = new HashMap<String, String>();
        try {
            Properties props = new Properties();
            // The reader decodes UTF-8. Properties.load(InputStream) would read ISO-8859-1
            // instead.
            props.load(new InputStreamReader(in, "UTF-8"));
            for (String name : props.stringPropertyNames()) {
                map.put(name, props.getProperty(name));
            }
        } catch (IOException e) {
            Log.w("read " + fileName + " failed: " + e.getMessage());
        } finally {
            // The stream is closed on every path, read errors included.
            close(in);
        }
        return map;
    }

    /**
     * The text (UTF-8) of an assets file; null when it cannot be read.
     *
     * @throws FileNotFoundException when the file does not exist
     */
    public static String getAssetConfigs(Context context, String fileName) throws FileNotFoundException {
        InputStream in = CommonUtils.getAssetsInputStream(context, fileName);
        if (in == null) {
            // A missing file throws here, unlike getAssetPropConfig, which returns null.
            throw new FileNotFoundException(fileName);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding only after all bytes are collected keeps multi-byte characters whole when
            // they span two 4096-byte reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.w("read " + fileName + " failed: " + e.getMessage());
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            // ignored
        }
    }

    // ---- installed clients ----

    private static boolean isInstalled(Context context, String... packages) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : packages) {
            try {
                // This throws NameNotFoundException when the package is absent. The first
                // installed package ends the search, and an empty list gives false.
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // try the next one
            }
        }
        return false;
    }

    public static boolean isHasPermission(Context context, String permission) {
        return PermissionUtils.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isAlipayClientAvailable(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeChatClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        // Either of the two packages counts as available.
        return isInstalled(context, "com.tencent.mobileqq", "com.tencent.tim");
    }

    /**
     * A QQ number: 5 to 12 digits, not starting with 0.
     */
    public static boolean matchesQQ(String text) {
        // Surrounding whitespace is allowed; goToQQ uses the same trimmed number in the chat URI.
        return text != null && QQ.matcher(text.trim()).matches();
    }

    /**
     * Opens a QQ chat with the number; with no QQ client that can open it, the toast "请安装QQ".
     * A link goes to the container as action 120 (online service, code 2) with the text as url.
     */
    public static void goToQQ(Activity activity, String qq, IActionContainer container) {
        if (matchesQQ(qq)) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq.trim();
            // jumpUri runs only when the client is installed. The toast shows when the client is
            // missing or when the URI could not be opened.
            if (!isQQClientAvailable(activity) || !jumpUri(activity, url, null)) {
                ToastUtils.toastShow(activity, "请安装QQ");
            }
            return;
        }
        // Text that is not a QQ number is dropped silently when there is no container.
        if (container != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("ActionCode.Argument.code", CustomerServiceItemData.TYPE_QQ);
            bundle.putString("ActionCode.Argument.url", qq);
            container.sendAction(ActionCode.ACTION_GOTO_ONLINE_CUSTOMER_SERVICE, bundle);
        }
    }

    // ---- intents ----

    private static Intent viewIntent(String uri, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /**
     * Opens uri with ACTION_VIEW; false when it cannot be opened.
     */
    public static boolean jumpUri(Context context, String uri, Bundle extras) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        try {
            Intent intent = viewIntent(uri, extras);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // the platform throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w("jumpUri failed: " + uri + ", " + e);
            return false;
        }
    }

    public static void jumpUriForResult(Activity activity, String uri, Bundle extras, int requestCode) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            // No NEW_TASK flag is added here; an Activity is always given.
            activity.startActivityForResult(viewIntent(uri, extras), requestCode);
        } catch (Exception e) {
            Log.w("jumpUriForResult failed: " + uri + ", " + e);
        }
    }

    public static void openWebActivity(Context context, String url, String host, Bundle extras) {
        openWebActivity(context, url, host, true, extras);
    }

    /**
     * Starts the SDK web activity with extras "url", "host", "show_close" and the given extras.
     */
    public static void openWebActivity(Context context, String url, String host, boolean showClose, Bundle extras) {
        // The class is named by a string, so it must stay registered in the manifest under this
        // exact name, or startActivity throws.
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
        intent.putExtra("url", url);
        intent.putExtra("host", host);
        intent.putExtra("show_close", showClose);
        if (extras != null) {
            // The caller's extras are added after the three defaults, so the same keys override
            // them.
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void copyGzhClipBoard(Context context, String text) {
        CommonUtils.copy2Clipboard(context, "gzh", text);
    }

    // ---- images (Universal Image Loader) ----

    private static ImageLoader imageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader is initialised once, on first use. It gets the application context so the
        // singleton holds no activity.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    private static DisplayImageOptions options(int defaultRes) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // A defaultRes of 0 means no placeholder; any other value covers loading, an empty URI and
        // failure.
        if (defaultRes != 0) {
            builder.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
        }
        return builder.build();
    }

    /**
     * Shows the image at url in view; defaultRes (0 = none) while loading or on failure.
     */
    public static void downLoadImage(Context context, String url, ImageView view, int defaultRes) {
        imageLoader(context).displayImage(url, view, options(defaultRes));
    }

    /**
     * Loads the image at url and reports to listener.
     */
    public static void loadImage(Context context, String url, ImageLoadingListener listener, int defaultRes) {
        imageLoader(context).loadImage(url, options(defaultRes), listener);
    }
}
