/*
 * Menu page container that limits the float menu to the homepage, mRbtnGzh and customer-service
 * items. It supplies XY pages for the account and customer-service entries, and any other page
 * flag goes to the parent.
 */
package com.jalnoren.sdk.floatview;

import android.view.View;

import com.jalnoren.mobile.floatView.IFloatView;
import com.jalnoren.mobile.floatView.page.BaseMenuChildPage;
import com.jalnoren.mobile.floatView.page.MenuPageContainer;
import com.jalnoren.sdk.floatview.page.XYCustomerServiceMenuPage;
import com.jalnoren.sdk.floatview.page.XYHomeMenuPage;

public class XYMenuContainer extends MenuPageContainer {

    @Override
    public void setItemVisible(int menuItem , boolean visible){
        View itemView = getMenuItem(menuItem);
        if(itemView != null ){
            // Only the homepage, mRbtnGzh and customer-service items can be shown. A request to
            // show any other item falls through and hides it. Hiding mRbtnGzh hides it, and every
            // other item also ends up GONE.
            if(visible){
                if(itemView == mRbtnHomepage || itemView == mRbtnGzh || itemView == mRbtnCustomerService){
                    itemView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            if(itemView == mRbtnGzh){
                itemView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }else {
                itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected BaseMenuChildPage getPageFragment(int menuPageFlag) {
        if(menuPageFlag == IFloatView.MENU_ITEM_ACCOUNT){
            return new XYHomeMenuPage();
        }else if(menuPageFlag == IFloatView.MENU_ITEM_CUSTOMER_SERVICE){
            return new XYCustomerServiceMenuPage();
        }
        return super.getPageFragment(menuPageFlag);
    }

    @Override
    public void updateItemStatus(int menuItem, boolean isShow) {
        // The isShow flag is always replaced by false before reaching the parent.
        super.updateItemStatus(menuItem, false);
    }
}
