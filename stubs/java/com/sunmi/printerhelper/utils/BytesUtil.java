// Stand-in for the Sunmi printer demo's BytesUtil helper (outside code, not served by any
// registry): ready-made byte sequences for the receipt's lines and bold rows.
package com.sunmi.printerhelper.utils;

import java.util.Arrays;

public class BytesUtil {

    /** Characters in a dashed line: 384 dots of paper at 12 dots a character. */
    private static final int DASH_COUNT = 32;

    private BytesUtil() {
    }

    /**
     * A solid black raster image h dots high and w dots wide, in the form ESCUtil.printBitmap
     * takes: xL xH yL yH (width in bytes, height in dots, low byte first), then the rows.
     */
    public static byte[] initBlackBlock(int h, int w) {
        int widthBytes = (w + 7) / 8;
        byte[] image = new byte[4 + widthBytes * h];
        image[0] = (byte) widthBytes;
        image[1] = (byte) (widthBytes >> 8);
        image[2] = (byte) h;
        image[3] = (byte) (h >> 8);
        for (int row = 0; row < h; row++) {
            int rowStart = 4 + row * widthBytes;
            for (int x = 0; x < widthBytes; x++) {
                int dots = Math.min(8, w - x * 8);
                image[rowStart + x] = (byte) (0xFF << (8 - dots));
            }
        }
        return image;
    }

    /** A dashed line (虚线) across the paper, as plain text followed by a line feed. */
    public static byte[] Xuxian() {
        byte[] line = new byte[DASH_COUNT + 1];
        Arrays.fill(line, (byte) '-');
        line[DASH_COUNT] = 0x0A;
        return line;
    }

    /** ESC E 1: bold on, until ESC E 0 or printer init. */
    public static byte[] printBold() {
        return ESCUtil.boldOn();
    }
}
