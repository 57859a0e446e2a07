/*
 * Account-and-password login dialog with a drop-down of saved accounts, an optional user-agreement
 * checkbox, and links to register, recover a password, play as guest or contact support. setupView
 * binds the views and fills them from values given earlier through setAccountText,
 * setPasswordText, setAuto and setList, and onStart then rebuilds the agreement state. A login
 * click is validated by checkLoginInputText and passed to the OnClickLoginListener, after which
 * the dialog ignores every click until hideProgress is called. The other links go through
 * sendAction, and a static instance lets getInstance reuse one dialog until it is dismissed.
 */
package com.jalnoren.mobile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnoren.common.Log;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.net.model.AccountInfo;
import com.jalnoren.mobile.utils.SDKSharePreferences;
import com.jalnoren.mobile.utils.ScreenUtils;
import com.jalnoren.mobile.utils.Utils;

import java.util.List;

public class LoginDialog extends BaseDialog implements View.OnClickListener{

	private static final String TAG = "LoginDialog";

	/**
	 * 关闭按钮
	 */
	private ImageView btnClose;
	
	/**
	 * 账号编辑框
	 */
	private EditText etAccount;
	
	/**
	 * 密码编辑框
	 */
	private EditText etPassword;
	
	/**
	 * 登录按钮
	 */
	private Button btnLogin;
	
	/**
	 * 注册按钮
	 */
	private View registerView;
	
	/**
	 * 自动登录checkbox
	 */
	private CheckBox cbAutoLogin;

	/**
	 * 显示密码
	 */
	private CheckBox cbShowPassWord;
	/**
	 * 游客模式登陆
	 */
	private View viewGuestLogin;
	
	private View tvCustomer;
	
	/**
	 * 登录显示更多
	 */
	private View ivLoginMore;

	private ImageView ivDeleteAccount;
	
	private ImageView ivDeletePassword;

	/**
	 * 忘记密码
	 */
	private TextView tvForgetPassword;
	
	/**
	 * Initial state for the auto-login box; setAuto updates both this and the box.
	 */
	private boolean isAuto = true;
	/**
	 * 是否正在登录或者自动登录
	 */
	private boolean isLogining = false;
	
	/**
	 * Tracks whether the history popup is on screen; closePopWindow acts only while this is true.
	 */
	private boolean isShow = false;
	/**
	 * 弹出框
	 */
	private PopupWindow pop;

	/**
	 * 弹出的账号列表数据
	 */
	private List<AccountInfo> mLoginInfoList;

	/**
	 * 显示账号信息的listView
	 */
	private ListView mListView;

	/**
	 * 账号列表的Adapter
	 */
	private LoginHistoryAdapter mAdapter;
	
	/**
	 * Stored so that text set before setupView is copied into the fields once they exist.
	 */
	private String mAccountText;
	private String mPasswordText;
	
	/**
	 * 弹窗布局主体
	 */
	private View mLayout;

	private CheckBox cbAgreement;

	private OnClickLoginListener onClickLoginListener;

	private View footerView;

	/**
	 * Values for regPattern, which is sent to the register dialog as the regPattern bundle
	 * argument.
	 */
	public final static int REG_PATTERN_BY_ACCOUNT = 100;
	public final static int REG_PATTERN_BY_PHONE = 101;

	/**
	 * Set by the constructor as well as by getInstance, and cleared in dismiss, so after a dismiss
	 * getInstance builds a fresh dialog.
	 */
	private static LoginDialog instance;
	public static LoginDialog getInstance(Context context) {
		if (instance == null) {
			instance = new LoginDialog(context);
		}
		return instance;
	}


	protected int getContentLayoutId() {
		return loadLayout(getSDKTheme().loginLayout());
	}

	public LoginDialog(Context context) {
		super(context);
		instance = this;
	}
	
	@Override
	protected void setupView(View contentView) {
		int closeButtonType = RIGHT_BUTTON;
		// Inside a parent container the close button sits on the left; otherwise it sits on the
		// right.
		if (getParentContainer() != null) {
			closeButtonType = LEFT_BUTTON;
		}
		btnClose = (ImageView) getCloseButton(contentView, closeButtonType);
		if (btnClose != null) {
			btnClose.setOnClickListener(this);
		}

		setTitleText(loadString("yj_title_login_text"));

		showLogo(!isHideLogo());

		etAccount = (EditText) contentView.findViewById(loadId("gr_account_login_account"));
		etPassword = (EditText) contentView.findViewById(loadId("gr_account_login_password"));
		btnLogin = (Button) contentView.findViewById(loadId("gr_account_login_log"));
		btnLogin.setOnClickListener(this);
		registerView = contentView.findViewById(loadId("gr_account_login_reg"));
		registerView.setOnClickListener(this);
		
		footerView = contentView.findViewById(loadId("yj_login_footer"));

		// With no config, registration counts as allowed and the footer is shown.
		boolean isAllowRegister = sdkConfig== null ?true:sdkConfig.isAllowRegister();
		if(isAllowRegister) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}

		ivLoginMore = contentView.findViewById(loadId("gr_account_login_more"));
		ivLoginMore.setOnClickListener(this);
		tvForgetPassword = (TextView) contentView.findViewById(loadId("gr_login_forget_password"));
		tvForgetPassword.setOnClickListener(this);
		cbAutoLogin = (CheckBox) contentView.findViewById(loadId("gr_cb_autologin"));

		viewGuestLogin = contentView.findViewById(loadId("yj_tv_login_guest_tip"));
		viewGuestLogin.setOnClickListener(this);

		tvCustomer = contentView.findViewById(loadId("yj_login_customer"));
		tvCustomer.setOnClickListener(this);
		mLayout = contentView.findViewById(loadId("gr_account_layout"));

		// Applies values stored by setAccountText and setPasswordText before the views existed;
		// null leaves the fields empty.
		etAccount.setText(mAccountText);
		etPassword.setText(mPasswordText);

		cbAutoLogin.setChecked(isAuto);
		// The box stays hidden, yet its checked state is what the login listener receives as
		// isAutoLogin.
		cbAutoLogin.setVisibility(View.GONE);

		ivDeleteAccount = (ImageView) contentView.findViewById(loadId("gr_login_del_account"));
		ivDeleteAccount.setOnClickListener(this);
		ivDeletePassword = (ImageView) contentView.findViewById(loadId("gr_login_del_password"));
		ivDeletePassword.setOnClickListener(this);
		etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String text = etAccount.getText().toString();
				// Any focus change closes the history popup. The clear icon appears only when the
				// field gains focus while holding text, and it hides when focus leaves.
				closePopWindow();
				if(hasFocus){
					//输入框获得焦点
					if(text != null && !text.equals("")){
						ivDeleteAccount.setVisibility(View.VISIBLE);
					}

				} else {
					ivDeleteAccount.setVisibility(View.GONE);

				}

			}
		});

		etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String password = etPassword.getText().toString();
				closePopWindow();
				if(hasFocus) {
					//输入框获得焦点
					if(password != null && !password.equals("")){
						ivDeletePassword.setVisibility(View.VISIBLE);
					}

				} else {
					ivDeletePassword.setVisibility(View.GONE);
				}
			}
		});

		cbShowPassWord = (CheckBox) contentView.findViewById(loadId("gr_cbox_showpwd"));
		if (cbShowPassWord != null) {
			// With at least one saved account, the show-password layout is made invisible and the
			// checkbox gets no listener; the list must be set before setupView for this branch to
			// apply.
			if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
				contentView.findViewById(loadId("gr_forget_password_layout")).setVisibility(View.INVISIBLE);
			} else {
				cbShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});
				// The listener fires only on later changes, so a box the layout already checks is
				// applied by hand here.
				if (cbShowPassWord.isChecked()) {
					etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}

			}
		}
		applyDialogCompat();

		// Without a visible close button, neither the back key nor an outside touch can cancel the
		// dialog.
		if (!isShowCloseButton()) {
			setCancelable(false);
		}
	}

	private void initAgreementView(View contentView){
		cbAgreement = (CheckBox)contentView.
				findViewById(loadId("gr_cbox_register_agreement"));
		if (cbAgreement != null) {
			// An explicit config value wins. Otherwise the box starts unchecked until a login has
			// once passed validation, because that clears the first-login flag.
			boolean isChecked = false;
			if (sdkConfig != null && sdkConfig.hasCheckedUserAgreement()){
				isChecked = sdkConfig.isCheckedUserAgreement();
			}else {
				if (SDKSharePreferences.isFirstLogin(mContext)) {
					isChecked = false;
				} else {
					isChecked = true;
				}
			}
			Log.w("hasCheckedUserAgreement=" + (sdkConfig == null ? "false" : sdkConfig.hasCheckedUserAgreement()));
			cbAgreement.setChecked(isChecked);

			cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
					// isStart suppresses the warning while onStart re-applies the state. On a
					// second start the listener from the first is still attached, so
					// setChecked(false) would otherwise show the toast.
					if (!checked && !isStart) {
						ToastUtils.toastShow(getContext(), loadString("yj_user_agreement_check_tip_text"));
					}
				}
			});
		}

		TextView tvAgreement = (TextView) contentView.
				findViewById(loadId("gr_tv_register_agreement"));
		if (tvAgreement != null) {
			tvAgreement.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sendAction(ActionCode.ACTION_SHOW_REGISTER_AGREEMENT, null);
				}
			});
		}
	}

	private boolean isStart;

	@Override
	protected void onStart() {
		super.onStart();
		// The agreement view is rebuilt on every start, and isStart is true only around that call.
		isStart = true;
		initAgreementView(contentView);
		isStart = false;
	}

	public void setList(List<AccountInfo> list) {
		this.mLoginInfoList = list;
	}
	
	public void setOnClickLogin(OnClickLoginListener onClickLoginListener) {
		this.onClickLoginListener = onClickLoginListener;
	}

    public interface OnClickLoginListener {
	    public void onClick(String account, String password, boolean isAutoLogin, LoginDialog dialog);
    }

    public void setDefaultRegPattern(int type) {
		this.regPattern = type;
    }

    /**
     * Phone registration is the default until setDefaultRegPattern changes it.
     */
    private int regPattern = REG_PATTERN_BY_PHONE;//默认注册方式

	@Override
    public void onClick(View v) {
		// While a login is in progress every click is ignored, the close button included, until
		// hideProgress resets the flag.
		if (isLogining) {
			return;
		}
		if (v== btnClose) {
			dismiss();
		} else if (v == btnLogin) {
			// The flag is set before validation so a second tap cannot send twice. It is reset
			// only when validation fails; otherwise it stays set until hideProgress.
			isLogining = true;
			String account = etAccount.getText().toString();
			String password = etPassword.getText().toString();
			closePopWindow();

			if(checkLoginInputText(account, password)){
				// Clearing the first-login flag makes the agreement box start checked on later
				// opens when the config gives no value.
				SDKSharePreferences.setFirstLogin(mContext, false);
				//发送登录请求
				if (cbShowPassWord != null) {
					// Unchecking masks the password again before the request goes out, wherever
					// the show-password listener is attached.
					cbShowPassWord.setChecked(false);
				}
				if (onClickLoginListener != null) {
					onClickLoginListener.onClick(account, password, cbAutoLogin.isChecked(), this);
				}
			}else{
				isLogining = false;
			}
		}else if (v== registerView) {
			Bundle bundle = new Bundle();
			bundle.putInt("ActionCode.Argument.regPattern", regPattern);
			sendAction(ActionCode.ACTION_SHOW_REGISTER_DIALOG, bundle);
		}else if (v== ivLoginMore) {
			clickLoginMore();
		}else if (v ==tvForgetPassword) {
			sendAction(ActionCode.ACTION_SHOW_FIND_PASSWORD_DIALOG, null);
		}else if (v == ivDeleteAccount) {
			// The account clear icon empties both fields.
			etAccount.setText("");
			etPassword.setText("");
			ivDeleteAccount.setVisibility(View.GONE);
		}else if (v == ivDeletePassword) {
			etPassword.setText("");
			ivDeletePassword.setVisibility(View.GONE);
		}else if (v == viewGuestLogin) {
			// The dialog and any parent container close before the guest login action is sent.
			close();
			Bundle bundle =new Bundle();
			bundle.putBoolean("ActionCode.Argument.data",true);
			sendAction(ActionCode.ACTION_GUEST_LOGIN, bundle);
		}else if (v == tvCustomer) {
			sendAction(ActionCode.ACTION_SHOW_CUSTOMER_DIALOG, null);
		}else {
			Log.i(TAG, "handleAction default");
		}
	}
	private void clickLoginMore() {
		// A null or empty history list gives the arrow no effect.
		if (mLoginInfoList == null || mLoginInfoList.size() < 1) {
			return;
		}
		// There are three states. With no popup yet, one is built as wide as the account layout
		// and dropped below it; the adapter and list view are created only on first use. A shown
		// popup is hidden, and a hidden one is shown again. closePopWindow discards the window but
		// keeps the adapter, so the next click rebuilds only the window.
		if (pop == null) {
			if(mAdapter == null) {
				
				mAdapter = new LoginHistoryAdapter();
				mListView = new ListView(mContext);
				mListView.setAdapter(mAdapter);
			 
			}
			pop = new PopupWindow(mListView, mLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
			pop.showAsDropDown(mLayout);
			isShow = true;
		} else if (isShow) {
			pop.dismiss();
			isShow = false;
		} else if (!isShow) {
			pop.showAsDropDown(mLayout);
			isShow = true;
		}
	}

	 /**
     * Login 输入验证
     * @param account
     * @param password
     * @return boolean 检测验证是否成功
     */
    public  boolean checkLoginInputText(String account, String password){

		boolean result = false;

    	// Account length must be 6 to 20 inclusive: 5 characters fails, 6 and 20 pass, 21 fails.
    	// The password needs at least 6 characters with no upper bound. The first broken rule
    	// shows its own toast and returns false, and the agreement is checked only when its box
    	// exists.
    	if (account == null || account.length() < 6|| account.length() > 20) {
    		ToastUtils.toastShow(getContext(), String.format(getString("yj_grAcount_check"), 6,20));
			return result;
		}

    	if (password == null || password.length() < 6) {
			ToastUtils.toastShow(getContext(), String.format(getString("yj_password_null"), 6));

			return result;
		}

		if (cbAgreement != null && !cbAgreement.isChecked()){
			showToast(loadString("yj_user_agreement_check_tip_text"));
			return result;
		}

		return true;
	}
	
	public void setAccountText(String mAccountText) {
		if(mAccountText != null) {
			this.mAccountText = mAccountText;
			if(etAccount != null) {
				etAccount.setText(mAccountText);
			}
		}
	}
	
	public void setPasswordText(String mPasswordText) {
		if(mPasswordText != null) {
			this.mPasswordText = mPasswordText;
			if(etPassword != null) {
				etPassword.setText(mPasswordText);
			}
		}
	}
	
	public void setAuto(boolean isOpen) {
		isAuto = isOpen;
		if(cbAutoLogin != null) {
			cbAutoLogin.setChecked(isAuto);
		}
	}

	/** 结束登录中状态
	 */
	public void hideProgress(){
		// Must be called once the login listener's request ends, or the dialog keeps ignoring
		// every click.
		isLogining = false;
	}

	@Override
	public void dismiss() {
		// Closes a shown popup before the dialog itself goes, then clears the static instance.
		closePopWindow();
		super.dismiss();
		instance = null;
	}

	private void closePopWindow() {
		// Acts only on a shown popup; one hidden through clickLoginMore or a row click keeps its
		// window for reuse.
		if(isShow && pop != null) {
				pop.dismiss();
				pop = null;
				isShow = false;
			}
	}
	
	@Override
	public void close() {
		// Closes the parent container first, then this dialog.
		if (getParentContainer() != null){
			getParentContainer().close();
		}
		super.close();
	}
	
	/**
	 * 账号登录的账号列表listView的Adapter
	 *
	 */
	class LoginHistoryAdapter extends BaseAdapter {
		/**
		 * Rows are read straight from mLoginInfoList, which must be non-null when the adapter is
		 * built; clickLoginMore only builds it for a non-empty list.
		 */
		private LayoutInflater mInflater;


		public LoginHistoryAdapter() {
			
			 mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 Log.i(TAG, "mLoginInfoList size:"+mLoginInfoList.size());
		}


		class Holder {
			ImageView image;
			TextView view;

			public void setId(int id) {
				view.setId(id);
				image.setId(id);
			}
		}

		@Override
		public int getCount() {
			return mLoginInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null; rows read the list by position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final String name = mLoginInfoList.get(position).getName();
			final String  password = mLoginInfoList.get(position).getPassword();

			Holder holder = null;
			// A new row is inflated and its holder stored as the tag; a recycled row reuses the
			// holder from its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(loadLayout(getSDKTheme().loginHistoryAccountItemLayout()), null);
				holder = new Holder();
				holder.view = (TextView) convertView.findViewById(loadId("gr_history_account"));
				holder.image = (ImageView) convertView.findViewById(loadId("gr_account_is_select"));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (holder != null) {
			
				// The row, text and icon ids are all set to the position.
				convertView.setId(position);
				holder.setId(position);
				holder.view.setText(name);
				// The check icon marks the row whose name matches the current account text.
				if(name.equals(etAccount.getText().toString())) {
					holder.image.setVisibility(View.VISIBLE);
				} else {
					holder.image.setVisibility(View.GONE);
				}
				
				holder.view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Choosing a row hides the popup without discarding it, so the next arrow
						// click shows the same window again. It then fills both fields, hides and
						// checks the show-password box, and refreshes the list so the check icon
						// moves to the chosen name.
						pop.dismiss();
						etAccount.setText(name);
						etAccount.clearFocus();

						if (cbShowPassWord != null) {
							cbShowPassWord.setVisibility(View.INVISIBLE);
							cbShowPassWord.setChecked(true);
						}

						etPassword.setText(password);
						etPassword.clearFocus();
						isShow = false;
						mAdapter.notifyDataSetChanged();
					}
				});
			
			
			
			}

			return convertView;
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLogin();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitLogin() {

	}



	private boolean isSnapShot;//是否已经执行过截屏操作

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus&&!isSnapShot){
			// Runs once, on the first focus gain with no saved accounts. isSnapShot is set before
			// the other checks, so failing them still prevents any later attempt. Both fields must
			// hold text and the write-storage permission must be granted.
			if (mLoginInfoList==null||mLoginInfoList.size()==0){//默认读取不到历史信息才提醒保存图片
				isSnapShot = true;
				if (!TextUtils.isEmpty(etAccount.getText()) && !TextUtils.isEmpty(etPassword.getText())
						&& Utils.isHasPermission(getContext(),"android.permission.WRITE_EXTERNAL_STORAGE")) {
					// 加载完成再执行获取视图操作
					getWindow().getDecorView().post(new Runnable() {
						public void run() {
							// Captures the dialog held in the static instance, saves the bitmap,
							// then tells the user by toast.
							ScreenUtils.saveBitmap(mContext, ScreenUtils.snapShotDialog(mContext,instance));
							ToastUtils.toastShow(mContext,"系统将自动为你保存你的帐号和密码到相册里，请注意查看");
						}
					});
				}
			}
		}
	}

}
