/*
 * Adds a restriction-rules link to FcmDialogFragment. The view with id xy_tv_restriction_rule is
 * wired to this fragment's onClick. A tap sends ACTION_SHOW_WEB_DIALOG with a title and the
 * bundled restriction_rules.html asset URL.
 */
package com.jalnoren.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.mobile.fragment.FcmDialogFragment;

public class XYFcmDialog extends FcmDialogFragment {

    private static final String RESTRICTION_RULES_URL = "file:///android_asset/restriction_rules.html";
    //游戏限制规则
    private View restrictionRuleView;

    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.getContentView(inflater, container, savedInstanceState);

        restrictionRuleView = contentView.findViewById(loadId("xy_tv_restriction_rule"));
        // The layout may lack this view. Then no listener is set and onClick never matches it.
        if (restrictionRuleView != null) restrictionRuleView.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The base handles every click first; this branch matches by view identity only.
        if (v == restrictionRuleView) {
            Bundle bundle = new Bundle();
            bundle.putString(XYConstants.ARGUMENT_KEY_TITLE, getString("xy_restriction_rules_text"));
            bundle.putString(XYConstants.ARGUMENT_KEY_URL, RESTRICTION_RULES_URL);
            sendAction(XYConstants.ACTION_SHOW_WEB_DIALOG, bundle);
        }
    }
}
