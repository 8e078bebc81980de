package io.rong.imkit.config;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.config.RongConfigCenter (the SDK is not served by
 * any registry): the kit's configurations.
 */
public class RongConfigCenter {
    private static final ConversationConfig conversationConfig = new ConversationConfig();
    private static final ConversationListConfig conversationListConfig = new ConversationListConfig();
    private static final FeatureConfig featureConfig = new FeatureConfig();

    public static ConversationConfig conversationConfig() {
        return conversationConfig;
    }

    public static ConversationListConfig conversationListConfig() {
        return conversationListConfig;
    }

    public static FeatureConfig featureConfig() {
        return featureConfig;
    }
}
