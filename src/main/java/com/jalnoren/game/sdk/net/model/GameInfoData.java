/*
 * A Serializable Gson model of game settings. It holds display names, a sign string, an int
 * exchange rate, an nppa_verify flag and a nested block that controls bind-phone prompts.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameInfoData implements Serializable {

    private static final long serialVersionUID = 8878546916917439523L;

    @SerializedName("app_name")
    public String appName;
    @SerializedName("game_byname")
    public String gameShort;
    @SerializedName("game_sign")
    public String gameSign;
    /**
     * An int read from exchange_rate. It stays 0 when the key is absent.
     */
    @SerializedName("exchange_rate")
    public int exchangeRate;
    @SerializedName("show_bind")
    public ShowBindTip showBindTip;

    @SerializedName("nppa_verify")
    public boolean nppaVerify;

    public class ShowBindTip {
        @SerializedName("show_bind_phone")
        public boolean showBindPhone;
        /**
         * An hour count read from limit_bind_phone_hour. The boolean show_bind_phone_hour is a
         * separate switch.
         */
        @SerializedName("limit_bind_phone_hour")
        public int limitBindPhoneHour;
        @SerializedName("show_bind_phone_hour")
        public boolean showBindPhoneHour;
    }
}
