/*
 * Action container that also refreshes the phone-binding and real-name verification views.
 */
package com.jalnoren.game.sdk.base;

public interface HomeActionContainer extends IActionContainer {
    public boolean showBindTips();
    public void updateBindPhoneView(boolean bound);
    public void updateRealNameVerifyView(boolean verified);

}
