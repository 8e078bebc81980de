// Stands in for the quick-login SDK's ColorResolver (sdk.login.base.util), which no registry serves:
// colour and drawable resources by id (0: no drawable).
package sdk.login.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class ColorResolver {

    public static int resolveColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable resolveDrawable(Context context, int drawableId) {
        return drawableId == 0 ? null : ContextCompat.getDrawable(context, drawableId);
    }
}
