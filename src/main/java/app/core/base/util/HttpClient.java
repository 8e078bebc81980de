package app.core.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads images from URLs into views with Glide.
 */
public class HttpClient {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Crops to the view and rounds the corners by radiusDp.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int radiusDp) {
        int radiusPx = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radiusPx)).into(imageView);
    }

    /**
     * Shows placeholder while loading and error when the load fails.
     */
    public static void loadImage(Context context, String url, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder, int error) {
        loadImage(context, url, imageView, placeholder, error);
    }

    /**
     * Avatars are cropped to a circle.
     */
    public static void loadHead(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadHead(context, url, imageView);
    }

    public static void loadGiftImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }
}
