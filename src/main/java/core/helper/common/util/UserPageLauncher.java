package core.helper.common.util;

import android.content.Context;
import android.content.Intent;

import com.oblevel.app.ui.home.PersonCenterActivity;

import app.data.session.DaoSessionManager;

/**
 * Opens a user's profile screen (PersonCenterActivity) for a uid. The other names are the ones
 * callers use for the same job.
 */
public class UserPageLauncher {

    public static void launch(Context context, String uid) {
        Intent intent = new Intent(context, PersonCenterActivity.class);
        intent.putExtra("USER_ID", uid);
        context.startActivity(intent);
    }

    public static void openProfile(Context context, String uid) {
        launch(context, uid);
    }

    public static void openUserPage(Context context, String uid) {
        launch(context, uid);
    }

    public static void openUser(Context context, String uid) {
        launch(context, uid);
    }

    public static void openUserSpace(Context context, String uid) {
        launch(context, uid);
    }

    public static void jumpToUser(Context context, String uid) {
        launch(context, uid);
    }

    public static void openUserHome(Context context, String uid) {
        launch(context, uid);
    }

    /**
     * Drops the entities greenDAO keeps in memory, so that the system config just written
     * (gifts, prices, levels) is read again from the database.
     */
    public static void refreshCache() {
        DaoSessionManager.getInstance().getDaoSession().clear();
    }
}
