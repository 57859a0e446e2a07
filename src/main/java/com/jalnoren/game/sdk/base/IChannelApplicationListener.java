/*
 * Application listener that can also return a channel id for a Context.
 */
package com.jalnoren.game.sdk.base;

import android.content.Context;

public interface IChannelApplicationListener extends IApplicationListener {
	/**
	 * Get channel id
	 * */
	String getChannel(Context context);
}
