/*
 * Reads the bitmap's pixels into an int array. It then blurs them along rows into a buffer and
 * along columns back into the array, twice over, and writes the result into a bitmap taken from
 * Glide's pool. equals, hashCode and updateDiskCacheKey all depend only on radius, so Glide caches
 * and reuses output per radius.
 */
package lib.base.core.image.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs an image (a box blur of the given radius in pixels, run twice across and down), for
 * backgrounds that sit behind text.
 */
public class ImageTransformation extends BitmapTransformation {

    /**
     * ID is mixed into the hash and the disk key so they differ from those of other
     * transformations.
     */
    private static final String ID = "lib.base.core.image.transform.ImageTransformation";

    private final int radius;

    public ImageTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            // For rows: count is width, lines is height, step 1, lineStep width. For columns the
            // roles swap: count is height, lines is width, step width, lineStep 1. Writing buffer
            // back into pixels leaves each pass's result in pixels.
            blur(pixels, buffer, width, height, 1, width);
            blur(buffer, pixels, height, width, width, 1);
        }
        // The result keeps the source's size, not outWidth by outHeight. A pooled bitmap may hold
        // old content, but setPixels overwrites every pixel.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction (a running sum
     * over the window): lines of length count, stepping step inside a line and lineStep from one
     * line to the next.
     */
    private void blur(int[] in, int[] out, int count, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            // n counts the pixels in the current window. Near the ends, pixels are averaged over a
            // smaller window instead of being padded.
            int a = 0, r = 0, g = 0, b = 0, n = 0;
            // This preloads pixels 0 to radius-1; the loop's first step adds pixel radius. With
            // radius 2 and count 5: i=0 averages pixels 0..2 (n=3), i=2 averages 0..4 (n=5), i=3
            // drops pixel 0 for 1..4 (n=4), and i=4 averages 2..4 (n=3).
            for (int k = 0; k < Math.min(count, radius); k++) {
                int c = in[start + k * step];
                // Alpha uses >>> because the top bit of a colour int is the sign bit. The other
                // channels are shifted and masked to 0-255.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                n++;
            }
            for (int i = 0; i < count; i++) {
                // With radius 0, each step adds pixel i and drops pixel i-1, so n stays 1 and the
                // pixel is copied unchanged.
                if (i + radius < count) {
                    int c = in[start + (i + radius) * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                if (i - radius - 1 >= 0) {
                    int c = in[start + (i - radius - 1) * step];
                    a -= c >>> 24;
                    r -= (c >> 16) & 0xff;
                    g -= (c >> 8) & 0xff;
                    b -= c & 0xff;
                    n--;
                }
                // Pixel i is always in its own window, so n is at least 1. Integer division rounds
                // each average down and keeps it within 0-255.
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation && ((ImageTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Equal radii give equal hashes, which keeps hashCode in line with equals.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius goes in as four big-endian bytes, so a radius of 10 and one of 25 produce
        // different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
