package io.rong.push.pushconfig;

/**
 * Stand-in for RongCloud Push's io.rong.push.pushconfig.PushConfig (the SDK is not served by any
 * registry). Vendor push needs the phone makers' push services, so the builder's settings are
 * not kept.
 */
public class PushConfig {

    public static class Builder {

        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            return this;
        }

        public Builder enableVivoPush(boolean enable) {
            return this;
        }

        public Builder enableHWPush(boolean enable) {
            return this;
        }

        public PushConfig build() {
            return new PushConfig();
        }
    }
}
