/*
 * An envelope whose data is a String, plus an extension object of third-party login ids and
 * tokens. Its fields are read under their Java names, such as agent_id and openid2.
 */
package com.jalnoren.game.sdk.net.model;

public class ThirdPartyLoginResultBean extends BaseResultBean<String> {

    public ThirdPartyInfo extension;

    /**
     * A static nested class, so Gson can build it without an enclosing ThirdPartyLoginResultBean
     * instance.
     */
    public static class ThirdPartyInfo {
        public String openid;
        public String openkey;
        public String pf;
        public String pfkey;
        public String paytoken;
        public String accesstoken;
        public String agent_id;
        public String site_id;
        public String platflag;
        public String channelKey;
        public String refreshToken;
        public String uuid;
        public String openid2;
        public int accountType;
    }

}
