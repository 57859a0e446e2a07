/*
 * Tracks validation state for a set of password fields, each paired with a tip icon. addEditText
 * stores the pair, marks it valid and attaches a text watcher and focus listener. Empty text goes
 * to onTextEmpty, and other changes or losing focus with text go to updateView. Subclasses decide
 * validity there and call updateState, which stores the flag and shows the matching icon.
 * getInputState combines all flags.
 */
package com.jalnoren.mobile.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalnoren.game.sdk.base.IResourceStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class PasswordObserver {

    private Context mContext;
    private IResourceStore resource;
    private Map<EditText,ImageView> inputMap;
    private Map<ImageView,Boolean> stateMap;
    /**
     * The view is cast to EditText, so this listener must only be set on EditText fields.
     */
    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText currentEditText = (EditText) v;
            if(!hasFocus){
                if(!TextUtils.isEmpty(currentEditText.getText())){
                    updateView(currentEditText);
                }
            }
        }
    };
    public PasswordObserver(@NonNull Context context, @NonNull IResourceStore resource){

        this.mContext = context;
        this.resource = resource;
    }

    public ImageView getCurrentTipView(EditText currentEditText){
        ImageView imageView = null;
        if(inputMap != null && !inputMap.isEmpty()){
            imageView = inputMap.get(currentEditText);
        }
        return imageView;
    }

    public abstract void initInputMap();

    public abstract void updateView(EditText editText);

    /**
     * Both maps are created on the first add. New fields start as valid. Adding the same field
     * again attaches another watcher.
     */
    public void addEditText(EditText editText, ImageView tips){
        if(inputMap == null){
            inputMap = new HashMap<>();
            stateMap = new HashMap<>();
        }
        inputMap.put(editText,tips);
        stateMap.put(tips, true);

        editText.addTextChangedListener(new EditTextWatcher(editText,this));
        editText.setOnFocusChangeListener(focusChangeListener);

    }

    /**
     * An unregistered field reads as invalid (false).
     */
    public boolean getEditState(EditText editText){
        boolean flag = false;
        if(inputMap != null && stateMap != null){
            ImageView imageView = inputMap.get(editText);
            if(imageView != null){
                flag = stateMap.get(imageView);
            }
        }
        return flag;
    }

    public ImageView setEditState(EditText editText, boolean flag){
        ImageView imageView = null;
        if(inputMap != null && stateMap != null){
            imageView = inputMap.get(editText);
            if(imageView != null){
                stateMap.put(imageView,flag);
            }
        }
        return imageView;
    }

    private void onTextChanged(EditText editText){
        updateView(editText);
    }

    /**
     * The flag is stored even when the text is empty. In that case the icon is hidden rather than
     * updated.
     */
    public void updateState(boolean flag,EditText editText){
        ImageView imageView = setEditState(editText,flag);
        if(imageView != null){
            imageView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(editText.getText())) {
                imageView.setVisibility(View.GONE);
            } else {
                setTips(flag,imageView);
            }
        }
    }
    private void setTips(boolean flag,ImageView imageView){
        if(flag){
            imageView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),resource.loadDrawable("yj_icon_tip_true")));
        }else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(),resource.loadDrawable("yj_icon_tip_error")));
        }
    }

    /**
     * This returns true when no fields are registered. Otherwise it stops at the first invalid
     * field. For example, flags true, false, true give false.
     */
    public boolean getInputState(){
        boolean flag = true;
        if(inputMap != null && !inputMap.isEmpty()){
            Iterator<EditText> iterator = inputMap.keySet().iterator();
            while (iterator.hasNext()){
                EditText edit = iterator.next();
                flag = getEditState(edit);
                if(!flag){
                    break;
                }
            }
        }
        return flag;
    }
    public abstract void onTextEmpty(EditText editText);

    public String getPasswordShortNumericalTips(){
        // The resource string must have two integer format slots, which are filled with 6 and 18.
        return String.format(resource.getString("yj_password_must_be_text"), 6, 18);
    }

    public String getEmptyPasswordTips(){
        return resource.getString("hx_empty_pwd_tip_text");
    }

    public String getEnterPasswordAgainTips(){
        return resource.getString("yj_enter_password_again_text");
    }

    public String getPasswordNotIdenticalTips(){
        return resource.getString("yj_password_not_identical");
    }
    private class EditTextWatcher implements TextWatcher{
        private EditText editText;
        private PasswordObserver passwordObserver;
        public EditTextWatcher(EditText editText, PasswordObserver observer){
            this.editText = editText;
            this.passwordObserver = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Each edit is routed on the new full text, so clearing a field calls onTextEmpty and not
         * updateView.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                this.passwordObserver.onTextEmpty(editText);
            } else {
                this.passwordObserver.onTextChanged(editText);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
