/*
 * Holds the per-screen switches that BaseActivity reads in onCreate, right after the subclass's
 * updateActivityConfig fills them in. BaseActivity reads the title-bar switch again each time a
 * title is set. The title bar, status bar and fitsSystemWindows default to on, and the rest
 * default to off. Several setters are aliases that forward to the same field.
 */
package app.base.core.config;

/**
 * What BaseActivity sets up for a screen, filled in by its updateActivityConfig.
 */
public class ActivityConfig {
    /**
     * Only decides whether setCenterTitle makes the title bar visible; the bar starts hidden
     * either way.
     */
    private boolean showTitleBar = true;
    private boolean showStatusBar = true;
    private boolean transparentStatusBar;
    private boolean lightStatusBar;
    /**
     * Applied to the root layout, so the system-bar padding goes around both the title bar and the
     * content.
     */
    private boolean fitsSystemWindows = true;
    private boolean swipeBackEnabled;
    /**
     * When on, BaseActivity adds FLAG_SECURE to the window, which keeps the screen out of
     * screenshots and screen recordings.
     */
    private boolean forbidScreenshot;
    private boolean eventBusEnabled;

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    /**
     * setNeedTitleBar and setTitleBarVisible are both aliases of setShowTitleBar.
     */
    public void setNeedTitleBar(boolean needTitleBar) {
        setShowTitleBar(needTitleBar);
    }

    public void setTitleBarVisible(boolean visible) {
        setShowTitleBar(visible);
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public void setNeedStatusBar(boolean needStatusBar) {
        this.showStatusBar = needStatusBar;
    }

    public boolean isTransparentStatusBar() {
        return transparentStatusBar;
    }

    public void setTransparentStatusBar(boolean transparentStatusBar) {
        this.transparentStatusBar = transparentStatusBar;
    }

    public void setTranslucentStatusBar(boolean translucentStatusBar) {
        setTransparentStatusBar(translucentStatusBar);
    }

    /**
     * Dark status bar text on a light bar.
     */
    public boolean isLightStatusBar() {
        return lightStatusBar;
    }

    public void setLightStatusBar(boolean lightStatusBar) {
        this.lightStatusBar = lightStatusBar;
    }

    /**
     * Forwards its argument unchanged, so passing true here means the same as
     * setLightStatusBar(true).
     */
    public void setStatusBarDarkMode(boolean darkMode) {
        setLightStatusBar(darkMode);
    }

    public boolean isFitsSystemWindows() {
        return fitsSystemWindows;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
    }

    public void setSwipeBackEnabled(boolean swipeBackEnabled) {
        this.swipeBackEnabled = swipeBackEnabled;
    }

    public void setSwipeBackEnable(boolean swipeBackEnable) {
        setSwipeBackEnabled(swipeBackEnable);
    }

    public boolean isForbidScreenshot() {
        return forbidScreenshot;
    }

    public void setForbidScreenshot(boolean forbidScreenshot) {
        this.forbidScreenshot = forbidScreenshot;
    }

    public boolean isEventBusEnabled() {
        return eventBusEnabled;
    }

    public void setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }
}
