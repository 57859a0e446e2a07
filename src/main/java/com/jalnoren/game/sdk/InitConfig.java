/*
 * Immutable set of SDK initialisation values, made only through its Builder. The public Builder
 * constructor takes the required Context, the setters fill the optional ad id and key, and build
 * copies all three into a new InitConfig.
 */
package com.jalnoren.game.sdk;

import android.content.Context;

public class InitConfig{
    /**
     * 需要的上下文参数 必传
     */
    private Context context;

    /**
     * 广告id
     */
    private String adAppId;
    /**
     * 广告key
     */
    private String adAppKey;


    public static class Builder{
        /**
         * 需要的上下文参数 必传
         */
        private Context context;

        /**
         * 广告id
         */
        private String adAppId;
        /**
         * 广告key
         */
        private String adAppKey;

        /**
         * Private, so a Builder can't be made without a Context.
         */
        private Builder(){

        }

        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Setters return the builder so calls can be chained before build.
         */
        public Builder setAdAppId(String adAppId) {
            this.adAppId = adAppId;
            return this;
        }

        public Builder setAdAppKey(String adAppKey) {
            this.adAppKey = adAppKey;
            return this;
        }

        public InitConfig build(){
            return new InitConfig(this);
        }
    }

    private InitConfig(Builder builder) {
        this.context = builder.context;
        this.adAppId = builder.adAppId;
        this.adAppKey = builder.adAppKey;
    }


    public Context getContext() {
        return context;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdAppKey() {
        return adAppKey;
    }


}
