package app.ui.dialog;

import d.p.d.b;
import d.p.d.l_2;
import d.p.d.r_2;

import java.lang.reflect.Field;

/**
 * Before handing itself and the tag to ft, the show path writes the base class fields mDismissed
 * and mShownByMe by reflection.
 */
public class SafeDialogFragment extends b {

    @Override
    public void show(l_2 manager, String str) {
        try {
            Field prDismissed = b.class.getDeclaredField("mDismissed");
            prDismissed.setAccessible(true);
            prDismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // A missing or inaccessible field only prints a stack trace, and show still goes on.
            e.printStackTrace();
        }
        try {
            Field shownByMe = b.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        r_2 ft = manager.i();
        ft.f(this, str);
        ft.l();
    }
}
