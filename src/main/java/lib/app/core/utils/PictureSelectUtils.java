/*
 * Configures PictureSelector to open the gallery for images only, draw its images through
 * GlideEngine, and hand the chosen LocalMedia items to the caller's listener.
 */
package lib.app.core.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Picks images from the gallery with PictureSelector.
 */
public class PictureSelectUtils {

    /** isCamera: the grid's first cell takes a photo. */
    public static void selectPictures(Activity activity, int maxCount, OnResultCallbackListener<LocalMedia> listener, boolean isCamera) {
        // A maxCount above 1 switches to multiple selection; 1 or less gives single selection. For
        // example, maxCount 9 lets the user pick up to nine images.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .selectionMode(maxCount > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(maxCount)
                .isCamera(isCamera)
                .forResult(listener);
    }

    /** Loads the picker's images with Glide; the camera's picker needs it too. */
    public static class GlideEngine implements ImageEngine {
        /**
         * One shared instance serves every picker, and each call uses the Context passed to it.
         */
        public static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers and grid cells are center-cropped to fill their views. The two
            // loadImage overloads keep Glide's default scaling.
            Glide.with(context).load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
