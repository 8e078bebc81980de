/*
 * Builds QR code bitmaps from text and can lay a logo over their centre. createQrCode has ZXing
 * encode the text into a bit matrix, then paints each cell black or white into an ARGB bitmap of
 * the requested size. addLogo works on any bitmap: it copies it and draws the logo scaled into a
 * centred square. The two methods share no state.
 */
package app.rongim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images for invite posters.
 */
public class QrCodeUtils {

    /**
     * A black-on-white QR code of content, width by height pixels.
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The quiet border around the code is one module wide.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            // The encoding failure is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row. With width 300, the cell at x=5, y=2 lands at
                // index 2*300+5 = 605.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * A copy of qrCode with logo drawn in its middle, a fifth of its width wide.
     */
    public static Bitmap addLogo(Bitmap qrCode, Bitmap logo) {
        int width = qrCode.getWidth();
        int height = qrCode.getHeight();
        // The copy is mutable, which a Canvas needs, and the bitmap passed in stays unchanged.
        Bitmap result = qrCode.copy(Bitmap.Config.ARGB_8888, true);
        // Integer division. For a 500x500 code, side is 100 and left and top are both 200, so the
        // logo fills the square from 200 to 300 on each axis.
        int side = width / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        new Canvas(result).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        return result;
    }
}
