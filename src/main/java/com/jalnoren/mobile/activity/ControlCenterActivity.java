package com.jalnoren.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.mobile.widget.InnerViewManager;
import com.jalnoren.mobile.widget.InnerViewOperator;
import com.jalnoren.mobile.widget.PlatformPanelHelper;
import com.jalnoren.mobile.widget.view.InnerViewID;

/**
 * Personal centre: hosts the panel stack and first shows the panel the intent names (600, the
 * personal-centre panel, by default).
 */
public class ControlCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        PlatformPanelHelper helper = new PlatformPanelHelper(this);
        setContentView(helper.getFrameView());
        InnerViewOperator operator = InnerViewOperator.getInstance();
        // The operator is shared. It is rebound to a new manager each time this activity is
        // created.
        operator.init(new InnerViewManager(this, helper));
        Intent intent = getIntent();
        // The category is -1 when the intent names none.
        operator.initCenterView(intent.getIntExtra(InnerViewOperator.INTENT_CATEGORY, -1),
                intent.getIntExtra(InnerViewOperator.INTENT_VIEW, InnerViewID.PERSONAL_CENTER_VIEW_ID), null);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the operator instead of the default finish.
        InnerViewOperator.getInstance().back(this);
    }

    /**
     * Results go to the SDK, which hands them to the online-service page's file chooser.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HZAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The manager is dropped after super.onDestroy, because the fragments still reach it while
     * they are destroyed; a newer instance keeps its own manager.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance the operator still points at clears it. A newer instance created
        // before this one is destroyed keeps its manager.
        if (InnerViewOperator.getInstance().getActivity() == this) {
            InnerViewOperator.getInstance().init(null);
        }
    }
}
