// Stand-in for the Sunmi printer demo's BitmapUtil helper (outside code, not served by any
// registry): draws a barcode picture with the zxing encoder.
package com.sunmi.printerhelper.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * A width x height CODE128 barcode of the content (format is the printer's symbology number,
     * 8 being CODE128); an empty content gives a white picture.
     */
    public static Bitmap generateBitmap(String content, int format, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (content == null || content.isEmpty()) {
            return bitmap;
        }
        try {
            BitMatrix matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            // content that CODE128 cannot hold: the picture stays white
        }
        return bitmap;
    }
}
