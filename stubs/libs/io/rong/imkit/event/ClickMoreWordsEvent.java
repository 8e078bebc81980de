package io.rong.imkit.event;

/**
 * Stand-in for the app-customised IMKit's io.rong.imkit.event.ClickMoreWordsEvent (the SDK is
 * not served by any registry): posted on EventBus when the "more" entry of the conversation's
 * quick words is tapped.
 */
public class ClickMoreWordsEvent {
}
