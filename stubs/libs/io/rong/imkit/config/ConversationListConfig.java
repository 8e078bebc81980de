package io.rong.imkit.config;

import io.rong.imlib.model.Conversation;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.config.ConversationListConfig (the SDK is not
 * served by any registry): the conversation list's processor and filter.
 */
public class ConversationListConfig {
    private DataProcessor<Conversation> dataProcessor;
    private DataProcessorFilter<Conversation> dataProcessorFilter;

    public DataProcessor<Conversation> getDataProcessor() {
        return dataProcessor;
    }

    public void setDataProcessor(DataProcessor<Conversation> dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    public DataProcessorFilter<Conversation> getDataProcessorFilter() {
        return dataProcessorFilter;
    }

    public void setDataProcessorFilter(DataProcessorFilter<Conversation> dataProcessorFilter) {
        this.dataProcessorFilter = dataProcessorFilter;
    }
}
