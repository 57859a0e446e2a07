package com.jalnoren.game.sdk.base;

import android.os.Bundle;

/**
 * Listen to the actual action initiated by the container
 */
public interface IActionListener {
	/**
	 * Called with the action code, the container that raised it, and an optional extra bundle.
	 */
	void handleAction(int action, IActionContainer container, Bundle extra);
}
