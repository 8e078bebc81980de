package app.rongim;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Settings that change what the screens show.
 */
public class AppFlavor {
    /**
     * The app variant, 1 or 2. Variant 2 asks for real-name and real-person verification before
     * calls, greetings and posts.
     */
    public static int flavor = 1;
    /**
     * 1 shows recommended users with their cover photos.
     */
    public static int isRelease = 1;
    /**
     * 0 offers the lover space between close friends.
     */
    public static int loverSpaceMode = 0;
    /**
     * The signed-in user's sex: 1 male, 2 female. Set when the user is saved.
     */
    public static int userSex;
    /**
     * Requests in flight: the request's key and the time it started.
     */
    public static final Map<String, Long> requestMap = new ConcurrentHashMap<>();
}
