/*
 * Immutable ad request options. Set the placement id and platform on a Builder, then call build(),
 * which copies both into a new AdOptions whose getters return them. Values never set stay null and
 * 0.
 */
package com.jalnoren.game.sdk.plugin.ad;

/**
 * Which ad to show: the placement id and the ad platform (IAd.PLATFORM_*; 0 means any).
 */
public class AdOptions {

    private String placementId;
    private int adPlatform;

    private AdOptions(Builder builder) {
        placementId = builder.placementId;
        adPlatform = builder.adPlatform;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdPlatform() {
        return adPlatform;
    }

    /**
     * Each setter returns the builder itself so calls chain, and build can run again to make
     * another AdOptions from the current values.
     */
    public static class Builder {
        private String placementId;
        private int adPlatform;

        public Builder() {
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setAdPlatform(int adPlatform) {
            this.adPlatform = adPlatform;
            return this;
        }

        public AdOptions build() {
            return new AdOptions(this);
        }
    }
}
