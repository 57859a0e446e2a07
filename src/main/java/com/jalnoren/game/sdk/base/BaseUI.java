/*
 * Default IUI that shows the SDK's dialogs, toasts, progress indicator and floating view for a
 * given activity. Each dialog call builds a new dialog, fills it with login, user or game data
 * from the presenter, and wires it to the listener from getOwnerActionListener. Every
 * floating-view call goes through getFloatView, which asks ThemeFactory for the view each time;
 * createFloatView configures and starts that view on the UI thread. Apart from the presenter, the
 * only state kept is one progress dialog, created by showProgress and released by dismissProgress.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoren.common.ResLoader;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.SDKConstants;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.mobile.dialog.CustomerServiceDialog;
import com.jalnoren.mobile.dialog.MessageTipsDialog;
import com.jalnoren.mobile.dialog.progress.CustProgressDialog;
import com.jalnoren.mobile.floatView.IFloatView;
import com.jalnoren.mobile.floatView.IMenu;
import com.jalnoren.mobile.fragment.ExitDialogFragment;
import com.jalnoren.mobile.fragment.GiftDialogFragment;
import com.jalnoren.mobile.fragment.GzhDialogFragment;
import com.jalnoren.mobile.fragment.HomeDialogFragment;
import com.jalnoren.mobile.fragment.IDismissListener;
import com.jalnoren.mobile.fragment.MsgDialogFragment;
import com.jalnoren.mobile.fragment.OnlineServiceDialogFragment;
import com.jalnoren.mobile.fragment.TipDialogFragment;
import com.jalnoren.mobile.utils.Constants;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.mobile.web.activity.OnlineActivity;
import com.jalnoren.theme.ThemeFactory;

public class BaseUI implements IUI {
    protected IPresenter iPresenter;
    /**
     * One progress dialog reused across showProgress calls until dismissProgress clears it; null
     * means none is held.
     */
    private CustProgressDialog mProgressDialog;

    public BaseUI(IPresenter presenter) {
        this.iPresenter = presenter;
    }

    @Override
    public void showHomeDialog(Activity act) {
        HomeDialogFragment dialog = new HomeDialogFragment();
        dialog.setLoginCredentials(iPresenter.getLoginCredentials());
        dialog.putUserArgument(iPresenter.getUserInfo());
        dialog.setActionListener(getOwnerActionListener());
        dialog.show(act);
    }

    @Override
    public void showMailDialog(Activity act) {
        MsgDialogFragment dialog = new MsgDialogFragment();
        dialog.setActionListener(getOwnerActionListener());
        dialog.show(act);
    }


    @Override
    public void showWxGzhDialog(Activity act, String gzh, String qrCode) {
        GzhDialogFragment dialog = new GzhDialogFragment();
        dialog.setActionListener(getOwnerActionListener());
        dialog.putArgs(gzh, qrCode, iPresenter.getGameId());
        dialog.setLoginCredentials(iPresenter.getLoginCredentials());
        dialog.show(act);
    }

    @Override
    public void showGiftDialog(Activity act) {
        GiftDialogFragment dialog = new GiftDialogFragment();
        dialog.setActionListener(getOwnerActionListener());
        dialog.show(act);
    }

    @Override
    public void showCustomerServiceDialog(Activity act) {
        CustomerServiceDialog dialog = new CustomerServiceDialog(act);
        dialog.setLoginCredentials(iPresenter.getLoginCredentials());
        dialog.setCustomerServiceList(
                SDKStorage.get().getCustomerServiceInfo());
        dialog.setActionListener(getOwnerActionListener());
        dialog.show();
    }

    @Override
    public void gotoOnlineCustomerService(Activity act, Bundle extras) {
        // extras must be non-null; a missing code reads as 0 and a missing url as null.
        int code = extras.getInt("ActionCode.Argument.code", 0);
        String url = extras.getString("ActionCode.Argument.url");
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        // Rotations 0 and 180 show an in-app dialog fragment; rotations 90 and 270 start
        // OnlineActivity instead, passing the same code and url under serviceType and serviceUrl.
        if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270) {
            OnlineServiceDialogFragment dialog = new OnlineServiceDialogFragment();
            dialog.putArguments(code);
            dialog.putArguments(url);
            dialog.show(act);
        } else {
            Intent i = new Intent(act, OnlineActivity.class);
            i.putExtra("serviceType", code);
            i.putExtra("serviceUrl",url);
            act.startActivity(i);
        }
    }

    @Override
    public void showToast(Context act, String msg) {
        // A null or empty message shows nothing, while the resource-id overload below always
        // passes through.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.toastShow(act, msg);
        }
    }

    @Override
    public void showToast(Context act, int resId) {
        ToastUtils.toastShow(act, resId);
    }

    @Override
    public void showProgress(Activity act, String msg) {
        // Any exception here is swallowed; the field is assigned before show, so after a failed
        // show later calls only try to update the text.
        try {
            // The dialog is created and shown once and bound to the first activity given; later
            // calls while it exists only change its text, so repeated calls do not stack dialogs.
            if (mProgressDialog == null) {
                mProgressDialog = new CustProgressDialog(act, ResLoader.get(act).style("yj_LoginDialog"), msg);
                mProgressDialog.show();
            }
            mProgressDialog.updateView(msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void dismissProgress() {
        try {
            if (mProgressDialog != null) {
                Activity act = mProgressDialog.getOwnerActivity();
                // If the owner activity is gone or finishing, the dialog is dismissed without the
                // isShowing check and the field cleared at once.
                if (act == null || act.isDestroyed() || act.isFinishing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    return;
                }
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Cleared whether or not the dialog was showing, so the next showProgress builds a
                // fresh one.
                mProgressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void createFloatView(Activity act) {
        // The setters run before startFloatView, so the view starts with the game id, user,
        // extension component and view type already set.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getFloatView().setCurrentGameId(iPresenter.getGameId());
                getFloatView().setCurrentUser(iPresenter.getLoginCredentials());
                getFloatView().setSDKExtComponent(getOwnerSDKExtensionComponent());
                getFloatView().setViewType(getGameViewType());
                getFloatView().startFloatView(act, getOwnerActionListener());
            }
        });
    }

    @Override
    public final void changeFloatViewState(boolean flag, int eventCode) {
        // A foreground event resumes the view and a background event pauses it before the state
        // change is forwarded; any other event code is only forwarded.
        if (eventCode == Constants.HANDLER_RUNONFOREGROUND) {
            getFloatView().resume();
        } else if (eventCode == Constants.HANDLER_RUNONBACKGROUND) {
            getFloatView().pause();
        }
        getFloatView().changeFloatViewState(flag, eventCode);
    }

    @Override
    public void setFloatViewMenuOpenListener(IMenu.OnMenuOpenListener l) {
        getFloatView().setOpenMenuListener(l);
    }

    @Override
    public void hideFloatView() {
        getFloatView().onDestroyFloatView();
    }

    @Override
    public void updateFloatViewMenuStatus(int menuCode, boolean xbMenuShow) {
        getFloatView().changeMenuStatus(menuCode, xbMenuShow);
    }

    @Override
    public void setFloatViewMenuVisible(int menuCode, boolean visible) {
        getFloatView().setMenuVisible(menuCode, visible);
    }

    @Override
    public void updateFloatViewMenuTipNum(int menuCode, int num) {
        getFloatView().setMenuTipNumber(menuCode, num);
    }

    /**
     * Fetched from ThemeFactory on every call, so all float view methods act on whichever view the
     * current theme returns.
     */
    protected IFloatView getFloatView() {
        return ThemeFactory.get().getFloatView();
    }

    /**
     * Registers through ActionListenerSet.get(), the same source getOwnerActionListener passes to
     * the dialogs and the float view.
     */
    @Override
    public final void addActionListener(String key, IActionListener listener) {
        //add callbacks
        ActionListenerSet.get().addActionListener(key, listener);
    }

    @Override
    public void showDefaultDialog(Activity act, String title, String msg, DialogInterface.OnClickListener listener) {
        // A single-button dialog: the null cancel text makes the next overload hide the cancel
        // button.
        showDialog(act, title, msg,
                ResLoader.getString(act, "yj_show_ensure"), listener,
                null, null, null);
    }

    @Override
    public void showDialog(Activity act, String title, String msg,
                           String confirmText, DialogInterface.OnClickListener confirmListener,
                           String cancelText, DialogInterface.OnClickListener cancelListener,
                           IDismissListener onDismissListener) {
        // The cancel button is hidden exactly when cancelText is null or empty; no footer is
        // given.
        showDialog(act, title, msg, confirmText, confirmListener,
                cancelText, cancelListener,
                TextUtils.isEmpty(cancelText), null, onDismissListener);
    }

    @Override
    public void showDialog(Activity act, String title, String msg,
                           String confirmText, DialogInterface.OnClickListener confirmListener,
                           String cancelText, DialogInterface.OnClickListener cancelListener,
                           boolean hideCancelButton, String footer,
                           IDismissListener onDismissListener) {
        TipDialogFragment dialog = new TipDialogFragment();
        dialog.setDialogArguments(title, msg, confirmText, cancelText, footer);
        dialog.hideNegativeButton(hideCancelButton);
        dialog.setPositiveClickListener(confirmListener);
        dialog.setCancelClickListener(cancelListener);
        dialog.setCloseListener(onDismissListener);
        dialog.show(act);
    }


    @Override
    public MessageTipsDialog createMsgDialog(Activity act, String title, String msg, String confirmText, String cancelText) {
        return new MessageTipsDialog(act, title, msg, confirmText, cancelText);
    }

    @Override
    public void showLoginWelcomeToast(Activity act, String userName) {
        Toast toast = new Toast(act);
        toast.setDuration(Toast.LENGTH_LONG);
        // Placed top-centred, 10 dp below the top edge, converted to pixels by Utils.dip2px.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, Utils.dip2px(act, 10));
        View v = LayoutInflater.from(act)
                .inflate(ResLoader.get(act).layout(ThemeFactory.get().loginWelcomeLayout()), null);
        CharSequence msg = getWelcomeToastString(act, userName);
        // When the welcome text is empty, the text view keeps whatever the inflated layout holds.
        if (!TextUtils.isEmpty(msg)) {
            TextView tvTips = v.findViewById(ResLoader.get(act)
                    .id("yj_login_welcome_tips"));
            tvTips.setText(msg);
        }
        toast.setView(v);
        toast.show();
    }

    protected CharSequence getWelcomeToastString(Activity act, String userName) {
        String template = ResLoader.getString(act, "yj_login_welcome_account_text");
        // Only the first %s is located, and the highlight starts at its index and runs for
        // userName.length() characters. Example: template "Welcome %s" with userName "ann" gives
        // "Welcome ann" with characters 8 to 11 coloured and bold.
        int idx = template.indexOf("%s");
        if (idx > -1) {
            SpannableString ss = new SpannableString(String.format(template, userName));
            ss.setSpan(new ForegroundColorSpan(act.getResources()
                            .getColor(ResLoader.get(act).color("yj_theme_default_color"))),
                    idx, idx + userName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                    idx, idx + userName.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }
        // Without %s the template is returned as it is and the user name is not shown.
        return template;
    }

    @Override
    public void updateFloatViewTip(boolean isShowTip) {
        getFloatView().setRedPoint(isShowTip);
    }

    @Override
    public boolean getFloatViewTipStatus() {
        return getFloatView().isShowRedPoint();
    }

    @Override
    public void notifyFloatViewMenuChanged(int menu, boolean visible, boolean tip) {
        getFloatView().notifyMenuItemChanged(menu, visible, tip);
    }

    @Override
    public void setFloatViewExtension(Bundle ext) {
        getFloatView().setExtension(ext);
    }

    @Override
    public void updateFloatViewGuide(boolean show) {
        getFloatView().updateGuideView(show);
    }

    @Override
    public void refreshFloatView() {
        getFloatView().refreshStatus();
    }

    public void showDefaultExitDialog(Activity act, Bundle extras, ExitDialogFragment.OnExitListener listener) {
        ExitDialogFragment dialog = new ExitDialogFragment();
        dialog.setLoginCredentials(iPresenter.getLoginCredentials());
        dialog.setExtra(extras);
        dialog.setOnExitListener(listener);
        // Shown through the activity's FragmentManager under the tag exitFragment, while the other
        // fragments use their own show(act).
        dialog.show(act.getFragmentManager(), "exitFragment");
    }

    protected final IActionListener getOwnerActionListener() {
        return ActionListenerSet.get();
    }

    protected final IExtensionComponent getOwnerSDKExtensionComponent() {
        return ExtensionComponentQueue.get();
    }

    protected int getGameViewType() {
        // Reads HZSDK_GAME_TYPE from the presenter's meta-data and falls back to
        // GAME_VIEW_TYPE_DIALOG when it is absent; createFloatView passes the result to the float
        // view.
        return iPresenter.getMetaData().getInt("HZSDK_GAME_TYPE", SDKConstants.GAME_VIEW_TYPE_DIALOG);
    }
}
