package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.userinfo.UserDataProvider (the SDK is not served
 * by any registry): the app's source of user info for ids the cache does not hold.
 */
public class UserDataProvider {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
