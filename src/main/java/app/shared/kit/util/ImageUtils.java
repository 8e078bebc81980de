package app.shared.kit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;

public class ImageUtils {

    /**
     * Adds the bitmap to the phone's pictures under fileName; recycle frees the bitmap afterwards.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String fileName, boolean recycle) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
        ToastUtils.showShort(url != null ? "已保存到相册" : "保存失败");
        if (recycle) {
            bitmap.recycle();
        }
    }
}
