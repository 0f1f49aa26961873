package com.garlavio.printer;

/**
 * How a barcode is printed: symbology (8 is CODE128), height in dots, module width 2..6, and where
 * its text goes (0 none, 1 above, 2 below, 3 both).
 */
public class BarCodeConfig {
    private int symbology = 8;
    private int height = 80;
    private int width = 2;
    private int textPosition = 2;

    public int getSymbology() {
        return symbology;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getTextPosition() {
        return textPosition;
    }
}
