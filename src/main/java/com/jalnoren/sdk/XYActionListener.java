/*
 * Handles the two dialog action codes from XYConstants by reading their Bundle arguments and
 * opening the matching XYSdkUI dialog on the container's activity. Every other code goes to the
 * HZSDKActionListener base. The constructor gives the same sdkUI to the base and keeps its own
 * reference for these two cases.
 */
package com.jalnoren.sdk;

import android.os.Bundle;

import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.base.ISDK;

/**
 * 动作监听器
 */
public class XYActionListener extends HZSDKActionListener {
    private XYSdkUI sdkUI;

    public XYActionListener(ISDK iSdk, IPresenter iPresenter, XYSdkUI sdkUI) {
        // The ISDK is cast to HZSDK, so only an HZSDK instance can be passed, and the presenter
        // opens the connection the base receives.
        super((HZSDK) iSdk, iPresenter, iPresenter.openConnection(), sdkUI);
        this.sdkUI = sdkUI;
    }

    @Override
    public void handleAction(int actionCode, IActionContainer actionContainer, Bundle argument) {
        // Both handled cases read from argument without a null check, so those codes need a
        // Bundle.
        switch (actionCode) {

            case XYConstants.ACTION_SHOW_WEB_DIALOG:
            {
                String url = argument.getString(XYConstants.ARGUMENT_KEY_URL);
                String title = argument.getString(XYConstants.ARGUMENT_KEY_TITLE);

                sdkUI.showWebDialog(actionContainer.getActivity(), title, url);
            }
                break;
            case XYConstants.ACTION_SHOW_USER_AGREEMENT_DIALOG:
            {
                //显示用户协议, 隐私政策
                String type = argument.getString(XYConstants.ARGUMENT_KEY_TYPE);
                String title = argument.getString(XYConstants.ARGUMENT_KEY_TITLE);
                sdkUI.showUserAgreementDialog(actionContainer.getActivity(), title, type);
            }
                break;
            default:
                super.handleAction(actionCode, actionContainer, argument);
                break;
        }
    }
}
