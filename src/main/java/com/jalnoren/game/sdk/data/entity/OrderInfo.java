/*
 * Holds one stored order as public fields, with state codes 0, 1 and 2, and converts it back into
 * an SDKOrderData.
 */
package com.jalnoren.game.sdk.data.entity;

import com.jalnoren.game.sdk.SDKOrderData;

public class OrderInfo {

    public static final int STATE_DEFAULT = 0;

    public static final int STATE_FINISH = 1;

    public static final int STATE_ERROR = 2;


    public int state;
    public String orderId;
    public String roleId;
    public long amount;
    public String productId;
    public String productName;
    public int paid;
    public int uid;
    public int payType;

    public SDKOrderData info2OrderData() {
        SDKOrderData order = new SDKOrderData();
        order.orderID = orderId;
        order.setRoleId(roleId);
        // Integer division before the int cast drops any remainder, so an amount of 1999 gives a
        // price of 19; uid, paid, state and payType are not carried over.
        order.setPrice((int) (amount / 100));
        order.setProductId(productId);
        order.setProductName(productName);
        return order;
    }

}
