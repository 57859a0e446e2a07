/*
 * Base for SDK dialogs: fixes the window style, inflates the subclass layout, wires a shared
 * cancel button and hands the view to setupView, while also acting as an action container and
 * resource lookup. Subclasses supply getContentLayoutId and setupView and may override the window
 * hooks, which onCreate calls in a fixed order. sendAction forwards to the listener set with
 * setActionListener; show and dismiss keep the dialog in ActionContainerSet while it is shown, and
 * dismiss reports buttonId to the dismiss listener. Sizing reads the Activity's display, so the
 * context passed in must be an Activity.
 */
package com.jalnoren.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.SDKParams;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.base.IResourceStore;
import com.jalnoren.mobile.ActionContainerSet;
import com.jalnoren.mobile.fragment.IDismissListener;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.theme.ITheme;
import com.jalnoren.theme.ThemeFactory;

public abstract class BaseDialog extends Dialog implements IActionContainer, IResourceStore {
    /**
     * Read by getCloseButton, so setShowCloseButton takes effect only if called before setupView
     * looks the button up.
     */
    private boolean showCloseButton = true;
    protected View btnCancel;
    protected SDKParams sdkConfig;
    protected IActionListener actionListener;
    private IActionContainer parentContainer;
    protected ILoginCredentials loginCredentials;
    private IDismissListener dismissListener;
    /**
     * Never set in this class; whatever value it holds at dismiss is what the dismiss listener
     * receives.
     */
    protected int buttonId;
    protected View contentView;
    
    /**
     * Kept as passed in; getActivity casts it, so it has to be an Activity.
     */
    protected Context mContext;
    
    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }
    
    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }
    
    public BaseDialog(@NonNull Context context) {
        // Uses the transparent dialog style looked up by name.
        this(context, ResLoader.get(context).style("yj_LoginDialog_Transparent"));
    }
    
    /**
     * Computed once in init from the screen at construction time; setViewSize replaces it, and
     * only a call before onCreate changes the content view.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    
    private void init(Context context) {
        mContext = context;
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        mLayoutParams = getDefaultLayoutParams();
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A hook returning 0 keeps the theme's own animation and background.
        if (getWindowAnimationsId() > 0) {
            getWindow().setWindowAnimations(getWindowAnimationsId());
        }
        if (getBackgroundDrawableId() != 0) {
            getWindow().setBackgroundDrawableResource(getBackgroundDrawableId());
        }
        
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View containerView = inflater.inflate(getContentLayoutId(), null);
        
        // Sized by getLayoutParams, which defaults to getDefaultLayoutParams.
        setContentView(containerView, getLayoutParams());
        
        if (isFullScreen()) {
            // -1 is MATCH_PARENT, so the window fills the screen in both dimensions.
            getWindow().setLayout(-1, -1);
        }
        
        if (containerView != null) {
            // Any layout that contains this id gets a cancel button that runs close().
            btnCancel = containerView.findViewById(loadId("df_btn_dialog_cancel"));
            if (btnCancel != null) {
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close();
                    }
                });
            }
        }
        
        // Stored before setupView so subclass code inside setupView can already use contentView.
        contentView = containerView;
        
        setupView(containerView);
    }
    
    public boolean isFullScreen() {
        return false;
    }
    
    protected int getWindowAnimationsId() {
        return 0;
    }
    
    protected int getBackgroundDrawableId() {
        return 0;
    }
    
    protected ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }
    
    public void setViewSize(ViewGroup.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }
    
    protected final ITheme getSDKTheme() {
        return ThemeFactory.get();
    }
    
    protected abstract int getContentLayoutId();
    
    protected abstract void setupView(final View rootView);
    
    public void setLoginCredentials(ILoginCredentials loginCredentials) {
        this.loginCredentials = loginCredentials;
    }
    
    public void setSdkConfig(SDKParams sdkConfig) {
        this.sdkConfig = sdkConfig;
    }
    
    protected final void setTitleText(String text) {
        int titleId = getTitleId();
        // loadId returns 0 for a missing name, so 0 skips the update.
        if (titleId > 0 && findViewById(titleId) != null) {
            ((TextView) findViewById(titleId)).setText(text);
        }
    }
    
    protected final void setTitleText(int resId) {
        setTitleText(mContext.getString(resId));
    }
    
    /**
     * True when the HZSDK_LOGO_SHOW metadata is 1, which is also the result when the key is
     * absent.
     */
    public boolean isHideLogo() {
        return Utils.getIntFromMateData(getActivity(), "HZSDK_LOGO_SHOW", 1) == 1;
    }
    
    
    public int getGameViewType() {
        return Utils.getIntFromMateData(getActivity(), "HZSDK_GAME_TYPE");
    }
    
    protected final void showLogo(boolean isShowLogo) {
        int logoId = getLogoId();
        // Showing the logo hides the title text, and hiding it shows the text.
        if (logoId != 0 && findViewById(logoId) != null) {
            if (isShowLogo) {
                updateTitle(logoId, View.VISIBLE, View.GONE);
            } else {
                updateTitle(logoId, View.GONE, View.VISIBLE);
            }
        }
    }
    
    private void updateTitle(int logoId, int logoVisibility, int textVisibility) {
        findViewById(logoId).setVisibility(logoVisibility);
        int titleId = getTitleId();
        View view = findViewById(titleId);
        if (titleId > 0 && view != null) {
            view.setVisibility(textVisibility);
        }
    }
    
    protected void updateWindowGravity() {
        int gravity = getSDKTheme().getFloatViewWindowGravity();
        // CENTER leaves the window's own gravity; any other gravity from the theme is applied.
        if (gravity != Gravity.CENTER) {
            getWindow().setGravity(gravity);
        }
    }
    
    protected int getTitleId() {
        return loadId("yj_tv_dialog_title");
    }
    
    protected int getLogoId() {
        return loadId("gr_dialog_title_bar_button");
    }
    
    protected int getLeftButtonId() {
        return loadId("gr_dialog_title_bar_button_left");
    }
    
    protected int getRightButtonId() {
        return loadId("gr_dialog_title_bar_button_right");
    }
    
    /**
     * LEFT_BUTTON uses the left button as close and hides the right one; any other type does the
     * reverse.
     */
    protected final View getCloseButton(View dialogView, int type) {
        // Both branches hide the unused button, then the chosen one follows showCloseButton.
        View closeBtn = null;
        // LEFT_BUTTON uses the left button, anything else the right one
        if (type == LEFT_BUTTON) {
            closeBtn = dialogView.findViewById(getLeftButtonId());
            View rightBtn = dialogView.findViewById(getRightButtonId());
            if (rightBtn != null) {
                rightBtn.setVisibility(View.GONE);
            }
        } else {
            closeBtn = dialogView.findViewById(getRightButtonId());
            View leftBtn = dialogView.findViewById(getLeftButtonId());
            if (leftBtn != null) {
                leftBtn.setVisibility(View.GONE);
            }
        }
        if (closeBtn != null) {
            closeBtn.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        }
        return closeBtn;
    }
    
    public void setShowCloseButton(boolean isShow) {
        showCloseButton = isShow;
    }
    
    public boolean isShowCloseButton() {
        return showCloseButton;
    }
    
    @Override
    public String getContainerClass() {
        return getClass().getName();
    }
    
    @Override
    public final int loadLayout(String res) {
        return ResLoader.get(getContext()).layout(res);
    }
    
    @Override
    public final int loadId(String res) {
        // Lookup failures are swallowed and give 0, which callers here treat as absent.
        int id = 0;
        try {
            id = ResLoader.get(getContext()).id(res);
        } catch (Exception e) {
        }
        return id;
    }
    
    @Override
    public final int loadDrawable(String res) {
        return ResLoader.get(getContext()).drawable(res);
    }
    
    @Override
    public final int loadStyle(String res) {
        return ResLoader.get(getContext()).style(res);
    }
    
    @Override
    public final int loadString(String res) {
        int id = 0;
        try {
            id = ResLoader.get(getContext()).string(res);
        } catch (Exception e) {
        }
        return id;
    }
    
    @Override
    public final int loadColor(String res) {
        return ResLoader.get(getContext()).color(res);
    }
    
    @Override
    public final int loadDimen(String res) {
        return ResLoader.get(getContext()).dimen(res);
    }
    
    @Override
    public final int loadAnim(String res) {
        return ResLoader.get(getContext()).anim(res);
    }
    
    @Override
    public final String getString(String res) {
        return mContext.getString(loadString(res));
    }
    
    public void setActionListener(IActionListener actionListener) {
        this.actionListener = actionListener;
    }
    
    @Override
    public int getType() {
        return TYPE_DIALOG;
    }
    
    /**
     * Landscape (width greater than height) makes the width 90% of the screen height, e.g.
     * 1920x1080 gives 972 px; portrait fills the width. The height always wraps content.
     */
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        ViewGroup.LayoutParams layoutParams;
        WindowManager windowManager = getActivity().getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        if (width > height) {
            layoutParams = new RelativeLayout.LayoutParams((int) (height * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }
    
    /**
     * Padding is applied to the decor view, then each dimension is a scale of the screen: in
     * landscape the width scale applies to the screen height and the height scale to the screen
     * width, in portrait each applies to its own dimension. Example: portrait 1080x1920 with
     * scales 0.8 and WRAP_CONTENT gives width 864 and a wrapping height.
     */
    public Window getWindow(float landscapeWidthScale, float landscapeHeightScale, int landscapeVerticalPadding, int landscapeHorizontalPadding, float portraitWidthScale, float portraitHeightScale, int portraitVerticalPadding, int portraitHorizontalPadding) {
        WindowManager windowManager = getActivity().getWindowManager();
        Window window = getWindow();
        
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        if (width > height) {
            window.getDecorView().setPadding(landscapeHorizontalPadding, landscapeVerticalPadding, landscapeHorizontalPadding, landscapeVerticalPadding);
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = getSize(height, landscapeWidthScale);
            p.height = getSize(width, landscapeHeightScale);
            window.setAttributes(p);
        } else {
            window.getDecorView().setPadding(portraitHorizontalPadding, portraitVerticalPadding, portraitHorizontalPadding, portraitVerticalPadding);
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = getSize(width, portraitWidthScale);
            p.height = getSize(height, portraitHeightScale);
            window.setAttributes(p);
        }
        return window;
    }
    
    private int getSize(int size, float showScale) {
        // Scales equal to WRAP_CONTENT (-2) or MATCH_PARENT (-1) pass through as those flags
        // instead of being multiplied.
        if (showScale == ViewGroup.LayoutParams.WRAP_CONTENT || showScale == ViewGroup.LayoutParams.MATCH_PARENT) {
            return (int) showScale;
        }
        return (int) (size * showScale);
    }
    
    public void setBackGroundAlpha(float darkAmount) {
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // dimAmount runs from 0 for no dimming to 1 for fully dark.
        windowParams.dimAmount = darkAmount;
        window.setAttributes(windowParams);
    }
    
    public void applyDialogCompat() {
        // Applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    
    @Override
    public Activity getActivity() {
        return (Activity) mContext;
    }
    
    @Override
    public void notifyDataChanged(int action, Object obj) {
    
    }
    
    @Override
    public void sendAction(int code, Bundle bundle) {
        // Without a listener the action is dropped.
        if (actionListener != null) {
            actionListener.handleAction(code, this, bundle);
        }
    }
    
    @Override
    public IActionContainer getParentContainer() {
        return parentContainer;
    }
    
    @Override
    public void setParentContainer(IActionContainer parentContainer) {
        this.parentContainer = parentContainer;
    }
    
    @Override
    public void close() {
        dismiss();
    }
    
    @Override
    public boolean allowAccess() {
        return false;
    }
    
    protected void showCustomerDialog() {
        sendAction(ActionCode.ACTION_SHOW_CUSTOMER_DIALOG, null);
    }
    
    @Override
    public void show() {
        // Registered before showing; dismiss removes it again.
        ActionContainerSet.get().add(this);
        super.show();
    }
    
    @Override
    public void dismiss() {
        // The listener runs after the window is dismissed and receives this dialog and buttonId.
        ActionContainerSet.get().remove(this);
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss(this, buttonId);
        }
    }
    
    public IDismissListener getCloseListener() {
        return dismissListener;
    }
    
    public void setCloseListener(IDismissListener closeListener) {
        this.dismissListener = closeListener;
    }
    
    protected void closeWithParent() {
        // Closes the parent container first, if there is one, then this dialog.
        if (getParentContainer() != null) {
            getParentContainer().close();
        }
        close();
    }
    
    protected void showToast(String text) {
        Toast toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
        // Centres the toast on screen instead of the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    protected void showToast(int resId) {
        Toast toast = Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
}
