package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * View container that handles actions.
 *
 */
public interface IActionContainer {
	/**
	 * The button and type constants are all negative, so they cannot clash with action codes that
	 * are zero or positive.
	 */
	int LEFT_BUTTON = -1; // Left button
	int RIGHT_BUTTON = -2; // Right button
	int TYPE_DIALOG = -10; // Dialog Fragment
	int TYPE_FRAGMENT = -11; // Full Screen Fragment
	int TYPE_ACTIVITY = -12; // Activity
	int TYPE_POPUP = -13; // Window
	int TYPE_TOAST = -14; // Toast
	
	//Whether the container is showing
	boolean isShowing();
	//Whether access is allowed
	boolean allowAccess();
	//Get current Activity context. 
	Activity getActivity();
	//Tag
	String getContainerClass();
	//Close the container.
	void close();
	//Set the parent container
	void setParentContainer(IActionContainer parent);
	//Get the parent container
	IActionContainer getParentContainer();
	//Return the type of the container
	int getType();
	//Pass the data to the current container or the contained child
	void sendAction(int action, Bundle data);
	//Notify data change
	void notifyDataChanged(int action, Object data);
}
