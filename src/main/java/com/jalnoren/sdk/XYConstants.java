/*
 * Action codes and Bundle keys shared between action senders, such as XYFcmDialog, and
 * XYActionListener, which handles them.
 */
package com.jalnoren.sdk;

/**
 * 常量
 */
public interface XYConstants {

    String METADATA_GAME_CATEGORY = "HZSDK_THEME_GAME_CATEGORY";

    //显示弹窗
    int ACTION_SHOW_WEB_DIALOG = 10000;
    int ACTION_SHOW_USER_AGREEMENT_DIALOG = 10001;
    
    String ARGUMENT_KEY_TITLE = "ARGUMENT_KEY_TITLE";
    String ARGUMENT_KEY_URL = "ARGUMENT_KEY_URL";
    String ARGUMENT_KEY_TYPE = "ARGUMENT_KEY_TYPE";
}
