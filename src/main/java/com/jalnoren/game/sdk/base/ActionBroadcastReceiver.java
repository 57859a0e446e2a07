/*
 * Handles each local broadcast whose action matches this game id. It marks the extras as coming
 * from the broadcast path and copies the sender's class name into them, which onActionResponse
 * checks later. It then takes the container ActionBroadcast recorded for the action code and
 * passes the code, container and extras to the shared ActionListenerSet.
 */
package com.jalnoren.game.sdk.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalnoren.game.sdk.base.ActionCode.Argument;

/**
 * 监听Action广播
 */
class ActionBroadcastReceiver extends BroadcastReceiver {

    /**
     * Fetched when the receiver is built; ActionListenerSet.get creates the set if needed, so it
     * is not null here.
     */
    private IActionListener actionListener = ActionListenerSet.get();

    private int gameId;
    
    ActionBroadcastReceiver(int gameId) {
        this.gameId = gameId;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //处理Action广播
        if (action.equals(String.format("%s-%s", Argument.ARGUMENT_KEY_SEND_ACTION_NAME, gameId))) {
            // An intent without the key yields 0, which no ActionCode constant uses.
            int actionCode = intent.getIntExtra(Argument.ARGUMENT_KEY_ACTION_CODE, 0);
            Bundle bundle = intent.getExtras();
            //添加是否从广播接受消息标注和设置广播发送者
            bundle.putBoolean(Argument.ARGUMENT_KEY_FROM_BROADCAST_ACTION,true);
            bundle.putString(Argument.ARGUMENT_KEY_BROADCAST_ACTION_SENDER, intent.getStringExtra(Argument.ARGUMENT_KEY_BROADCAST_ACTION_SENDER));
            if (actionListener != null) {
                // 获取发送者的容器
                IActionContainer actionContainer = ActionBroadcast.getInstance().popActionContainer(actionCode);
                // 处理Action
                actionListener.handleAction(actionCode, actionContainer, bundle);
            }
        }
    }
}
