/*
 * A Gson model of the payment-state reply: a result code, per-channel hide flags, int flags for
 * Alipay and platform pay, a platform coin count and the game name.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class PayStateResultBean {

    public int result;
    @SerializedName("payinfo")
    public PayInfo payInfo;

    /**
     * Starts at 100. Gson builds this class with its no-argument constructor, so the value stays
     * 100 when the reply has no ratio key.
     */
    public int ratio = 100;
    @SerializedName("isalipay")
    public int isAlipay;
    @SerializedName("alipay_way")
    public int alipayWay;
    @SerializedName("support_platform_pay")
    public int supportPlatform;
    @SerializedName("platform_coin")
    public int platformCoin;
    @SerializedName("gamename")
    public String gameName;

    public class PayInfo {

        @SerializedName("hide_alipay")
        public int hideAlipay;
        @SerializedName("hide_wx")
        public int hideWx;
        @SerializedName("hide_union_pay")
        public int hideUnionPay;
    }
}
