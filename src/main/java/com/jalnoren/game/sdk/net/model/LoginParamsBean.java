/*
 * Holds login parameters for Gson. openId, sessionId, platFlag, agentId and siteId map to the wire
 * keys openid, sessionid, platflag, agent_id and site_id, while uuid keeps its own name.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class LoginParamsBean {

    @SerializedName("openid")
    public String openId;
    @SerializedName("sessionid")
    public String sessionId;
    @SerializedName("platflag")
    public String platFlag;
    public String uuid;
    @SerializedName("agent_id")
    public String agentId;
    @SerializedName("site_id")
    public String siteId;

    public LoginParamsBean() {
    }

    /**
     * The argument order differs from the field order: platFlag comes last, after siteId, so
     * positional calls must follow this order.
     */
    public LoginParamsBean(String openId, String sessionId, String uuid, String agentId, String siteId, String platFlag) {
        this.openId = openId;
        this.sessionId = sessionId;
        this.uuid = uuid;
        this.agentId = agentId;
        this.siteId = siteId;
        this.platFlag = platFlag;
    }

}
