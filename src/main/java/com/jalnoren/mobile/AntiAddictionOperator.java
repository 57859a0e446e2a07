package com.jalnoren.mobile;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.common.Log;
import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IConnector;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.mobile.fragment.IDismissListener;
import com.jalnoren.mobile.utils.SDKSharePreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Play time of a minor: at most 90 minutes a day, counted while the game is in the foreground and
 * kept per user and day, and no play from 22:00 to 8:00. The callback gets true while play may
 * go on, and false with code 1 (daily time used up) or 2 (night hours) when it must end.
 */
public class AntiAddictionOperator {

    public interface AntiAddictionCallback {
        void onAntiAddictionResult(boolean result, int code, String resultJson);
    }

    /**
     * 90 * 60 * 1000 = 5,400,000 ms.
     */
    private static final long DAY_LIMIT = 90 * 60 * 1000L;
    private static final int NIGHT_START_HOUR = 22;
    private static final int NIGHT_END_HOUR = 8;
    private static final int CODE_ALLOWED = 0;
    private static final int CODE_TIME_OUT = 1;
    private static final int CODE_NIGHT = 2;

    private final IUI ui;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private AntiAddictionCallback callback;
    private String uid;
    private String resultJson;
    // Start of the current counting period; 0 while not counting.
    private long startTime;
    private int limitCode = CODE_ALLOWED;
    private boolean showingTips;

    private final Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            // Saves the time played before checking, so the check sees the full total and reports
            // the end.
            updateTime();
            check();
        }
    };

    public AntiAddictionOperator(IPresenter presenter, IConnector connector, IUI ui) {
        this.ui = ui;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAntiAddictionCallback(AntiAddictionCallback callback) {
        this.callback = callback;
    }

    /**
     * Adults are let through at once and not tracked.
     */
    public void start(String uid, int age, String resultJson) {
        Log.d("anti-addiction start, age=" + age);
        this.resultJson = resultJson;
        // An adult leaves uid null, so resume never starts counting.
        if (age >= 18) {
            this.uid = null;
            report(true, CODE_ALLOWED);
        } else {
            this.uid = uid;
            // check reports false itself, so only the allowed case is reported here.
            if (check()) {
                report(true, CODE_ALLOWED);
            }
        }
    }

    /**
     * Starts counting when play is allowed and schedules the end; otherwise stops tracking and
     * reports false.
     */
    private boolean check() {
        long played = getPlayedTime();
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Night hours win over time used up. At 23:00 the code is 2 even with nothing played.
        int code = hour >= NIGHT_START_HOUR || hour < NIGHT_END_HOUR ? CODE_NIGHT
                : played >= DAY_LIMIT ? CODE_TIME_OUT : CODE_ALLOWED;
        if (code != CODE_ALLOWED) {
            limitCode = code;
            // A null uid stops tracking, so resume does not count again after the end is reported.
            uid = null;
            report(false, code);
            return false;
        }
        Calendar night = (Calendar) now.clone();
        night.set(Calendar.HOUR_OF_DAY, NIGHT_START_HOUR);
        night.set(Calendar.MINUTE, 0);
        night.set(Calendar.SECOND, 0);
        night.set(Calendar.MILLISECOND, 0);
        // Fires at whichever comes first, the daily limit or 22:00. At 21:00 with 60 minutes
        // played: min(30 min, 60 min) = 30 min.
        long delay = Math.min(DAY_LIMIT - played, night.getTimeInMillis() - now.getTimeInMillis());
        startTime = System.currentTimeMillis();
        handler.postDelayed(timeOut, delay);
        return true;
    }

    private void report(boolean result, int code) {
        if (callback != null) {
            callback.onAntiAddictionResult(result, code, resultJson);
        }
    }

    private String getTimeKey() {
        // The key changes with the day, so each day starts again at 0. Locale.US keeps the date in
        // ASCII digits.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return "yj_online_time_" + uid + "_" + day;
    }

    private long getPlayedTime() {
        return SDKSharePreferences.get(activity, getTimeKey(), 0L);
    }

    /**
     * Adds the time counted since the last start to today's total and stops counting.
     */
    public void updateTime() {
        // startTime 0 means not counting, so a second call adds nothing.
        if (startTime > 0) {
            // Cancels the scheduled end, so time in the background is neither counted nor cut off.
            handler.removeCallbacks(timeOut);
            SDKSharePreferences.save(activity, getTimeKey(), getPlayedTime() + System.currentTimeMillis() - startTime);
            startTime = 0;
        }
    }

    /**
     * Counting goes on when the game comes back to the foreground.
     */
    public void resume(Activity activity) {
        this.activity = activity;
        if (uid != null && startTime == 0) {
            check();
        }
    }

    public void clear() {
        updateTime();
        uid = null;
    }

    public void showTips(Activity activity) {
        // Only code 2 gets the night text. Every other code gets the timeout text.
        String msg = ResLoader.getString(activity, limitCode == CODE_NIGHT ? "yj_login_time_limit_text" : "yj_login_limit_timeout_text");
        showingTips = true;
        ui.showDialog(activity, ResLoader.getString(activity, "yj_tip_title_text"), msg,
                ResLoader.getString(activity, "yj_show_ensure"), null, null, null, new IDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog, int cancel) {
                        showingTips = false;
                    }
                });
    }

    /**
     * True while the time-limit tips are on screen.
     */
    public boolean isShowTimeTips() {
        return showingTips;
    }
}
