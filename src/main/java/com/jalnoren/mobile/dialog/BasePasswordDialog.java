/*
 * Adds password-field handling to BaseDialog by delegating to a PasswordObserver created in the
 * constructor. The observer's three hooks are forwarded to the abstract initInputMap, updateView
 * and onTextEmpty, so subclasses receive those callbacks, while the protected helpers pass field
 * registration, edit state and tip strings straight through to it. checkNewPassword validates a
 * new password and its confirmation using these tips.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnoren.common.ToastUtils;
import com.jalnoren.mobile.utils.PasswordObserver;

public abstract class BasePasswordDialog extends BaseDialog {
    
    
    private PasswordObserver passwordObserver;
    
    public BasePasswordDialog(@NonNull Context context) {
        super(context);
        // Built in the constructor, so the helper methods can already be used when onCreate calls
        // setupView.
        passwordObserver = new PasswordObserver(context, this) {
            @Override
            public void initInputMap() {
                BasePasswordDialog.this.initInputMap();
            }
    
            @Override
            public void updateView(EditText editText) {
                BasePasswordDialog.this.updateView(editText);
            }
    
            @Override
            public void onTextEmpty(EditText editText) {
                BasePasswordDialog.this.onTextEmpty(editText);
            }
        };
    }
    
    protected abstract void initInputMap();
    
    protected abstract void updateView(EditText editText);
    
    protected abstract void onTextEmpty(EditText editText);
    
    protected ImageView getCurrentTipView(EditText editText) {
        return passwordObserver.getCurrentTipView(editText);
    }
    
    /**
     * Pairs a field with its tip image inside the observer, which tracks them together.
     */
    protected void addEditText(EditText editText, ImageView ivTip) {
        passwordObserver.addEditText(editText, ivTip);
    }
    
    protected boolean getEditState(EditText et) {
        return passwordObserver.getEditState(et);
    }
    
    protected ImageView setEditState(EditText et, boolean state) {
        return passwordObserver.setEditState(et, state);
    }
    
    protected boolean getInputState() {
        return passwordObserver.getInputState();
    }
    
    protected void updateState(boolean state, EditText editText) {
        passwordObserver.updateState(state, editText);
    }
    
    protected String getPasswordShortNumericalTips() {
        return passwordObserver.getPasswordShortNumericalTips();
    }
    
    protected String getEnterPasswordAgainTips() {
        return passwordObserver.getEnterPasswordAgainTips();
    }
    
    protected String getPasswordNotIdenticalTips() {
        return passwordObserver.getPasswordNotIdenticalTips();
    }

    /**
     * A new password of 6 to 18 characters, typed the same twice; otherwise the first failed
     * check's tip is shown and false returned.
     */
    protected boolean checkNewPassword(String password, String confirm) {
        // Example: "abc" (length 3) gets the short-password tip, "abcdef" with an empty
        // confirmation gets the enter-again tip, and "abcdef" with "abcdeg" gets the not-identical
        // tip; lengths 6 and 18 both pass.
        if (password.length() < 6 || password.length() > 18) {
            ToastUtils.toastShow(getContext(), getPasswordShortNumericalTips());
        } else if (TextUtils.isEmpty(confirm)) {
            ToastUtils.toastShow(getContext(), getEnterPasswordAgainTips());
        } else if (!password.equals(confirm)) {
            ToastUtils.toastShow(getContext(), getPasswordNotIdenticalTips());
        } else {
            return true;
        }
        return false;
    }
    
}
