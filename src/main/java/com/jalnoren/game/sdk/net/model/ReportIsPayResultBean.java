/*
 * An envelope plus an int code whose data holds one int, read from is_report.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class ReportIsPayResultBean extends BaseResultBean<ReportIsPayResultBean.ReportPayInfo> {

    public int code;

    public class ReportPayInfo {

        @SerializedName("is_report")
        public int isReport; // 是否上报支付数据（0：否，1：是）

    }
}
