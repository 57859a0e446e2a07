/*
 * Holds the title TextView of a title-bar layout and sets its text. init must be called first, and
 * both setTitle overloads do nothing when init found no view with the title id.
 */
package com.jalnoren.sdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.IActionContainer;

public class XYTitleBarViewHelper implements View.OnClickListener {

    private TextView tvTitle;
    private IActionContainer actionContainer;

    public XYTitleBarViewHelper(IActionContainer iActionContainer){
        this.actionContainer = iActionContainer;
    }

    /**
     * Returns this so that init can be chained after the constructor.
     */
    public XYTitleBarViewHelper init(final Context context, View contentView){
        tvTitle = (TextView) contentView.findViewById(ResLoader.get(context).id("xy_tv_titlebar"));
        return this;
    }

    public void setTitle(int resId){
        if(tvTitle != null){
            tvTitle.setText(resId);
        }
    }
    public void setTitle(String title){
        if(tvTitle != null){
            tvTitle.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
