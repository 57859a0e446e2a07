/*
 * Order data for one payment. It extends the pay data with the server order id, the notify
 * address, the discount, a display flag for each payment method, and the amount actually charged
 * in yuan.
 */
package com.jalnoren.game.sdk;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalnoren.common.StringUtils;

import java.io.Serializable;

public class SDKOrderData extends SDKPayData implements Serializable {

    /**
     * 服务端生成的订单号
     */
    @Expose
    public String orderID;

    /**
     * 服务器通知支付的接口地址
     */
    @Expose
    public String payNotifyUrl;

    /**
     * 平台币折扣率
     */
    @Expose
    public int ratio;

    /**
     * 实际支付的人民币金额
     */
    @Expose
    @SerializedName("paid_amount")
    public String paidAmount;

    @Expose
    public String discount;

    @Expose
    @SerializedName("hide_alipay")
    public int hideAlipay;

    @Expose
    @SerializedName("isalipay")
    public int isAlipay;

    @Expose
    @SerializedName("hide_wx")
    public int hideWx;

    @Expose
    @SerializedName("hide_union_pay")
    public int hideUpmp;

    /**
     * Pay type set by SDKRequestCallback from the pay-type reply: 1 or 0 for a numeric reply, or
     * the server's result field for a JSON reply.
     */
    int type;

    public SDKOrderData() {
    }

    public SDKOrderData(SDKPayData payParams) {
        super(payParams);
        // Stores the rounded yuan amount with the 元 suffix, which paidAmountValue strips off
        // again.
        paidAmount = String.format("%s元", payParams.amountConvertRoundYuan());
    }

    /**
     * 实际支付的人民币数额
     */
    public float paidAmountValue() {
        // Returns 0 when paidAmount is empty. Otherwise it strips 元 and parses the rest with 0 as
        // the default, so "6.00元" gives 6.0.
        float result = 0;
        if (!TextUtils.isEmpty(paidAmount)) {
            String currencyStr = paidAmount.replace("元", "");
            result = StringUtils.string2Num(currencyStr, 0.0F).floatValue();
        }
        return result;
    }

    /**
     * 格式化实际支付的金额
     */
    public String formatPaidAmount() {
        return formatAmount(paidAmountValue());
    }

}
