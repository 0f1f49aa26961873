// Stand-in for the Sunmi printer demo's ESCUtil helper (outside code, not served by any registry):
// builds ESC/POS command bytes.
package com.sunmi.printerhelper.utils;

public class ESCUtil {

    public static final byte ESC = 0x1B;
    public static final byte GS = 0x1D;

    private ESCUtil() {
    }

    /** ESC E 1: bold on. */
    public static byte[] boldOn() {
        return new byte[]{ESC, 'E', 1};
    }

    /** ESC E 0: bold off. */
    public static byte[] boldOff() {
        return new byte[]{ESC, 'E', 0};
    }

    /** ESC - 1: underline one dot thick. */
    public static byte[] underlineWithOneDotWidthOn() {
        return new byte[]{ESC, '-', 1};
    }

    /** ESC - 0: underline off. */
    public static byte[] underlineOff() {
        return new byte[]{ESC, '-', 0};
    }

    /**
     * GS ( E pL pH fn a nL nH with fn 5 (customised setting) and a 5 (print density). The value
     * is given with its bytes swapped, as AidlPrintApi's table holds it: its high byte is sent
     * first, as nL, and its low byte second, as nH. For example 0x0600 sends density +6 and
     * 0xFAFF sends 0xFFFA, that is -6; 0x0000 is the standard density.
     */
    public static byte[] setPrinterDarkness(int value) {
        return new byte[]{GS, '(', 'E', 4, 0, 5, 5, (byte) (value >> 8), (byte) value};
    }

    /**
     * GS v 0 0 followed by a raster image in the form BytesUtil gives it: xL xH yL yH (width in
     * bytes, height in dots, low byte first) then the rows of dots, 8 dots a byte, high bit left.
     */
    public static byte[] printBitmap(byte[] rasterImage) {
        byte[] cmd = new byte[4 + rasterImage.length];
        cmd[0] = GS;
        cmd[1] = 'v';
        cmd[2] = '0';
        cmd[3] = 0;
        System.arraycopy(rasterImage, 0, cmd, 4, rasterImage.length);
        return cmd;
    }
}
