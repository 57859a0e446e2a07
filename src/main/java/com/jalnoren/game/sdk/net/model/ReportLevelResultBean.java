/*
 * An envelope plus an int code whose data carries reporting rules: the total paid, a money limit
 * and several upload flags.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class ReportLevelResultBean extends BaseResultBean<ReportLevelResultBean.ReportInfo> {

    public int code;

    public class ReportInfo {

        public int totalPaid;
        @SerializedName("isUploadFC")
        public boolean isUploadFC; // 是否收集防沉迷信息（true：是，false：否）
        /**
         * The short wire keys d_r, a_r and r_r map to delay, activateLevel and registerLevel. Each
         * stays 0 when its key is absent.
         */
        @SerializedName("d_r")
        public int delay;
        @SerializedName("a_r")
        public int activateLevel;
        @SerializedName("r_r")
        public int registerLevel;
        @SerializedName("limit_money")
        public int limitMoney;
        @SerializedName("isUploadPayData")
        public boolean isUploadPayData;
        @SerializedName("isUploadPayDataWithMoney")
        public boolean isUploadPayDataWithMoney;

    }
}
