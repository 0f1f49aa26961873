/*
 * Process-wide facade over one IPrintOperationApi: getInstance creates the single instance around
 * the given implementation, and every interface method forwards its arguments unchanged to it,
 * returning or throwing whatever it does. Each callback-taking operation also has an overload
 * without a callback that passes null in its place. printTableItemList holds the only extra logic,
 * sending a list of rows one by one. destroyInstance drops the instance so the next getInstance
 * call can wrap a different implementation.
 */
package com.garlavio.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.garlavio.p2p.utils.Preconditions;

import java.util.List;

public class PrintOperationRepository implements IPrintOperationApi {

    private static PrintOperationRepository INSTANCE;
    /**
     * The wrapped implementation, set once in the constructor after Preconditions.checkNotNull and
     * never reassigned.
     */
    private IPrintOperationApi mPrintApi;

    /**
     * Creates the instance only on the first call; later calls return that same instance and
     * ignore their printApi argument until destroyInstance clears it, e.g. getInstance(a) then
     * getInstance(b) still forwards to a.
     */
    public static PrintOperationRepository getInstance(
            @NonNull IPrintOperationApi printApi) {
        if (null == INSTANCE) {
            INSTANCE = new PrintOperationRepository(printApi);
        }
        return INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain a repository.
     */
    private PrintOperationRepository(@NonNull IPrintOperationApi printApi) {
        mPrintApi = Preconditions.checkNotNull(printApi);
    }

    /**
     * 注意，由于销毁的是单例对象本身，所以销毁之后需要重新获取对象.
     */
    public static void destroyInstance() {
        // Clearing the static reference only forgets the instance: it does not disconnect the
        // printer service, objects already holding the old repository keep using it and its
        // wrapped API, and the next getInstance builds a fresh one from its argument.
        INSTANCE = null;
    }

    @Override
    public void connectPrinterService(Context context) {
        mPrintApi.connectPrinterService(context);
    }

    @Override
    public void disconnectPrinterService(Context context) {
        mPrintApi.disconnectPrinterService(context);
    }

    @Override
    public boolean isServiceConnected() {
        return mPrintApi.isServiceConnected();
    }

    @Override
    public void printerInit(PrintCallback callback) throws PrintException {
        mPrintApi.printerInit(callback);
    }

    /**
     * Callback-free overloads like this one pass null as the callback and leave its handling to
     * the wrapped implementation; they still throw PrintException like the callback versions.
     */
    public void printerInit() throws PrintException {
        mPrintApi.printerInit(null);
    }

    @Override
    public void printerSelfChecking(PrintCallback callback)
            throws PrintException {
        mPrintApi.printerSelfChecking(callback);
    }

    public void printerSelfChecking() throws PrintException {
        mPrintApi.printerSelfChecking(null);
    }

    @Override
    public PrinterInfo getPrinterInfo() throws PrintException {
        return mPrintApi.getPrinterInfo();
    }

    @Override
    public void setDarkness(int level, PrintCallback callback)
            throws PrintException {
        mPrintApi.setDarkness(level, callback);
    }

    public void setDarkness(int level) throws PrintException {
        mPrintApi.setDarkness(level, null);
    }

    @Override
    public void lineWrap(int n, PrintCallback callback) throws PrintException {
        mPrintApi.lineWrap(n, callback);
    }

    public void lineWrap(int n) throws PrintException {
        mPrintApi.lineWrap(n, null);
    }

    @Override
    public void sendRAWData(byte[] data, PrintCallback callback)
            throws PrintException {
        mPrintApi.sendRAWData(data, callback);
    }

    public void sendRAWData(byte[] data) throws PrintException {
        mPrintApi.sendRAWData(data, null);
    }

    @Override
    public void setAlignment(int pos, PrintCallback callback)
            throws PrintException {
        mPrintApi.setAlignment(pos, callback);
    }

    public void setAlignment(int pos) throws PrintException {
        mPrintApi.setAlignment(pos, null);
    }

    @Override
    public void setFontName(String typeface, PrintCallback callback)
            throws PrintException {
        mPrintApi.setFontName(typeface, callback);
    }

    public void setFontName(String typeface) throws PrintException {
        mPrintApi.setFontName(typeface, null);
    }

    @Override
    public void setFontSize(float fontsize, PrintCallback callback)
            throws PrintException {
        mPrintApi.setFontSize(fontsize, callback);
    }

    public void setFontSize(float fontsize) throws PrintException {
        mPrintApi.setFontSize(fontsize, null);
    }

    @Override
    public void printText(String text, PrintCallback callback)
            throws PrintException {
        mPrintApi.printText(text, callback);
    }

    public void printText(String text) throws PrintException {
        mPrintApi.printText(text, null);
    }

    @Override
    public void printConfigText(String text, FontConfig config, PrintCallback callback)
            throws PrintException {
        mPrintApi.printConfigText(text, config, callback);
    }

    public void printConfigText(String text, FontConfig config)
            throws PrintException {
        mPrintApi.printConfigText(text, config, null);
    }

    @Override
    public void printBitmap(Bitmap bitmap, PrintCallback callback)
            throws PrintException {
        mPrintApi.printBitmap(bitmap, callback);
    }

    public void printBitmap(Bitmap bitmap)
            throws PrintException {
        mPrintApi.printBitmap(bitmap, null);
    }


    @Override
    public void printBarCode(String data, BarCodeConfig config, PrintCallback callback) throws PrintException {
        mPrintApi.printBarCode(data, config, callback);
    }

    public void printBarCode(String data, BarCodeConfig config) throws PrintException {
        mPrintApi.printBarCode(data, config, null);
    }

    @Override
    public void printQRCode(String data, QRCodeConfig config, PrintCallback callback) throws PrintException {
        mPrintApi.printQRCode(data, config, callback);
    }

    public void printQRCode(String data, QRCodeConfig config) throws PrintException {
        mPrintApi.printQRCode(data, config, null);
    }

    @Override
    public void printOriginalText(String text, PrintCallback callback)
            throws PrintException {
        mPrintApi.printOriginalText(text, callback);
    }

    public void printOriginalText(String text) throws PrintException {
        mPrintApi.printOriginalText(text, null);
    }

    @Override
    public void commitPrinterBuffer(PrintCallback callback)
            throws PrintException {
        mPrintApi.commitPrinterBuffer(callback);
    }

    public void commitPrinterBuffer() throws PrintException {
        mPrintApi.commitPrinterBuffer(null);
    }

    /**
     * Buffer-mode calls map one-to-one onto the wrapped API; the repository keeps no record of
     * whether buffer mode is active, so the caller must keep the enter, commit and exit order.
     */
    @Override
    public void enterPrinterBuffer(boolean clean, PrintCallback callback) throws PrintException {
        mPrintApi.enterPrinterBuffer(clean, callback);
    }

    public void enterPrinterBuffer(boolean clean) throws PrintException {
        mPrintApi.enterPrinterBuffer(clean, null);
    }

    @Override
    public void exitPrinterBuffer(boolean commit, PrintCallback callback) throws PrintException {
        mPrintApi.exitPrinterBuffer(commit, callback);
    }

    public void exitPrinterBuffer(boolean commit) throws PrintException {
        mPrintApi.exitPrinterBuffer(commit, null);
    }

    @Override
    public void printTableItem(TableItem tableItem, PrintCallback callback) throws PrintException {
        mPrintApi.printTableItem(tableItem, callback);
    }

    /**
     * Single-row form; printTableItemList below calls the wrapped API directly rather than going
     * through this method.
     */
    public void printTableItem(TableItem tableItem) throws PrintException {
        mPrintApi.printTableItem(tableItem, null);
    }

    /**
     * 打印列表的文字
     *
     * @param tableItemList  列的对象
     * @throws PrintException 错误信息
     */
    public void printTableItemList(List<TableItem> tableItemList)
            throws PrintException {
        // Only the list itself is checked for null; null elements are passed through to
        // printTableItem as they are.
        Preconditions.checkNotNull(tableItemList);
        // Rows go out in list order, each with a null callback; if one throws PrintException the
        // loop stops and earlier rows have already been sent, and an empty list sends nothing.
        for (TableItem tableItem : tableItemList) {
            mPrintApi.printTableItem(tableItem, null);
        }
    }
}
