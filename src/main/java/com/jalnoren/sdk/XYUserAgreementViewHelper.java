/*
 * Wires the user-agreement and privacy-policy links of a layout so that a tap asks the action
 * container to open the agreement dialog. init looks up both views and registers this helper as
 * their click listener. onClick turns the tapped view into a Bundle of title and type and sends
 * ACTION_SHOW_USER_AGREEMENT_DIALOG.
 */
package com.jalnoren.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IActionContainer;

public class XYUserAgreementViewHelper implements View.OnClickListener {

    private TextView tvUserAgreement;
    private TextView tvPrivacyPolicy;
    private IActionContainer actionContainer;

    public XYUserAgreementViewHelper(IActionContainer iActionContainer){
        this.actionContainer = iActionContainer;
    }

    public void init(final Context context, View contentView){
        tvUserAgreement = (TextView) contentView.findViewById(ResLoader.get(context).id("xy_tv_user_agreement"));
        tvPrivacyPolicy = (TextView) contentView.findViewById(ResLoader.get(context).id("xy_tv_privacy_policy"));
        if(tvUserAgreement != null){
            tvUserAgreement.setOnClickListener(this);
        }
        if(tvPrivacyPolicy != null){
            tvPrivacyPolicy.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if(view == tvUserAgreement || view == tvPrivacyPolicy){
            Bundle args = new Bundle();
            // The title is the link's own visible text, so the dialog heading matches what was
            // tapped.
            String title = ((TextView)view).getText().toString();
            args.putString("ARGUMENT_KEY_TITLE", title);
            // Given the check above, any view other than the privacy link reaching this point is
            // the user-agreement link.
            if(view == tvPrivacyPolicy){
                args.putString("ARGUMENT_KEY_TYPE","privacy_policy");
            } else {
                args.putString("ARGUMENT_KEY_TYPE","user_agreement");
            }
            if(actionContainer != null) {
                actionContainer.sendAction(XYConstants.ACTION_SHOW_USER_AGREEMENT_DIALOG, args);
            }
        }
    }
}
