/*
 * A Gson model of an order reply that copies its values onto an SDKOrderData supplied by the
 * caller.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;
import com.jalnoren.game.sdk.SDKOrderData;

public class OrderIdResultBean {

    public String orderID;
    public String ext;
    public String discount;
    @SerializedName("paid_amount")
    public String paidAmount;
    public String productid;
    public String notifyUrl;

    /**
     * Changes and returns the same object passed in. A null argument returns null with nothing
     * set. Plain fields such as orderID and discount are assigned even when this reply's value is
     * null.
     */
    public SDKOrderData updateData(SDKOrderData data) {
        if (data == null) {
            return null;
        }
        data.orderID = orderID;
        data.setExtension(ext);
        data.discount = discount;
        data.paidAmount = paidAmount;
        data.setProductId(productid);
        data.payNotifyUrl = notifyUrl;
        return data;
    }
}
