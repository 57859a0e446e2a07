/*
 * An envelope whose data holds contact URLs and a phone number. STATE_ONLINE 0 and STATE_QQ 2
 * equal CustomerServiceItemData's TYPE_ONLINE and TYPE_QQ.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class KfAddressResultBean extends BaseResultBean<KfAddressResultBean.Data> {

    public static final int STATE_ONLINE = 0;
    public static final int STATE_QQ = 2;

    public static class Data {
        @SerializedName("kf_url")
        public String contactUrl;
        @SerializedName("qq_url")
        public String qqUrl;
        public String phonenum;
    }
}
