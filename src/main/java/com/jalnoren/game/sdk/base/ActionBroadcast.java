/*
 * Carries action requests from SDK activities over LocalBroadcastManager to
 * ActionBroadcastReceiver, and routes the responses back to the activity that asked. sendAction
 * puts the action code and the sender's class name into an intent on an action name built from the
 * game id. It also records the sender's response listener, keyed by Activity, and, when the sender
 * is an IActionContainer, the sender keyed by action code. The receiver takes that container back
 * out with popActionContainer, and onActionResponse later finds the listener by the class name the
 * bundle carries. create must run before getInstance returns anything but null, and it registers
 * the receiver once.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.ActionCode.Argument;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ActionBroadcast {
    /**
     * Set by the first create call; later calls return it unchanged and ignore their own context
     * and gameId.
     */
    private static ActionBroadcast instance;

    private ActionBroadcastReceiver broadcastReceiver;

    private Context context;

    private int gameId;

    /**
     * Listeners of activities that have finished or been destroyed are pruned only when another
     * listener is added; HashMap order decides which entry onActionResponse meets first.
     */
    private Map<Activity, OnActionResponseListener> listeners;

    /**
     * One pending container per action code: a second send with the same code replaces the first
     * before it is popped.
     */
    private Map<Integer,IActionContainer> actionContainers;

    private String sendAction;


    private ActionBroadcast(Context context, int gameId) {
        this.context = context;
        this.gameId = gameId;
        listeners = new HashMap<>();
        actionContainers = new HashMap<>();
        // Ties the broadcast to this game id; e.g. gameId 7 gives
        // "ActionCode.Argument.ActionBroadcastReceiver.sendAction-7", which the receiver compares
        // against.
        sendAction = String.format("%s-%s", Argument.ARGUMENT_KEY_SEND_ACTION_NAME, gameId);
        registerReceiver();
    }


    static ActionBroadcast create(Context context, int gameId) {
        if (instance == null) {
            // Keeps the application context, so the long-lived singleton holds no activity.
            instance = new ActionBroadcast(context.getApplicationContext(), gameId);
        }
        return instance;
    }


    public static ActionBroadcast getInstance() {
        return instance;
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(sendAction);
        // Only the first call registers a receiver.
        if (broadcastReceiver == null) {
            broadcastReceiver = new ActionBroadcastReceiver(gameId);
            LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
        }
    }



    /**
     * 发送Action本地广播
     * @param sender 发送者
     * @param actionCode  动作码
     * @param bundle  参数
     */
    public void sendAction(Activity sender,  int actionCode, Bundle bundle) {
        sendAction(sender, actionCode, bundle, null);
    }

    /**
     * Removes the entry it returns, so each recorded container is handed to one received
     * broadcast; returns null when no container was recorded for the code.
     */
    public IActionContainer popActionContainer(int actionCode) {
        IActionContainer actionContainer = null;
        if (actionContainers.containsKey(actionCode)) {
            actionContainer = actionContainers.get(actionCode);
            actionContainers.remove(actionCode);
        }
        return actionContainer;
    }

    public void sendAction(Activity sender, int actionCode, Bundle bundle, OnActionResponseListener listener) {
        Intent intent = new Intent(sendAction);
        intent.putExtra(Argument.ARGUMENT_KEY_ACTION_CODE, actionCode);
        // Only the class name travels with the intent, so responses are matched by class rather
        // than by instance.
        intent.putExtra(Argument.ARGUMENT_KEY_BROADCAST_ACTION_SENDER, sender.getClass().getName());
        if (bundle != null) {
            // Bundle extras are merged after the two fixed keys, so a bundle entry using either
            // key replaces it.
            intent.putExtras(bundle);
        }
        // 记录发送者的回调接口
        if (listener != null) {
            // Listeners are keyed by Activity instance. A second listener from the same activity
            // is ignored; entries of activities that have finished since are dropped here.
            Iterator<Activity> senders = listeners.keySet().iterator();
            while (senders.hasNext()) {
                Activity activity = senders.next();
                if (activity.isFinishing() || activity.isDestroyed()) {
                    senders.remove();
                }
            }
            if (!listeners.containsKey(sender)) {
                listeners.put(sender, listener);
            }
        }
        // Recorded whether or not a listener was given.
        if (sender instanceof IActionContainer) {
            actionContainers.put(actionCode, (IActionContainer) sender);
        }
        // Both maps are filled before sending, so the receiver can pop the container when the
        // broadcast arrives.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Only unregisters; the instance and its maps remain in place.
     */
    void unregisterReceiver() {
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        }
    }


    /**
     * Responds only to bundles marked as coming from the broadcast path. The match is on the
     * sender's class name: the first live activity of that class is answered and, when isFinish
     * is set, finished; finished ones (an earlier page of the same class) are passed over.
     */
    void onActionResponse(int actionCode, Object result, Bundle bundle, boolean isFinish) {
        if (bundle != null && bundle.getBoolean(Argument.ARGUMENT_KEY_FROM_BROADCAST_ACTION, false)) {
            String sender = bundle.getString(Argument.ARGUMENT_KEY_BROADCAST_ACTION_SENDER) ;
            if (listeners != null) {
                for (Map.Entry<Activity, OnActionResponseListener> entry:listeners.entrySet()){
                    Activity activity = entry.getKey();
                    if (!sender.equals(activity.getClass().getName()) || activity.isFinishing() || activity.isDestroyed()) {
                        continue;
                    }
                    Log.d("current sender==" + sender);
                    OnActionResponseListener listener = entry.getValue();
                    if (listener != null) {
                        listener.onResponse(actionCode, result);
                    }
                    if (isFinish && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        activity.finish();
                    }
                    break;
                }


            }

        }
    }

    /**
     * 提供回调接口
     */
    public interface OnActionResponseListener {
        /**
         * Called with the action code and the result given to onActionResponse.
         */
        void onResponse(int actionCode, Object result);
    }
}
