/*
 * An envelope whose data reports real-name state: a verified flag, whether details must be
 * checked, a birthday and a login-limit timestamp.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class RealNameVerifiedResultBean extends BaseResultBean<RealNameVerifiedResultBean.VerifiedResult> {

    public class VerifiedResult {

        @SerializedName("is_verified")
        public int isVerified; // 是否实名制认证（1：已认证，0:未认证）
        @SerializedName("check_verified_info")
        public int checkVerifiedInfo;// 需认证信息 (1：是, 0:否)
        /**
         * Has no SerializedName, so Gson reads it from the wire key brithday exactly.
         */
        public int brithday; // 认证生日
        @SerializedName("login_limit_time")
        public int loginLimitTime;// 未认证再次可以登录的时间戳，为0不限制

    }
}
