/*
 * Holds the domain settings as string keys and values in SDKConfigInfo, and the constants name the
 * keys a caller looks up.
 */
package com.jalnoren.game.sdk;

import java.util.Map;

/**
 * 功能描述：SDK 域名配置信息
 */
public class SDKDomain extends SDKConfigInfo {
    protected static final String KEY_DOMAIN = "DOMAIN";
    protected static final String KEY_DOMAIN_MSDK = "DOMAIN_MSDK";
    protected static final String KEY_DOMAIN_PAY = "DOMAIN_PAY";
    protected static final String KEY_DOMAIN_CALLBACK = "DOMAIN_CALLBACK";
    protected static final String KEY_DOMAIN_H5 = "DOMAIN_H5";
    protected static final String KEY_DOMAIN_TJ = "DOMAIN_TJ";
    protected static final String KEY_DOMAINS = "DOMAINS";

    public SDKDomain() {
    }

    /**
     * PluginFactory.getDomainConfig builds it from the map read out of the domain properties
     * asset.
     */
    public SDKDomain(Map<String, String> configs) {
        super(configs);
    }

}
