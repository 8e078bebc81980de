package app.main.lib.component.data;

public class SpKeys {
    /**
     * Boolean: the profile completion has been reported once.
     */
    public static final String KEY_INFO_REPORTED = "KEY_INFO_REPORTED";
}
