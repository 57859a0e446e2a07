/*
 * A Gson model of user status: an unread message count, bind-phone and idcard flags, the ids of
 * gifts not yet received, and an nppa_pi string.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserStatusData {

    @SerializedName("unread_msg")
    public int unreadMsg;
    @SerializedName("bind_phone")
    public boolean isBindPhone;
    @SerializedName("idcard")
    public boolean isRealNameVerify;
    /**
     * Stays null rather than empty when the reply lacks unreceived_gift, so callers must check for
     * null before iterating.
     */
    @SerializedName("unreceived_gift")
    public List<Integer> unreceivedGift;

    @SerializedName("nppa_pi")
    public String nppaPi;

}
