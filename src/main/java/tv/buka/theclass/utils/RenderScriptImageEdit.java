package tv.buka.theclass.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs in plain Java (a box blur, run over the rows and then over the columns), so no
 * RenderScript is needed.
 */
public class RenderScriptImageEdit {

    /**
     * Blurs the mutable bitmap in place and returns it.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, float radius, Context context) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] transposed = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurRows(pixels, transposed, w, h, Math.round(radius));
        blurRows(transposed, pixels, h, w, Math.round(radius));
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel of src (w wide, h high) with the r pixels on either side in its row,
     * edges repeated, and writes the result transposed into dst (h wide, w high).
     */
    private static void blurRows(int[] src, int[] dst, int w, int h, int r) {
        int div = 2 * r + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, src[row + clamp(i, w)], 1);
            }
            for (int x = 0; x < w; x++) {
                dst[x * h + y] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
                add(sum, src[row + clamp(x - r, w)], -1);
                add(sum, src[row + clamp(x + r + 1, w)], 1);
            }
        }
    }

    private static int clamp(int i, int size) {
        return Math.max(0, Math.min(i, size - 1));
    }

    private static void add(int[] sum, int color, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * (color >>> (24 - 8 * c) & 0xFF);
        }
    }
}
