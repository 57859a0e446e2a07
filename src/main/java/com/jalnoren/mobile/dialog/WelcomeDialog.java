/*
 * Builds the "welcome back" dialog that offers login, register and guest entry, using a layout
 * chosen by the SDK theme. Each choice is passed to an OnLoginClickListener, with the dialog
 * itself given as the action container. A static field keeps the most recently built dialog, and
 * getInstance reuses it. The close button and guest entry close the dialog; login and register
 * leave closing to the listener.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.game.sdk.base.IActionContainer;

public class WelcomeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Every constructor call overwrites this field, so it holds the most recently built dialog;
     * getInstance builds a new one only when none exists yet.
     */
    private static WelcomeDialog instance;

    private View btnLogin;
    private View btnRegister;

    private View btnClose;

    private View viewGuestLogin;

    public static WelcomeDialog getInstance(Context context) {
        if (instance == null) {
            instance = new WelcomeDialog(context);
        }
        return instance;
    }

    public WelcomeDialog(@NonNull Context context) {
        super(context);
        instance = this;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().welcomeLayout());
    }

    @Override
    protected void setupView(View view) {
        // The left title button is hidden, and the right close button may be missing from the
        // theme's layout, which is why it is null-checked before wiring.
        view.findViewById(getLeftButtonId()).setVisibility(View.GONE);
        setTitleText(loadString("yj_welcome_comeback_text"));
        btnLogin = view.findViewById(loadId("yj_btn_login"));
        btnLogin.setOnClickListener(this);
        btnRegister = view.findViewById(loadId("yj_btn_register"));
        btnRegister.setOnClickListener(this);
        viewGuestLogin = view.findViewById(loadId("yj_layout_guest"));
        viewGuestLogin.setOnClickListener(this);
        btnClose = getCloseButton(view, RIGHT_BUTTON);

        if (btnClose != null)
            btnClose.setOnClickListener(this);
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    private OnLoginClickListener loginClickListener;

    public void setLoginClickListener(OnLoginClickListener loginClickListener) {
        this.loginClickListener = loginClickListener;
    }

    @Override
    public void onClick(View view) {
        if (view == btnClose) {
            if (instance != null) {
                close();
            }
        } else if (view == btnLogin) {
            // Login and register keep the dialog open; the listener gets the dialog and decides
            // whether to close it.
            if (loginClickListener != null)
                loginClickListener.onClickLogin(WelcomeDialog.this);
        } else if (view == btnRegister) {
            if (loginClickListener != null)
                loginClickListener.onClickRegister(WelcomeDialog.this);
        } else if (view == viewGuestLogin) {
            // Guest login first closes the dialog, as the close button does, before the guest
            // callback runs; the theme's layout may have no close button.
            if (instance != null) {
                close();
            }
            if (loginClickListener != null)
                loginClickListener.onClickGuest(WelcomeDialog.this);
        }
    }

    public interface OnLoginClickListener {
        void onClickPhoneLogin(IActionContainer actionContainer);

        void onClickLogin(IActionContainer actionContainer);

        void onClickRegister(IActionContainer actionContainer);

        void onClickGuest(IActionContainer actionContainer);
    }

}
