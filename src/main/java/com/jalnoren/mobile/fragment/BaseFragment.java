/*
 * Provides the shared dialog-fragment base for the SDK's screens: subclasses supply their content
 * through getContentView, and onCreateView wires an optional cancel button to close().
 * show(Activity) registers the fragment in ActionContainerSet, unless isAddContainerSet is
 * overridden to false, and commits it. dismiss() and onCancel both remove it again and report the
 * stored buttonId to the close listener. Window gravity, size and dim come from the current theme
 * and are applied to the live dialog, so those helpers do nothing while no dialog exists. Resource
 * ids are resolved by name through ResLoader, and user actions reach an IActionListener through
 * sendAction.
 */
package com.jalnoren.mobile.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.base.IActionListener;
import com.jalnoren.game.sdk.base.ILoginCredentials;
import com.jalnoren.game.sdk.base.IResourceStore;
import com.jalnoren.game.sdk.net.model.LoginResultBean;
import com.jalnoren.mobile.ActionContainerSet;
import com.jalnoren.mobile.utils.ScreenUtils;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.theme.ITheme;
import com.jalnoren.theme.ThemeFactory;

public abstract class BaseFragment extends DialogFragment implements IActionContainer, IResourceStore
{
	/**
	 * Argument key that subclasses read, for example through getArguments(key, def), to choose
	 * which close button getCloseButton shows.
	 */
	public static final String KEY_BUTTON = "IActionContainer.button";

	/**
	 * Reported to the close listener on both dismiss and cancel; stays -3 unless a subclass
	 * assigns another value.
	 */
	protected int buttonId = -3;

	protected View btnCancel;
	/**
	 * Set from outside through setParentContainer; subclasses read it to notify the container that
	 * opened them.
	 */
	private IActionContainer parentContainer;
	private static final String ARGUMENT_USER_INFO = "Fragment_Argument_UserInfo";
	private IDismissListener onCloseListener;
	protected IActionListener actionListener;

	/**
	 * Read by getCloseButton: false hides the chosen close button as well as the opposite one.
	 */
	private boolean showCloseButton = true;

	/**
	 * Gates updateWindowGravity and resetWindowSize; when false, the dialog keeps the size and
	 * gravity its style gives it.
	 */
	private boolean allowResize = true;

	protected abstract View getContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

	protected ILoginCredentials loginCredentials;
	
	/**
	 * 获取页面码，子类可继承
	 * @return 页面编码
	 */
	public int getPageCode() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);

		// Only positive style ids are applied; 0 or less leaves the default DialogFragment style.
		if (getThemeStyle() > 0)
		{
			setStyle(STYLE_NORMAL, getThemeStyle());
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		// Fullscreen, the animation and the untitled window are applied only when a subclass
		// returns a positive id from getWindowAnimationsId. The base returns 0, so by default the
		// dialog is returned untouched.
		if (getWindowAnimationsId() > 0 && dialog != null)
		{
			Window window = dialog.getWindow();

			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			WindowManager.LayoutParams lp = window.getAttributes();
            
            lp.windowAnimations = getWindowAnimationsId();
            
            window.setAttributes(lp);
            
            // This must run before the dialog gets its content; DialogFragment adds the view only
            // after onCreateDialog returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		return dialog;
	}
	
	public void setLoginCredentials(ILoginCredentials credentials) {
		this.loginCredentials = credentials;
	}
	
	protected int getThemeStyle()
	{
		return loadStyle("yj_LoginDialog_Transparent");
	}

	protected int getWindowAnimationsId()
	{
		return 0;
	}

	/**
	 * Initialised during construction, so an override of getDefaultLayoutParams runs before the
	 * subclass's own fields are set and must not depend on them.
	 */
	private ViewGroup.LayoutParams mLayoutParams = getDefaultLayoutParams();

	@Override
	@Nullable
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		// Subclasses build the whole view here; a null result skips the cancel-button wiring and
		// is returned as is.
		View view = getContentView(inflater, container, savedInstanceState);

		if (view != null)
		{
			// The cancel button is optional; layouts without this id simply get no listener.
			btnCancel = view.findViewById(loadId("df_btn_dialog_cancel"));
			
			if (btnCancel != null)
			{
				btnCancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						close();
					}
				});
			}
		}
		return view;
	}

	@Override
	public void onStart()
	{

		super.onStart();
	}

	public void setAllowResize(boolean allowResize)
	{
		this.allowResize = allowResize;
	}

	protected boolean isAllowResize()
	{
		return this.allowResize;
	}

	public void setActionListener(IActionListener actionListener)
	{

		this.actionListener = actionListener;
	}

	public boolean isHideLogo() {
		// True when the meta-data value read through Utils equals 1. BindingPhoneDialogFragment
		// passes the negation to showLogo, so a value of 1 hides the logo and shows the title
		// text.
		return Utils.getIntFromMateData(getActivity(), "HZSDK_LOGO_SHOW", 1) == 1;
	}
	
	public int getGameViewType() {
		return Utils.getIntFromMateData(getActivity(), "HZSDK_GAME_TYPE");
	}

	protected Bundle getFragmentArguments() {
		// Falls back to a fresh empty Bundle so callers can put values without a null check; it
		// becomes the fragment's arguments only once it is passed to setArguments.
		Bundle args = getArguments();

		if (args == null)
		{
			args = new Bundle();
		}
		return args;
	}
	
	public void putUserArgument(LoginResultBean user) {
		Bundle args = getFragmentArguments();
		
		args.putSerializable(ARGUMENT_USER_INFO, user);

		// Framework fragments throw IllegalStateException from setArguments once they are active,
		// so call this before show().
		setArguments(args);
	}

    public LoginResultBean getUserArgument() {
    	Bundle args = getArguments();
        // Null when no arguments were set or no user was stored under the key.
        return args != null ? (LoginResultBean) getArguments().getSerializable(ARGUMENT_USER_INFO) : null;
    }

    protected final void showLogo(View contentView, boolean show) {
		
		int id = getLogoId();
		
		// A zero logo id, or a layout without the logo view, leaves both the logo and the title
		// untouched.
		if (id != 0 && contentView.findViewById(id) != null) {
			
			if (show) {
				// show=true makes the logo visible and hides the title text; false does the
				// opposite.
				updateTitle(contentView, id, View.VISIBLE, View.GONE);
			} else {
				updateTitle(contentView, id, View.GONE, View.VISIBLE);
			}
		}
    }

	private void updateTitle(View contentView, int logoId, int logoVisibility, int textVisibility)
	{
		contentView.findViewById(logoId).setVisibility(logoVisibility);
		
		int titleId = getTitleId();
		
		View titleView = contentView.findViewById(titleId);
		
		// The logo lookup above needs no guard because showLogo already checked it; the title is
		// optional and is toggled only when found.
		if (titleId > 0 && titleView != null) {
			titleView.setVisibility(textVisibility);
		}
	}
	
	protected void setBackgroundAlpha(float alpha) {
		Dialog dialog = getDialog();
		
		if (dialog != null) {
            Window window = dialog.getWindow();
			
			WindowManager.LayoutParams windowParams = window.getAttributes();

			// dimAmount runs from 0, meaning no dimming behind the dialog, to 1, meaning fully
			// dark; it takes effect through setAttributes below.
			windowParams.dimAmount = alpha;

			window.setAttributes(windowParams);
		}
	}

	protected void updateWindowGravity() {
		Dialog dialog = getDialog();

		if (isAllowResize() && dialog != null) {
			int gravity = getSDKTheme().getFloatViewWindowGravity();

			// CENTER is skipped, which leaves whatever gravity the window already has.
			if (gravity != Gravity.CENTER) {
				dialog.getWindow().setGravity(gravity);
			}
		}
	}

    protected void resetWindowSize() {
    	Dialog dialog = getDialog();
    	
    	if (isAllowResize() && dialog != null) {
    		// The theme picks the size per page, keyed by getPageCode(); subclasses override the
    		// code to get their own size.
    		int[] size = getSDKTheme().getFloatViewWindowSize(getPageCode());
    		
    		updateWindowAttributes(dialog, size);
    	}
    }
	
	protected final boolean updateWindowAttributes(Dialog dialog, int[] size) {
		
		boolean success = false;
		
		// Needs at least a width and a height; a null or shorter array leaves the window untouched
		// and returns false.
		if (size != null && size.length > 1) {

            Window window = dialog.getWindow();

			WindowManager.LayoutParams lp = window.getAttributes();

            int screenH = ScreenUtils.getScreenHeight(getActivity());
  
			lp.width = size[0];  
			lp.height = size[1]; 
			
			// -1 is MATCH_PARENT. Example: size {720, -1}, or a height equal to the screen height,
			// also adds the fullscreen flag and makes the status and navigation bars translucent.
			if (lp.height == -1 || lp.height == screenH) {
				window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			}
			
			window.setAttributes(lp);  
			
			return true;
		}
		return success;
	}
	
	protected void applyDialogCompat() {
		Dialog dialog = getDialog();

		if (dialog != null) {
			Utils.applyDialogCompat(dialog);
		}
	}
	
	public void setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		Dialog dialog = getDialog();
		
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		}
	}
	
	public void setDialogCancelable(boolean cancelable) {
		Dialog dialog = getDialog();
		
		if (dialog != null) {
			dialog.setCancelable(cancelable);
		}
	}

	protected final ViewGroup.LayoutParams getLayoutParams() {
		// Holds the value from getDefaultLayoutParams until setViewSize replaces it; the same
		// instance is returned each time.
		return this.mLayoutParams;
	}

	public void setViewSize(ViewGroup.LayoutParams params) {
		this.mLayoutParams = params;
	}

	protected ViewGroup.LayoutParams getDefaultLayoutParams()
	{
		// Full width and content height, built as RelativeLayout params.
		return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public final int loadLayout(String name) {
		// Each loader resolves a resource name to its id through ResLoader for getActivity(),
		// which is null while the fragment is detached.
		return ResLoader.get(getActivity()).layout(name);
	}
	
	@Override
	public final int loadId(String name) {
		// Any exception from the lookup is swallowed and 0 is returned, so callers test the id
		// instead of catching.
		int i = 0;
		try {
		   i = ResLoader.get(getActivity()).id(name); 
		} catch(Exception e) {
		}
		return i;
	}

	public final int loadDrawable(String resName) {
		return ResLoader.get(getActivity()).drawable(resName);
	}

	public final int loadStyle(String resName){
		return ResLoader.get(getActivity()).style(resName);
	}

	public final int loadString(String resName) {
		return ResLoader.get(getActivity()).string(resName);
	}
	
	public final int loadColor(String resName) {
		return ResLoader.get(getActivity()).color(resName);
	}
	
	public final int loadDimen(String resName) {
		return ResLoader.get(getActivity()).dimen(resName);
	}
	
	public final int loadAnim(String resName) {
		return ResLoader.get(getActivity()).anim(resName);
	}
	
	protected final ITheme getSDKTheme() {
		// The theme is fetched from ThemeFactory on every call rather than cached in the fragment.
		return ThemeFactory.get();
	}
	
	public final String getString(String resName) {
		return ResLoader.get(getActivity()).getString(resName);
	}
	
	protected final void setTitleText(View contentView, String title) {
		int id = getTitleId();
		
		// Does nothing when no title id resolves or the layout lacks that view; the view found
		// must be a TextView, or the cast fails.
		if (id > 0 && contentView.findViewById(id) != null) {
			((TextView) contentView.findViewById(id)).setText(title);
		}
	}
	
	protected final void setTitleText(View contentView, int id) {
		// id is a string resource id, resolved through the content view's context.
		setTitleText(contentView, contentView.getContext().getString(id));
	}
	
	/**
	 * LEFT_BUTTON selects the left close button and any other value the right; the other side is
	 * always hidden.
	 */
	protected final View getCloseButton(View contentView, int button) {
		View view;
		
		if (button == LEFT_BUTTON) {
			view = contentView.findViewById(getLeftButtonId());
			
			View rightView = contentView.findViewById(getRightButtonId());
			
			if(rightView != null) {
				rightView.setVisibility(View.GONE);
			}
		} else {
			view = contentView.findViewById(getRightButtonId());
			
			View leftView = contentView.findViewById(getLeftButtonId());

			if (leftView != null) {
				leftView.setVisibility(View.GONE);
			}
		}
		
		// The result is null when the layout lacks the chosen button, so callers that attach
		// listeners depend on the layout containing it.
		if (view != null) {
			view.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
		}
		
		return view;
	}
	
	public void setShowCloseButton(boolean showCloseButton) {
		this.showCloseButton = showCloseButton;
	}
	
	protected final <T> T getArguments(String key, T def) {
		// Returns def when there are no arguments or the key is absent; a stored null comes back
		// as null. The cast is unchecked, so a value of another type fails only where the caller
		// uses it.
		return getArguments() == null || !getArguments().containsKey(key) ? def : (T) getArguments().get(key);
	}
	
	protected int getTitleId() {
		// Title and logo ids go through getId, which yields 0 on failure; the left and right
		// button ids call loadId directly.
		return getId("yj_tv_dialog_title");
	}
	
	protected int getLogoId() {
		return getId("gr_dialog_title_bar_button");
	}
	
	protected int getLeftButtonId() {
		return loadId("gr_dialog_title_bar_button_left");
	}
	
	protected int getRightButtonId() {
		return loadId("gr_dialog_title_bar_button_right");
	}
	
	
	private int getId(String name) {
		int i = 0;
		try {
		   i = loadId(name); 
		} catch(Exception e) {
		}
		return i;
	}
	
    @Override
	public final void setParentContainer(IActionContainer actionContainer)
	{

		this.parentContainer = actionContainer;
	}

	@Override
	public final IActionContainer getParentContainer()
	{

		return this.parentContainer;
	}

	@Override
	public int getType()
	{

		return TYPE_FRAGMENT;
	}

	@Override
	public String getContainerClass()
	{

		// Fully qualified name of the concrete subclass.
		return this.getClass().getName();
	}

	/**
	 * Does nothing by default; subclasses override it to react to action results.
	 */
	@Override
	public void notifyDataChanged(int action, Object o)
	{
		
	}

    @Override
	public void sendAction(int action, Bundle args)
	{
    	
        // Without a listener the action is dropped silently; the fragment itself is passed as the
        // source.
        if (actionListener != null)
        {
        	actionListener.handleAction(action, this, args);
        }
	}

    @Override
	public void close()
	{
        // Goes through dismiss() so the container-set removal and the close callback both run.
        dismiss();
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		
		ActionContainerSet.get().remove(this);

		if (onCloseListener != null)
		{
			// buttonId tells the listener which button led to the close; it is -3 unless a
			// subclass set it.
			onCloseListener.onDismiss(getDialog(), buttonId);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		super.onCancel(dialog);

		// A cancel dismisses the dialog without dismiss(), so the container leaves the set here.
		ActionContainerSet.get().remove(this);

		if (onCloseListener != null)
		{
			onCloseListener.onDismiss(getDialog(), buttonId);
		}
	}

	@Override
	public boolean isShowing()
	{
		// No dialog counts as not showing.
		return getDialog() == null ? false : getDialog().isShowing();
	}

	@Override
	public boolean allowAccess()
	{
		return false;
	}
	
    protected void addEmptyView(ListView listView) {
		 // The view is inflated without a parent and then added to the list's parent, which must
		 // be a ViewGroup. MATCH_PARENT params make it fill that parent, and ListView shows it
		 // only while its adapter is empty.
		 View view = LayoutInflater.from(getActivity()).inflate(loadLayout("yj_layout_empty_view"), null);
		 view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		 view.setVisibility(View.GONE);
		 ((ViewGroup)listView.getParent()).addView(view);
		 listView.setEmptyView(view);
   }

	
	public void show(Activity activity) {
		
		// Registered before the transaction commits, so the set already holds the fragment while
		// the add is pending.
		if (isAddContainerSet()) {
			ActionContainerSet.get().add(BaseFragment.this);
		}
		
		// commitAllowingStateLoss lets this run after the activity has saved its state, though the
		// add may then be lost on restore; the simple class name serves as the tag.
		activity.getFragmentManager().beginTransaction()
				.add(this, getClass().getSimpleName()).commitAllowingStateLoss();
	}
	

	protected boolean isAddContainerSet() {
		// Subclasses return false to stay out of ActionContainerSet; dismiss and onCancel still
		// call remove.
		return true;
	}
	
	public void setCloseListener(IDismissListener l) {
		onCloseListener = l;
	}
	
	public IDismissListener getCloseListener() {
		return onCloseListener;
	}
}
