/*
 * A Serializable Gson model that configures a floating window. It holds the flags h5sdk, guide and
 * hideWin, a menu list, a WeChat config block, an extra menu entry and the last gift id.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FloatWinInfoData implements Serializable {

    private static final long serialVersionUID = -2647247606664211050L;
    public boolean h5sdk;
    public boolean guide;
    public List<String> menu;
    @SerializedName("wx_config")
    public WxConfig wxConfig;
    @SerializedName("ext_menu")
    public ExtMenu extMenu;
    /**
     * Read from last_gid. It stays 0 when the reply lacks that key.
     */
    @SerializedName("last_gid")
    public int lastGiftId;
    @SerializedName("hide_win")
    public boolean hideWin;

    /**
     * WxConfig and ExtMenu are non-static inner classes, so each instance refers to its outer
     * FloatWinInfoData. Java serialization of one therefore also writes that outer object.
     */
    public class WxConfig implements Serializable {
        @SerializedName("gzh_name")
        public String wechatName;
        @SerializedName("gzh_qrcode")
        public String qrcode;
        @SerializedName("quit_image")
        public String quitImage;
        public List<String> title;
        public List<String> link;
    }

    public class ExtMenu implements Serializable {
        public String name;
        public String icon;
        public String link;
        public boolean tip;
    }
}
