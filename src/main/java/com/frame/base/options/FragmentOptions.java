package com.frame.base.options;

/**
 * What BaseFragment sets up for a fragment, filled in by its applyOptions/setupStatusBar.
 */
public class FragmentOptions {
    private boolean eventBusEnabled;

    public boolean isEventBusEnabled() {
        return eventBusEnabled;
    }

    public void setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }

    public void setEnabled(boolean enabled) {
        setEventBusEnabled(enabled);
    }
}
