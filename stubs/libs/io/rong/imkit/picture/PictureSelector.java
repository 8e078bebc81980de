package io.rong.imkit.picture;

import android.app.Activity;
import android.content.Intent;

import io.rong.imkit.picture.entity.LocalMedia;

import java.util.List;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.picture.PictureSelector (the SDK is not served by
 * any registry). The gallery is a device service, so the picker opens nothing; a result intent
 * carries its picks as the "extra_result_media" list.
 */
public class PictureSelector {

    public static PictureSelector create(Activity activity) {
        return new PictureSelector();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel();
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent intent) {
        return (List<LocalMedia>) intent.getSerializableExtra("extra_result_media");
    }
}
