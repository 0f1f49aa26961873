package com.garlavio.printer;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 说明: 打印相关的操作
 *
 */
public interface IPrintOperationApi {

    /**
     * These values are what setAlignment takes as pos and what TableItem stores per column in
     * colsAlign.
     */
    int ALIGN_LEFT = 0;//左对齐
    /**
     * TableItem factories use LEFT then RIGHT for two columns, and LEFT, CENTER, RIGHT for the
     * equal three-column layout.
     */
    int ALIGN_CENTER = 1;//水平居中对齐
    /**
     * Any other int is passed to the printer as given, because nothing in these files checks the
     * range 0 to 2.
     */
    int ALIGN_RIGHT = 2;//右对齐

    /**
     * 连接打印服务
     */
    void connectPrinterService(Context context);

    /**
     * 解除打印服务的连接
     */
    void disconnectPrinterService(Context context);

    //判断服务是否连接上
    boolean isServiceConnected();

    /**
     * 初始化打印
     *
     * @throws PrintException
     */
    void printerInit(PrintCallback callback) throws PrintException;

    /**
     * 打印机自检
     *
     * @throws PrintException
     */
    void printerSelfChecking(PrintCallback callback) throws PrintException;

    /**
     * 获取打印机的信息
     *
     * @throws PrintException
     */
    PrinterInfo getPrinterInfo() throws PrintException;

    /**
     * @param level
     * @throws PrintException
     */
    void setDarkness(int level, PrintCallback callback) throws PrintException;


    /**
     * lineWrap
     *
     * @param n 0--0x7f对于n=1时，打印机的实际换行量取决于它当前行距的设置，不在此改变；
     *          对于n>1时，打印机的实际换行量为n*最小的换行量。
     * @throws PrintException
     */
    void lineWrap(int n, PrintCallback callback) throws PrintException;


    /**
     * 发送RAW数据
     *
     * @param data
     * @throws PrintException
     */
    void sendRAWData(byte[] data, PrintCallback callback) throws PrintException;

    /**
     * setAlignment
     *
     * @param pos 0-2，0：居左；1：居中；2：居右。
     * @throws PrintException
     */

    void setAlignment(int pos, PrintCallback callback) throws PrintException;


    /**
     * setFontName
     *
     * @param typeface
     * @throws PrintException
     */
    void setFontName(String typeface, PrintCallback callback) throws PrintException;


    /**
     * setFontSize
     *
     * @param fontsize
     * @throws PrintException
     */
    void setFontSize(float fontsize, PrintCallback callback) throws PrintException;

    /**
     * 打印文本
     *
     * @param text
     * @throws PrintException
     */

    void printText(String text, PrintCallback callback) throws PrintException;

    /**
     * 打印特殊字体大小的文字
     *
     * @param text
     * @param config
     * @param callback
     * @throws PrintException
     */
    void printConfigText(String text, FontConfig config, PrintCallback callback) throws PrintException;

    /**
     * 打印图片
     *
     * @param bitmap
     * @param callback
     * @throws PrintException
     */
    void printBitmap(Bitmap bitmap, PrintCallback callback) throws PrintException;


    /**
     * 打印条形码
     *
     * @param data 条码内容
     * @param config 配置条码
     * @param callback 回调函数
     * @throws PrintException
     */
    void printBarCode(String data, BarCodeConfig config, PrintCallback callback) throws PrintException;

    /**
     * 打印二维码
     *
     * @param data 二维码内容
     * @param config 二维码配置
     * @param callback 回调
     * @throws PrintException
     */
    void printQRCode(String data, QRCodeConfig config, PrintCallback callback) throws PrintException;

    /**
     * 直接按照字符串原样打印
     *
     * @param text
     * @throws PrintException
     */
    void printOriginalText(String text, PrintCallback callback) throws PrintException;

    /**
     * commitPrinterBuffer
     *
     * @throws PrintException
     */
    void commitPrinterBuffer(PrintCallback callback) throws PrintException;

    /**
     * 使用缓存模式打印
     *
     * @param clean enable with clean cache after committing
     * @throws PrintException
     */
    void enterPrinterBuffer(boolean clean, PrintCallback callback) throws PrintException;

    /**
     * 退出缓存模式打印
     *
     * @param commitBuffer commit buffer when exit printer buffer mode. true: auto commit false: no commit
     * @throws PrintException
     */
    void exitPrinterBuffer(boolean commitBuffer, PrintCallback callback) throws PrintException;

    /**
     * 按列进行打印文本
     *
     * @param tableItem  一行的内容
     * @param callback
     * @throws PrintException
     */
    void printTableItem(TableItem tableItem, PrintCallback callback) throws PrintException;
}
