package io.rong.imkit.event;

/**
 * Stand-in for the app-customised IMKit's io.rong.imkit.event.CertificationEvent (the SDK is not
 * served by any registry): posted on EventBus when a link in a message is tapped; hrefType names
 * the target, userId carries its argument (a user id, or the URL for hrefType 1).
 */
public class CertificationEvent {
    private final int hrefType;
    private final String userId;

    public CertificationEvent(int hrefType, String userId) {
        this.hrefType = hrefType;
        this.userId = userId;
    }

    public int getHrefType() {
        return hrefType;
    }

    public String getUserId() {
        return userId;
    }
}
