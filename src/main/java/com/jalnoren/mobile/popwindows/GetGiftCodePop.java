/*
 * Shows a gift code in a dialog and fetches the code from the server when the gift has not been
 * claimed yet. setupView binds the views and picks one of three cases: no gift info, an unclaimed
 * gift (had == 0) or a gift that already has a code. In the unclaimed case it shows the spinner
 * and sends ACTION_REQUEST_GIFT_CODE. notifyDataChanged then takes the claim result and shows
 * either the code or an error tip. The copy button copies the shown code and closes the dialog.
 */
package com.jalnoren.mobile.popwindows;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.common.CommonUtils;
import com.jalnoren.common.ResLoader;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.SDKConstants;
import com.jalnoren.game.sdk.base.ActionCode;
import com.jalnoren.game.sdk.base.IActionContainer;
import com.jalnoren.game.sdk.net.model.GiftCodeResultBean;
import com.jalnoren.game.sdk.net.model.GiftInfo;
import com.jalnoren.mobile.dialog.BaseDialog;
import com.jalnoren.mobile.fragment.IDismissListener;
import com.jalnoren.mobile.fragment.TipDialogFragment;

public class GetGiftCodePop extends BaseDialog {
    private GiftInfo mGiftInfo;
    private IActionContainer mContainer;
    private TextView mTvGiftName;
    private TextView mTvGiftCode;
    private RelativeLayout mLayoutProgress;
    private RelativeLayout mLayoutGiftCode;
    private RelativeLayout mLayoutGiftTitle;
    private Button mBtnCopy;
    private ImageView mIvIcon;
    private View mPopView;

    public GetGiftCodePop(Context context, IActionContainer container, GiftInfo data) {
        // The dialog style is looked up by name through ResLoader, so the style resource must
        // exist in the host package.
        super(context, ResLoader.get(context).style("yj_LoginDialog"));

        mGiftInfo = data;
        this.mContainer = container;
    }

    @Override
    protected int getContentLayoutId() {
        // The layout comes from the current SDK theme, so every view id looked up in setupView
        // must be present in each theme's gift code layout.
        return loadLayout(getSDKTheme().giftCodeLayout());
    }

    @Override
    protected void setupView(View contentView) {
        mPopView = contentView;
        mLayoutProgress = (RelativeLayout) mPopView.findViewById(loadId("gr_relat_progress"));
        mLayoutGiftCode = (RelativeLayout) mPopView.findViewById(loadId("gr_relat_giftcode"));
        mLayoutGiftTitle = (RelativeLayout) mPopView.findViewById(loadId("gr_relat_gifttitle"));
        mIvIcon = (ImageView) mPopView.findViewById(loadId("gr_img_icon_giftdetail"));
        mTvGiftName = (TextView) mPopView.findViewById(loadId("gr_giftname_detail"));
        mTvGiftCode = (TextView) mPopView.findViewById(loadId("gr_tv_giftcode"));
        // The stored code is filled in before the branch below runs. It is replaced later only
        // when a claim succeeds.
        mTvGiftCode.setText(mGiftInfo == null ? null : mGiftInfo.getCode());
        mBtnCopy = (Button) mPopView.findViewById(loadId("gr_getgiftcode_copy"));
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the code as shown, which is the claimed one after a claim result.
                CommonUtils.copy2Clipboard(getContext(), "kkk", mTvGiftCode.getText().toString());
                ToastUtils.toastShow(getContext(), "复制成功！");
                dismiss();
            }
        });
        setBackGroundAlpha(0.3f);
        // With no gift info, the loading state is shown and no request is sent, so the spinner
        // stays until notifyDataChanged is called.
        if (mGiftInfo == null) {
            updateLoadingView(true);

         } else if (mGiftInfo.getHad() == 0) {
            updateLoadingView(true);
            Bundle args = new Bundle();
            // The gift's hd value is sent under the giftCode argument key, not its code.
            args.putString("ActionCode.Argument.giftCode", mGiftInfo.getHd());
            sendAction(ActionCode.ACTION_REQUEST_GIFT_CODE, args);
        } else {
            updateLoadingView(false);
        }
        setDialogSize();
    }

    private void setDialogSize(){
        getWindow(0.8f,ViewGroup.LayoutParams.WRAP_CONTENT,0,0,0.8f,ViewGroup.LayoutParams.WRAP_CONTENT,0,0)
        .setGravity(Gravity.CENTER);

    }
    @Override
    public void notifyDataChanged(int action, Object data) {
        // The spinner is hidden on every call, even when data is null, so a null result leaves the
        // code area visible with whatever text it already had.
        updateLoadingView(false);
        if (data != null) {
            // The cast assumes every result passed here is a GiftCodeResultBean.
            GiftCodeResultBean giftCode = (GiftCodeResultBean) data;
            // Success needs both ret == 1 and a non-empty code. For example, ret 1 with an empty
            // code goes to the error tip.
            if (giftCode.ret == 1 && !TextUtils.isEmpty(giftCode.getCode())) {
                mTvGiftCode.setText(giftCode.getCode());
                int viewType = getGameViewType();
                // The gift list is asked to refresh only when the game view is not the dialog type
                // and a container was given.
                if (viewType != SDKConstants.GAME_VIEW_TYPE_DIALOG && mContainer != null) {
                    mContainer.sendAction(ActionCode.ACTION_REQUEST_GIFT_INFO, null);
                }
            } else {
                showErrorTip(giftCode.msg);
            }
        }
    }

    /**
     * The spinner and the code plus title rows are shown in turn, never together.
     */
    private void updateLoadingView(boolean isLoading) {
        if (isLoading) {
            mLayoutProgress.setVisibility(View.VISIBLE);
            mLayoutGiftCode.setVisibility(View.GONE);
            mLayoutGiftTitle.setVisibility(View.GONE);
        } else {
            mLayoutProgress.setVisibility(View.GONE);
            mLayoutGiftCode.setVisibility(View.VISIBLE);
            mLayoutGiftTitle.setVisibility(View.VISIBLE);
        }

    }

    private void showErrorTip(String msg) {
        TipDialogFragment dialog = new TipDialogFragment();
        // msg is appended directly, so a null msg shows as the text "null".
        dialog.setDialogArguments("领取失败！" + msg, "确 定", null);
        dialog.hideNegativeButton(true);
        // Closing the tip in any way also dismisses this popup, so a failed claim ends the flow.
        dialog.setCloseListener(new IDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog, int button) {
                dismiss();
            }
        });
        dialog.show(getActivity());
    }


}
