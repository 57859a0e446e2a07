/*
 * Receives the alarm broadcast for one game and passes its alarm id to the listener, if one is
 * set.
 */
package com.jalnoren.mobile.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    private AlarmManager.OnTimeOutListener timeOutListener;
    private int gameId;

    public AlarmReceiver(int gameID) {
        this.gameId = gameID;
    }

    public void setTimeOutListener(AlarmManager.OnTimeOutListener l) {
        timeOutListener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must match the game-specific string that AlarmManager builds.
        if (intent.getAction().equals(AlarmManager.ACTION_ALARM + gameId)) {
            // A missing extra yields id 0.
            int id = intent.getIntExtra(AlarmManager.KEY_ALARM_ID, 0);

            if (timeOutListener != null) {
                timeOutListener.onTimeFinish(id);
            }

        }
    }
}
