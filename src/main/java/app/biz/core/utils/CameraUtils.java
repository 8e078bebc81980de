/*
 * Opens the camera through PictureSelector for a single image and passes the captured file to the
 * listener.
 */
package app.biz.core.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import lib.app.core.utils.PictureSelectUtils;

import java.io.File;
import java.util.List;

/**
 * Takes a photo with the system camera (through PictureSelector) and hands back its file.
 */
public class CameraUtils {

    public interface OnPhotoListener {
        void onPhoto(File file);
    }

    public static void takePhoto(Activity activity, OnPhotoListener listener) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(PictureSelectUtils.GlideEngine.INSTANCE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first item is used; an empty result, like a cancel, calls
                        // nothing, so the listener may never fire.
                        if (!result.isEmpty()) {
                            // The File is built from the media's real file-system path.
                            listener.onPhoto(new File(result.get(0).getRealPath()));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
