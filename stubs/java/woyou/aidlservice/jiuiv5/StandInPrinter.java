// Stand-in for the terminal's built-in printer (a device, so it cannot be had here): a local
// IWoyouService that keeps what it is asked to print as readable text instead of paper, so a test
// or a run can read the receipt. Not part of Sunmi's SDK.
package woyou.aidlservice.jiuiv5;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.RemoteException;

import java.nio.charset.Charset;

/**
 * What the receipt text looks like:
 * <ul>
 * <li>each printed line ends with "\n"; a line printed while the alignment was centre or right
 * starts with "[center] " or "[right] " (left adds nothing);</li>
 * <li>a table row is its own line, its columns joined by " | ";</li>
 * <li>a barcode, QR code or picture is its own line: "[barcode DATA]", "[qr DATA]",
 * "[bitmap W×H]";</li>
 * <li>raw ESC/POS bytes: plain text is kept, line feeds end lines, ESC a sets the alignment,
 * ESC d feeds lines, a raster image becomes "[bitmap W×H]", a cut becomes a "[cut]" line; other commands
 * (bold, underline, darkness, sizes...) leave no trace.</li>
 * </ul>
 * Every call that takes a callback answers onRunResult(true) once it is done; calls without a
 * callback (null) just run. Text printed after the last line feed is still shown by getText(),
 * without a closing "\n".
 *
 * <p>In a Robolectric test, register it for the intent AidlPrintApi binds:
 * <pre>
 * StandInPrinter printer = new StandInPrinter();
 * shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
 *         StandInPrinter.bindIntent(), StandInPrinter.componentName(), printer);
 * </pre>
 * then let the main looper run so that onServiceConnected arrives. AidlPrintApi's
 * IWoyouService.Stub.asInterface then returns this object itself (a local binder), so calls and
 * their callbacks are direct and synchronous.
 */
public class StandInPrinter extends IWoyouService.Stub {

    /** The action and package that AidlPrintApi binds with. */
    public static final String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";
    public static final String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";

    private static final byte LF = 0x0A;
    private static final byte CR = 0x0D;
    private static final byte HT = 0x09;
    private static final byte DLE = 0x10;
    private static final byte ESC = 0x1B;
    private static final byte FS = 0x1C;
    private static final byte GS = 0x1D;

    private static final Charset TEXT_CHARSET =
            Charset.isSupported("GBK") ? Charset.forName("GBK") : Charset.forName("UTF-8");

    /** Lines that went to paper. */
    private final StringBuilder printed = new StringBuilder();
    /** Lines held while in buffer mode, until committed. */
    private final StringBuilder buffered = new StringBuilder();
    /** The line in progress. */
    private final StringBuilder line = new StringBuilder();
    private boolean buffering;
    private int alignment;
    private int lineAlignment;
    private int printedLines;

    /** The intent AidlPrintApi binds (same action and package). */
    public static Intent bindIntent() {
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        return intent;
    }

    /** A component name to register this service under. */
    public static ComponentName componentName() {
        return new ComponentName(SERVICE_PACKAGE, StandInPrinter.class.getName());
    }

    /** The receipt so far: printed lines, then the line in progress (if any). */
    public synchronized String getText() {
        StringBuilder sb = new StringBuilder(printed);
        if (line.length() > 0) {
            sb.append(decorate(line.toString(), lineAlignment));
        }
        return sb.toString();
    }

    /** Forgets everything printed and buffered and resets the settings. */
    public synchronized void clear() {
        printed.setLength(0);
        buffered.setLength(0);
        line.setLength(0);
        buffering = false;
        alignment = 0;
        lineAlignment = 0;
        printedLines = 0;
    }

    // ---- IWoyouService ----

    @Override
    public synchronized void printerInit(ICallback callback) throws RemoteException {
        alignment = 0;
        done(callback);
    }

    @Override
    public synchronized void printerSelfChecking(ICallback callback) throws RemoteException {
        block("[self test]");
        done(callback);
    }

    @Override
    public String getPrinterSerialNo() throws RemoteException {
        return "STANDIN-0001";
    }

    @Override
    public String getPrinterVersion() throws RemoteException {
        return "1.0";
    }

    @Override
    public String getPrinterModal() throws RemoteException {
        return "StandInPrinter";
    }

    /** Answers the number of lines printed so far. */
    @Override
    public synchronized void getPrintedLength(ICallback callback) throws RemoteException {
        if (callback != null) {
            callback.onReturnString(String.valueOf(printedLines));
            callback.onRunResult(true);
        }
    }

    @Override
    public synchronized void lineWrap(int n, ICallback callback) throws RemoteException {
        for (int i = 0; i < n; i++) {
            endLine();
        }
        done(callback);
    }

    @Override
    public synchronized void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
        if (data != null) {
            decode(data);
        }
        done(callback);
    }

    @Override
    public synchronized void setAlignment(int alignment, ICallback callback) throws RemoteException {
        this.alignment = alignment;
        done(callback);
    }

    @Override
    public void setFontName(String typeface, ICallback callback) throws RemoteException {
        done(callback);
    }

    @Override
    public void setFontSize(float fontSize, ICallback callback) throws RemoteException {
        done(callback);
    }

    @Override
    public synchronized void printTextWithFont(String text, String typeface, float fontSize, ICallback callback)
            throws RemoteException {
        appendText(text);
        done(callback);
    }

    @Override
    public synchronized void printColumnsString(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign,
                                                ICallback callback) throws RemoteException {
        StringBuilder row = new StringBuilder();
        if (colsTextArr != null) {
            for (int i = 0; i < colsTextArr.length; i++) {
                if (i > 0) {
                    row.append(" | ");
                }
                row.append(colsTextArr[i] == null ? "" : colsTextArr[i]);
            }
        }
        if (line.length() > 0) {
            endLine();
        }
        emit(row.toString());
        done(callback);
    }

    @Override
    public synchronized void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
        if (bitmap == null) {
            block("[bitmap none]");
        } else {
            block("[bitmap " + bitmap.getWidth() + "×" + bitmap.getHeight() + "]");
        }
        done(callback);
    }

    @Override
    public synchronized void printBarCode(String data, int symbology, int height, int width, int textPosition,
                                          ICallback callback) throws RemoteException {
        block("[barcode " + data + "]");
        done(callback);
    }

    @Override
    public synchronized void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback)
            throws RemoteException {
        block("[qr " + data + "]");
        done(callback);
    }

    @Override
    public synchronized void printOriginalText(String text, ICallback callback) throws RemoteException {
        appendText(text);
        done(callback);
    }

    @Override
    public synchronized void printText(String text, ICallback callback) throws RemoteException {
        appendText(text);
        done(callback);
    }

    @Override
    public synchronized void commitPrinterBuffer() throws RemoteException {
        printed.append(buffered);
        buffered.setLength(0);
    }

    @Override
    public synchronized void enterPrinterBuffer(boolean clean) throws RemoteException {
        if (clean) {
            buffered.setLength(0);
        }
        buffering = true;
    }

    @Override
    public synchronized void exitPrinterBuffer(boolean commit) throws RemoteException {
        if (commit) {
            printed.append(buffered);
        }
        buffered.setLength(0);
        buffering = false;
    }

    // ---- the paper ----

    private void done(ICallback callback) throws RemoteException {
        if (callback != null) {
            callback.onRunResult(true);
        }
    }

    private static String decorate(String text, int align) {
        if (text.isEmpty()) {
            return text;
        }
        if (align == 1) {
            return "[center] " + text;
        }
        if (align == 2) {
            return "[right] " + text;
        }
        return text;
    }

    /** Writes one finished line (already decorated) to paper or to the buffer. */
    private void emit(String finishedLine) {
        StringBuilder target = buffering ? buffered : printed;
        target.append(finishedLine).append('\n');
        printedLines++;
    }

    private void endLine() {
        emit(decorate(line.toString(), lineAlignment));
        line.setLength(0);
    }

    private void appendChar(char c) {
        if (line.length() == 0) {
            lineAlignment = alignment;
        }
        line.append(c);
    }

    private void appendText(String text) {
        if (text == null) {
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                endLine();
            } else if (c != '\r') {
                appendChar(c);
            }
        }
    }

    /** A picture-like item: on a line of its own, noted with the current alignment. */
    private void block(String item) {
        if (line.length() > 0) {
            endLine();
        }
        emit(decorate(item, alignment));
    }

    private static int u(byte b) {
        return b & 0xFF;
    }

    /** Reads ESC/POS bytes: keeps printable text, acts on the commands that shape the receipt. */
    private void decode(byte[] d) {
        int i = 0;
        while (i < d.length) {
            int b = u(d[i]);
            if (b == LF) {
                endLine();
                i++;
            } else if (b == CR) {
                i++;
            } else if (b == HT) {
                appendChar(' ');
                i++;
            } else if (b == ESC) {
                i = escCommand(d, i);
            } else if (b == GS) {
                i = gsCommand(d, i);
            } else if (b == FS) {
                // FS ! n sets a mode with one parameter; FS & / FS . switch the character mode.
                i += (i + 1 < d.length && d[i + 1] == '!') ? 3 : 2;
            } else if (b == DLE) {
                // DLE EOT n / DLE ENQ n: status requests.
                i += 3;
            } else if (b < 0x20 || b == 0x7F) {
                i++;
            } else {
                int start = i;
                while (i < d.length && u(d[i]) >= 0x20 && u(d[i]) != 0x7F) {
                    i++;
                }
                appendText(new String(d, start, i - start, TEXT_CHARSET));
            }
        }
    }

    private int escCommand(byte[] d, int i) {
        if (i + 1 >= d.length) {
            return d.length;
        }
        int cmd = u(d[i + 1]);
        switch (cmd) {
            case '@':
                alignment = 0;
                return i + 2;
            case 'a':
                if (i + 2 < d.length) {
                    int n = u(d[i + 2]);
                    alignment = n >= '0' ? n - '0' : n;
                }
                return i + 3;
            case 'd':
                if (i + 2 < d.length) {
                    for (int k = 0; k < u(d[i + 2]); k++) {
                        endLine();
                    }
                }
                return i + 3;
            case 'J':
                endLine();
                return i + 3;
            case '2':
                return i + 2;
            case '$':
                return i + 4;
            case '*': {
                // ESC * m nL nH d...: one band of a column image, 8 or 24 dots high.
                if (i + 4 >= d.length) {
                    return d.length;
                }
                int m = u(d[i + 2]);
                int width = u(d[i + 3]) + u(d[i + 4]) * 256;
                int height = (m == 32 || m == 33) ? 24 : 8;
                block("[bitmap " + width + "×" + height + "]");
                return i + 5 + width * (height / 8);
            }
            default:
                // ESC E n (bold), ESC - n (underline), ESC ! n, ESC M n, ESC G n, ESC 3 n, ...
                return i + 3;
        }
    }

    private int gsCommand(byte[] d, int i) {
        if (i + 1 >= d.length) {
            return d.length;
        }
        int cmd = u(d[i + 1]);
        switch (cmd) {
            case 'V': {
                // GS V m (full or partial cut), GS V m n (feed then cut).
                int m = i + 2 < d.length ? u(d[i + 2]) : 0;
                if (line.length() > 0) {
                    endLine();
                }
                emit("[cut]");
                return i + ((m == 65 || m == 66) ? 4 : 3);
            }
            case 'v': {
                // GS v 0 m xL xH yL yH d...: a raster image, xL+xH*256 bytes (8 dots each) wide.
                if (i + 7 >= d.length) {
                    return d.length;
                }
                int widthBytes = u(d[i + 4]) + u(d[i + 5]) * 256;
                int height = u(d[i + 6]) + u(d[i + 7]) * 256;
                block("[bitmap " + (widthBytes * 8) + "×" + height + "]");
                return i + 8 + widthBytes * height;
            }
            case '(': {
                // GS ( fn pL pH ...: pL+pH*256 bytes of parameters follow.
                if (i + 4 >= d.length) {
                    return d.length;
                }
                return i + 5 + u(d[i + 3]) + u(d[i + 4]) * 256;
            }
            case 'k': {
                // GS k m d... NUL (m 0..6) or GS k m n d1..dn (m 65..73): a barcode.
                if (i + 2 >= d.length) {
                    return d.length;
                }
                int m = u(d[i + 2]);
                int start;
                int end;
                int next;
                if (m <= 6) {
                    start = i + 3;
                    end = start;
                    while (end < d.length && d[end] != 0) {
                        end++;
                    }
                    next = end + 1;
                } else {
                    int n = i + 3 < d.length ? u(d[i + 3]) : 0;
                    start = i + 4;
                    end = Math.min(d.length, start + n);
                    next = end;
                }
                String data = start < end ? new String(d, start, end - start, TEXT_CHARSET) : "";
                block("[barcode " + data + "]");
                return next;
            }
            case 'L':
            case 'W':
            case 'P':
                return i + 4;
            default:
                // GS ! n (size), GS B n, GS H n, GS h n, GS w n, GS f n, ...
                return i + 3;
        }
    }
}
