package com.garlavio.printer;

/**
 * How a text line is printed: typeface (empty for the printer's own), size, bold and underline.
 */
public class FontConfig {
    private String typeface = "";
    private int fontSize = 24;
    private boolean bold;
    private boolean underLine;

    public String getTypeface() {
        return typeface;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }
}
