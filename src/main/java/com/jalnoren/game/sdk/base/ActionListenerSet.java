/*
 * Lazily created singleton that acts as one IActionListener and forwards each action to every
 * listener registered under a name. ActionBroadcastReceiver uses it as its listener, so each
 * received broadcast reaches all registered listeners. Registration is keyed by name, and the
 * first listener added under a name is kept.
 */
package com.jalnoren.game.sdk.base;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

final class ActionListenerSet implements IActionListener {

    private static ActionListenerSet actionListenerSet;

    private Map<String, IActionListener> actionListeners;

    private String listenerName;
    private ActionListenerSet() {
        actionListeners = new HashMap<>();
    }

    /**
     * The lock makes the null check and creation one step, so concurrent first calls get the same
     * instance.
     */
    static ActionListenerSet get() {
        synchronized (ActionListenerSet.class) {
            if (actionListenerSet == null) {
                actionListenerSet  = new ActionListenerSet();
            }
        }
        return actionListenerSet;
    }

    /**
     * 添加Action监听对象
     */
    void addActionListener(String listenerName, IActionListener actionListener) {
        // A listener added under a name already in use is ignored, and listenerName is not
        // changed.
        if (!actionListeners.containsKey(listenerName)) {
            actionListeners.put(listenerName, actionListener);
            this.listenerName = listenerName;
        }
    }

    @Override
    public void handleAction(int actionCode, IActionContainer actionContainer, Bundle bundle) {
        if (actionListeners != null && actionListeners.size() > 0) {
            // HashMap iteration order is unspecified, so listeners must not rely on being called
            // in any order; null values are skipped.
            for (Map.Entry<String, IActionListener> entry : actionListeners.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().handleAction(actionCode,  actionContainer, bundle);
                }
            }
        }
    }
}
