/*
 * Shows a just-registered account and password in two text fields and lets the user save a
 * screenshot of the dialog. Tapping save runs snapScreen, which requests WRITE_EXTERNAL_STORAGE
 * through sendAction under the key KEY_SNAP_SCREEN. When notifyDataChanged receives that
 * permission action, it saves a snapshot if the dialog is still showing and the permission is
 * held, then dismisses the dialog.
 */
package com.jalnoren.mobile.dialog;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.mobile.utils.ScreenUtils;
import com.jalnoren.mobile.utils.Utils;

public class AccountShowDialog extends BaseDialog implements View.OnClickListener {
    private EditText etAccount;
    private EditText etPassword;
    private Button btnSave;
    private ImageView btnClose;
    
    private String account;
    private String password;
    
    /**
     * Ties the permission request sent in snapScreen to its reply in notifyDataChanged.
     */
    protected static final String KEY_SNAP_SCREEN = "snapScreen";
    
    public AccountShowDialog(@NonNull Context context, String account, String password) {
        super(context);
        this.account = account;
        this.password = password;
    }
    
    @Override
    protected int getContentLayoutId() {
        return loadLayout(getSDKTheme().accountShowLayout());
    }
    
    @Override
    protected void setupView(View contentView) {
        setTitleText(loadString("yj_register_success_text"));
        
        etAccount = (EditText) contentView.findViewById(loadId("yj_et_account"));
        etPassword = (EditText) contentView.findViewById(loadId("yj_et_password"));
        
        etAccount.setText(account);
        etPassword.setText(password);
        
        btnSave = (Button) contentView.findViewById(loadId("yj_btn_save"));
        btnSave.setOnClickListener(this);
        
        // RIGHT_BUTTON selects the right-hand close button and hides the left one.
        btnClose = (ImageView) getCloseButton(contentView, RIGHT_BUTTON);
        // getCloseButton returns null when the layout lacks the right button, so the listener is
        // set only if one exists.
        if (btnClose != null) {
            btnClose.setOnClickListener(this);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            dismiss();
        } else if (v == btnSave) {
            snapScreen();
        }
    }
    
    @Override
    public void notifyDataChanged(int action, Object obj) {
        switch (action) {
            case ActionCode.ACTION_REQUEST_PERMISSION:
                String permissionKey = (String) obj;
                if (permissionKey.equals(KEY_SNAP_SCREEN)) {
                    // The snapshot needs the dialog still on screen and the storage permission
                    // granted; if either check fails nothing is saved.
                    if (isShowing()) {
                        if (Utils.isHasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ScreenUtils.saveBitmap(mContext, ScreenUtils.snapShotDialog(mContext, this));
                            
                            ToastUtils.toastShow(mContext, "截图已保存至系统相册，请留意查看！");
                        }
                    }
                }
                // Dismisses after every permission reply, whether or not the key matched or a
                // screenshot was saved.
                dismiss();
                break;
            default:
                break;
        }
    }
    
    protected void snapScreen() {
        // Nothing is requested while either field is empty.
        if (!TextUtils.isEmpty(etAccount.getText()) && !TextUtils.isEmpty(etPassword.getText())) {
            // Posting to the decor view runs the request on the UI thread after the current click
            // handling finishes.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    bundle.putString("ActionCode.Argument.permissionKey", KEY_SNAP_SCREEN);
                    bundle.putString("ActionCode.Argument.permissionName", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    sendAction(ActionCode.ACTION_REQUEST_PERMISSION, bundle);
                }
            });
        }
    }
}
