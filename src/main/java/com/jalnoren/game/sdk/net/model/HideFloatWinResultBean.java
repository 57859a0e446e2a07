/*
 * A reply with window, gift and mail hide flags, bind-phone prompt settings, WeChat account fields
 * and an h5 version. It extends BaseResultBean without a type argument, so the inherited data
 * field is typed Object.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class HideFloatWinResultBean extends BaseResultBean {

    public int hidewindow;
    public String links;
    /**
     * The boxed Boolean fields stay null when the reply omits them. The primitive guide field
     * becomes false instead.
     */
    public Boolean isShowBPDialog;
    public Boolean isHourShowBPDialog;
    public int showBPDialogLimitTime;

    @SerializedName("gzh_qrcode")
    public String gzhQrcode;
    @SerializedName("quit_image")
    public String quitImg;
    @SerializedName("gzh_name")
    public String gzhName;

    public String extension;
    public boolean guide;

    @SerializedName("hide_gift")
    public int hideGift;
    @SerializedName("hide_mail")
    public int hideMail;

    @SerializedName("title")
    public String title;


    @SerializedName("h5_version")
    public int h5Version;
}
