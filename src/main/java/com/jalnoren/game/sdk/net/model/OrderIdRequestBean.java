package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * Only openId, openKey, extension and productId have renamed wire keys. The other fields go out
 * under their Java names, e.g. "userID".
 */
public class OrderIdRequestBean {

    //Request Parameters
    @SerializedName("openid")
    public String openId;
    public String uuid;
    public int userID;
    @SerializedName("openkey")
    public String openKey;
    public String roleName;
    public String roleId;
    public String roleLevel;
    public String serverID;
    public String money;
    @SerializedName("ext")
    public String extension;
    /**
     * The game's product; the reply hands it back as "productid" (OrderIdResultBean.updateData).
     */
    @SerializedName("productid")
    public String productId;
    /**
     * unit is not set by either constructor, so it stays 0 unless it is assigned separately.
     */
    public int unit;

    public OrderIdRequestBean() {
        super();
    }

    /**
     * The argument order (roleName, roleLevel, serverID, money, extension, openKey, roleId)
     * differs from the field order. Most arguments are Strings, so a swap will not fail to
     * compile.
     */
    public OrderIdRequestBean(String openId, String uuid, int userID, String roleName, String roleLevel, String serverID,
                              String money, String extension, String openKey, String roleId) {
        super();
        this.openId = openId;
        this.uuid = uuid;
        this.userID = userID;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverID = serverID;
        this.money = money;
        this.extension = extension;
        this.openKey = openKey;
        this.roleId = roleId;
    }

}
