/*
 * Schedules a one-shot wake-up alarm per game and delivers it back to a listener. It does this
 * through a broadcast action and an alarm id, both built from the game id. registerReceiver
 * creates the AlarmReceiver and must run before setTimeOutListener, which does nothing while the
 * receiver is null. set and cancel use the same id, so they refer to one PendingIntent.
 */
package com.jalnoren.mobile.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.jalnoren.common.Log;

public class AlarmManager {
    /**
     * This is the base for the per-game id. For example, gameId 5 gives alarm id 100006.
     */
    private static final int ALARM_ID = 100001;
    static final String KEY_ALARM_ID = "AlarmManager.alarmId";
    static final String ACTION_ALARM = "AlarmManager.action";

    public interface OnTimeOutListener {
        void onTimeFinish(int alarmID);
    }

    public AlarmManager(Context context, int gameID) {
        mContext = context;
        this.gameId = gameID;
    }

    /**
     * Registers at most once until unregisterReceiver; the receiver, and its listener, are kept
     * across registrations, and it only listens for this game's action string.
     */
    public void registerReceiver(Activity activity) {
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver(gameId);
        }
        if (!registered) {
            activity.registerReceiver(alarmReceiver, new IntentFilter(getAction()));
            registered = true;
        }
    }

    /**
     * Exceptions, such as unregistering before any registration, are ignored, and registered then
     * keeps its old value.
     */
    public void unregisterReceiver(Activity activity) {
        try {
            activity.unregisterReceiver(alarmReceiver);
            registered = false;
        } catch (Exception e) {
        }
    }

    public void setTimeOutListener(OnTimeOutListener l) {
        if (alarmReceiver != null)
            alarmReceiver.setTimeOutListener(l);
    }

    /**
     * delayTime is passed unchanged as the absolute wall-clock trigger time.
     */
    public void set(long delayTime) {
        setAlarm(getId(), delayTime);
    }

    public void cancel() {
        cancelAlarm(getId());
    }

    public void setAlarm(int id, long triggerAtMillis) {
        Log.d("set alarm, id==" + id);

        PendingIntent pi = getPendingIntent(id);
        android.app.AlarmManager manager = (android.app.AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. The alarm fires once.
        manager.set(android.app.AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
    }

    /**
     * Below KitKat, triggerAtMillis is used as the repeat interval and the first run is now. From
     * KitKat onward, it is an exact one-shot time.
     */
    private void setRepeatingAlarm(int id, long triggerAtMillis) {
        android.app.AlarmManager manager = (android.app.AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = getPendingIntent(id);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            manager.setRepeating(android.app.AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), triggerAtMillis, pi);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            manager.setExact(android.app.AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //android 6.0以后 低电耗模式
            manager.setExactAndAllowWhileIdle(android.app.AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);

        }

    }

    public void cancelAlarm(int id) {
        Log.d("cancel alarm, id==" + id);

        try {
            PendingIntent pi = getPendingIntent(id);
            android.app.AlarmManager am = (android.app.AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pi);

        } catch (Exception e) {
        }
    }

    private PendingIntent getPendingIntent(int id) {
        Intent intent = new Intent(getAction());
        intent.putExtra(KEY_ALARM_ID, id);

        // The request code and action are the same for a given id, so FLAG_UPDATE_CURRENT returns
        // the same PendingIntent. Setting again therefore replaces the pending alarm, and
        // cancelAlarm matches it.
        return PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private String getAction() {
        return ACTION_ALARM + gameId;
    }

    private int getId() {
        return ALARM_ID + gameId;
    }

    private Context mContext;
    private int gameId;
    private AlarmReceiver alarmReceiver;
    private boolean registered;
}
