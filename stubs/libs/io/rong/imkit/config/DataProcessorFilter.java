package io.rong.imkit.config;

/**
 * Stand-in for the app-customised IMKit's io.rong.imkit.config.DataProcessorFilter (the SDK is not
 * served by any registry): after the DataProcessor, the conversation list leaves out each item
 * for which isFiltered answers true.
 */
public interface DataProcessorFilter<T> {
    boolean isFiltered(T data);
}
