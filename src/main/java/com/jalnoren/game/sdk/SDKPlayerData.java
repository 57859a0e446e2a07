/*
 * Serializable record of one role event reported by the game. The type, server, role and money
 * fields have both getters and setters. The create-time, guild, power, profession, gender and VIP
 * fields have only setters in this class, so they are only written here. toString prints just
 * dataType, the server and role fields and moneyNum, so the write-only fields never appear in its
 * output.
 */
package com.jalnoren.game.sdk;

import java.io.Serializable;

/**
 * Role data the game submits. dataType: 2 create role, 3 enter game, 4 level up.
 */
public class SDKPlayerData implements Serializable {

    /**
     * Event kind as listed in the class comment; nothing here checks it, so any int is stored, and
     * 0 stays the value until it is set.
     */
    private int dataType;
    private String serverId;
    private String serverName;
    private String roleName;
    private int roleLevel;
    private String roleId;
    /**
     * Kept as text, unlike the int level fields, so no number format is enforced.
     */
    private String moneyNum;
    private long roleCreateTime;
    private String guildId;
    private String guildName;
    /**
     * A String, unlike the int roleLevel.
     */
    private String guildLevel;
    private String guildLeader;
    private int power;
    private int professionId;
    private String profession;
    private String gender;
    private int professionRoleId;
    private String professionRoleName;
    private int vip;
    private int guildRoleId;
    private String guildRoleName;

    public SDKPlayerData() {
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setGuildLevel(String guildLevel) {
        this.guildLevel = guildLevel;
    }

    public void setGuildLeader(String guildLeader) {
        this.guildLeader = guildLeader;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setProfessionRoleId(int professionRoleId) {
        this.professionRoleId = professionRoleId;
    }

    public void setProfessionRoleName(String professionRoleName) {
        this.professionRoleName = professionRoleName;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setGuildRoleId(int guildRoleId) {
        this.guildRoleId = guildRoleId;
    }

    public void setGuildRoleName(String guildRoleName) {
        this.guildRoleName = guildRoleName;
    }

    @Override
    public String toString() {
        // The guild, profession, power, VIP and create-time fields are left out; null strings
        // print as "null".
        return "SDKPlayerData{dataType=" + dataType + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", moneyNum=" + moneyNum + "}";
    }
}
