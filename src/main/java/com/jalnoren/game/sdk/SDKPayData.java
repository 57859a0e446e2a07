/*
 * Serializable holder for one purchase: product, role, server, count and price fields with setters
 * and, for most of them, getters, plus a copy constructor. The price is a whole number, and the
 * amount helpers derive other forms from it. Yuan and rounded yuan both return it unchanged, and
 * cents multiply it by 100 in long arithmetic. formatAmount is a static formatter for any float
 * amount.
 */
package com.jalnoren.game.sdk;

import java.io.Serializable;

/**
 * What the game fills in for a payment. The price is in whole yuan.
 */
public class SDKPayData implements Serializable {

    private int buyNum;
    private int coinNum;
    private String extension;
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private int vip;
    private int unit;

    public SDKPayData() {
    }

    /**
     * Copies field by field; the String fields point to the same immutable strings, and a null
     * data throws NullPointerException.
     */
    public SDKPayData(SDKPayData data) {
        buyNum = data.buyNum;
        coinNum = data.coinNum;
        extension = data.extension;
        price = data.price;
        productId = data.productId;
        productName = data.productName;
        productDesc = data.productDesc;
        roleId = data.roleId;
        roleName = data.roleName;
        roleLevel = data.roleLevel;
        serverId = data.serverId;
        serverName = data.serverName;
        vip = data.vip;
        unit = data.unit;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Price unit sent with the order request.
     */
    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * Price is already whole yuan, so this helper and the rounded one both return it as it is: 6
     * gives 6.
     */
    public int amountConvertYuan() {
        return price;
    }

    public int amountConvertRoundYuan() {
        return price;
    }

    public long amountConvertCent() {
        // 100L makes the multiply long, so a price of 30000000 gives 3000000000 cents, which is
        // past the int range.
        return price * 100L;
    }

    /**
     * Two decimals, e.g. 6 gives "6.00".
     */
    public static String formatAmount(float amount) {
        // Uses the default locale's decimal separator and rounds half up, so 5.999 gives "6.00".
        return String.format("%.2f", amount);
    }
}
