/*
 * Base class for the payment dialogs that requests orders and hands payment off to the action
 * listener. A subclass asks the host to create an order with sendCreateOrderAction; the host
 * answers with action 305 through notifyDataChanged, and the returned order is stored in mParams
 * before refreshOrderView redraws it. Payment goes through doPay, which first checks that the
 * chosen payment app is installed. If it is missing, a centered popup asks the user to install it;
 * otherwise the server id, amount and order id go to the action listener. The overload pairs of
 * doPay and showPayInterceptDialog differ only in sizing the popup, either by screen-relative
 * scales or by fixed pixels.
 */
package com.jalnoren.mobile.dialog.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.mobile.dialog.BaseDialog;
import com.jalnoren.mobile.utils.Utils;

public abstract class BasePayDialog extends BaseDialog {
	protected SDKOrderData mParams;

	/**
	 * Payment-type codes that subclasses keep as selection state; they are separate from the
	 * action codes (300, 301, 305, 401) sent to the listener.
	 */
	static final int WECHAT = 0;
	static final int ALIPAY = 1;
	static final int BALANCE = 2;
	static final int PLATFORM_COIN = 3;

	public BasePayDialog(@NonNull Context context) {
		// The theme style resource is resolved by name at runtime through ResLoader rather than
		// through a generated R id.
		super(context,ResLoader.get(context).style("yj_PayDialog_vivo"));
	}

	protected BasePayDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public BasePayDialog(@NonNull Context context, int themeResId) {
		super(context, themeResId);
	}

	protected boolean doPay(int action, String name, String serverid, int money, String orderid, float widthScale, float heightScale) {
		// Zero pixel sizes leave the scales in charge of the popup size.
		return payment(action, name, serverid, money, orderid, widthScale, heightScale, 0, 0);
	}

	protected boolean doPay(int action, String name, String serverid, int money, String orderid, int w, int h) {
		return payment(action, name, serverid, money, orderid, 0, 0, w, h);
	}

	/**
	 * Returns true only when the app is installed and a listener exists to take the action; with
	 * no listener it returns false without showing any popup.
	 */
	private boolean payment(int action, String name, String serverid, int money, String orderid, float widthScale, float heightScale, int w, int h) {
		boolean ret;
		boolean isOK = false;
		// 301: Alipay, otherwise WeChat
		if (action == 301) {
			isOK = Utils.isAlipayClientAvailable(getActivity());
		} else {
			isOK = Utils.isWeChatClientAvailable(getActivity());
		}
		if (!isOK) {
			// The payment app name fills the %s, so the message names the app that is missing.
			showPayInterceptDialog(this.getActivity(), String.format("您未安装%s，请安装后重试！", name), widthScale, heightScale, w, h);
			ret = false;
		} else if (actionListener != null) {
			Bundle args = new Bundle();
			args.putString("ActionCode.Argument.serverId", serverid);
			// The amount travels as a decimal string; for example, 600 becomes "600".
			args.putString("ActionCode.Argument.payCount", "" + money);
			args.putString("ActionCode.Argument.order", orderid);
			actionListener.handleAction(action, BasePayDialog.this, args);
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	protected void showPayInterceptDialog(Activity context, String message, float widthScale, float heightScale) {
		showPayInterceptDialog(context, message, widthScale, heightScale, 0, 0);
	}

	protected void showPayInterceptDialog(Activity context, String message, int w, int h) {
		showPayInterceptDialog(context, message, 0, 0, w, h);
	}

	protected void showPayInterceptDialog(Activity context, String message, float widthScale, float heightScale, int w, int h) {
		final PopupWindow popupWindow = new PopupWindow(context);
		View view = context.getLayoutInflater().inflate(loadLayout("yj_pay_intercept_ysdk"), null);
		popupWindow.setContentView(view);
		DisplayMetrics dmDisplayMetrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dmDisplayMetrics);
		// Scales win over pixel sizes; when neither pair is fully positive, no size is set and the
		// PopupWindow keeps its default. Both scales multiply heightPixels, so on a
		// 1080-pixel-high screen 0.6 and 0.4 give 648 by 432.
		if (widthScale > 0 && heightScale > 0) {
			popupWindow.setWidth((int) (dmDisplayMetrics.heightPixels * widthScale));
			popupWindow.setHeight((int) (dmDisplayMetrics.heightPixels * heightScale));
		} else if (w > 0 && h > 0) {
			popupWindow.setWidth(w);
			popupWindow.setHeight(h);
		}
		popupWindow.setOutsideTouchable(true);

		// Together with setOutsideTouchable, a background drawable lets a touch outside the popup
		// dismiss it; transparent keeps the layout's own look.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView tvMessage = (TextView) view.findViewById(loadId("gr_pay_intercept_msg"));
		tvMessage.setText(message);

		Button button = (Button) view.findViewById(loadId("gr_pay_intercept_ok"));
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();
			}
		});
		// Anchored to this dialog's decor view, so the dialog's window must be attached when this
		// runs.
		popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	// 305: create-order action
	protected void sendCreateOrderAction(SDKOrderData order) {
		Bundle args = new Bundle();
		args.putSerializable("ActionCode.Argument.data", order);
		sendAction(305, args);
	}

	@Override
	public void notifyDataChanged(int action, Object data) {
		super.notifyDataChanged(action, data);
		// A 305 notification carries the created order, and its data must be an SDKOrderData or
		// the cast throws.
		if (action == 305) {
			onCreatedOrder((SDKOrderData) data);
		}
	}

	protected void onCreatedOrder(SDKOrderData data) {
		// The order is stored before refreshOrderView so the subclass renders the new data;
		// PayDialog extends this to start payment afterwards.
		this.mParams = data;
        refreshOrderView();
	}

	/**
	 * Called after mParams is replaced; implementations must cache whatever values the later
	 * payment calls read.
	 */
	protected abstract void refreshOrderView();
}
