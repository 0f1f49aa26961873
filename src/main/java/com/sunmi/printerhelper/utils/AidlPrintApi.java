/*
 * Wraps a printer service reached over Android AIDL (IWoyouService) behind the IPrintOperationApi
 * interface, as one lazily created instance. connectPrinterService starts and binds the service by
 * package and action; connService then stores or clears the remote IWoyouService, and every print
 * method runs isServiceOK on it before forwarding its arguments. Results come back asynchronously
 * through CommonCallback, which maps the service's ICallback events to PrintCallback success or
 * failure, while a RemoteException from the call itself is rethrown as PrintException. Print calls
 * made before onServiceConnected has run find no service and fail through the guard.
 */
package com.sunmi.printerhelper.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.garlavio.printer.BarCodeConfig;
import com.garlavio.printer.FontConfig;
import com.garlavio.printer.IPrintOperationApi;
import com.garlavio.printer.PrintCallback;
import com.garlavio.printer.PrintException;
import com.garlavio.printer.PrinterInfo;
import com.garlavio.printer.QRCodeConfig;
import com.garlavio.printer.TableItem;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class AidlPrintApi implements IPrintOperationApi {
    private static final String SERVICE＿PACKAGE = "woyou.aidlservice.jiuiv5";
    private static final String SERVICE＿ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    /**
     * The single shared instance; the binding, the bound flag and the remote service all live on
     * it.
     */
    private static AidlPrintApi sApi;
    /**
     * Written only by connService and disconnectPrinterService; null means not connected, which
     * isServiceConnected and isServiceOK both test.
     */
    private IWoyouService woyouService;
    /**
     * Becomes true as soon as binding is requested, not when the connection arrives, and decides
     * whether disconnect calls unbindService.
     */
    private boolean bound;
    private Context context;

    private AidlPrintApi() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AidlPrintApi getInstance() {
        if (sApi == null) {
            sApi = new AidlPrintApi();
        }
        return sApi;
    }

    /**
     * 链接打印机服务
     */
    @Override
    public void connectPrinterService(Context context) {
        this.context = context.getApplicationContext();
        Intent intent = new Intent();
        intent.setPackage(SERVICE＿PACKAGE);
        intent.setAction(SERVICE＿ACTION);
        // The service is started as well as bound, so under Android's started-service rules it
        // does not depend on this binding alone to keep running.
        context.getApplicationContext().startService(intent);
        // bindService returns at once, and woyouService is set later in onServiceConnected, so
        // isServiceConnected stays false until that callback has run.
        context.getApplicationContext().bindService(intent, connService, Context.BIND_AUTO_CREATE);
        bound = true;

    }

    /**
     * 销毁打印机服务
     */
    @Override
    public void disconnectPrinterService(Context context) {
        // Unbinds whenever a binding was requested. The field is cleared here, without waiting
        // for onServiceDisconnected.
        if (bound) {
            // Must be the same connService object that was passed to bindService.
            context.getApplicationContext().unbindService(connService);
            bound = false;
        }
        woyouService = null;
    }

    /**
     * 服务是否连接
     */
    @Override
    public boolean isServiceConnected() {
        return woyouService != null;
    }


    /**
     * Builds a callback that forwards only onReturnString to the given PrinterCallback and drops
     * raised exceptions, print results and run results; getPrinterInfo uses it to capture the
     * printed-length string.
     */
    public ICallback generateCB(final PrinterCallback printerCallback) {
        return new ICallback.Stub() {
            @Override
            public void onReturnString(String result) throws RemoteException {
                printerCallback.onReturnString(result);
            }

            @Override
            public void onRaiseException(int code, String msg) throws RemoteException {

            }

            @Override
            public void onPrintResult(int code, String msg) throws RemoteException {

            }

            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {

            }


        };
    }

    /**
     * Guard used by every print call. When not connected it reports -100 to a non-null callback
     * and returns false, so callers return without throwing; with no callback to tell, it throws.
     */
    private boolean isServiceOK(PrintCallback callback) throws PrintException {
        if (woyouService == null) {
            if (callback != null) {
                callback.onFailure(-100, "服务未连接");
            } else {
                throw new PrintException("服务未连接");
            }
            // Reached only after onFailure has run, so the caller returns quietly with the failure
            // already reported.
            return false;
        }
        return true;
    }

    /**
     * Adapts the service's ICallback to a PrintCallback that may be null, in which case every
     * event is ignored; only run results and raised exceptions are forwarded, and returned strings
     * and print results are dropped.
     */
    class CommonCallback extends ICallback.Stub {

        private PrintCallback callback;

        public CommonCallback(PrintCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRunResult(boolean isSuccess) throws RemoteException {
            if (callback != null) {
                if (isSuccess) {
                    callback.onSuccess();
                } else {
                    // A false run result carries no code or message from the service, so it is
                    // reported as -10 with "unknown".
                    callback.onFailure(-10, "unknown");
                }
            }

        }

        @Override
        public void onReturnString(String result) throws RemoteException {

        }

        @Override
        public void onRaiseException(int code, String msg) throws RemoteException {
            if (callback != null) {
                // The service's error code and message are passed on unchanged.
                callback.onFailure(code, msg);
            }
        }

        @Override
        public void onPrintResult(int code, String msg) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            // Returns this object itself, which as a Stub is the Binder the service calls back on.
            return this;
        }
    }


    /**
     * 打印机初始化
     */
    @Override
    public void printerInit(PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            // Each call gets its own CommonCallback, so a reply reaches the PrintCallback that was
            // passed to that call.
            woyouService.printerInit(new CommonCallback(callback));
        } catch (RemoteException e) {
            // Only the message of the RemoteException is kept in the PrintException; the exception
            // itself is not attached as a cause.
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 打印机自检
     */
    @Override
    public void printerSelfChecking(PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            woyouService.printerSelfChecking(new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 获取打印机相关信息
     */
    @Override
    public PrinterInfo getPrinterInfo() throws PrintException {
        PrinterInfo info = new PrinterInfo();
        // Without a service, a freshly constructed PrinterInfo is returned with none of its
        // setters applied, rather than failing the way the print methods do.
        if (woyouService == null) {
            return info;
        }
        try {
            // Keeps the last string passed to onReturnString so that getResult can return it.
            PrinterCallback callback = new PrinterCallback() {
                String result;

                @Override
                public String getResult() {
                    return result;
                }

                @Override
                public void onReturnString(String result) {
                    this.result = result;
                }

            };
            // The printed length comes back through the callback, whereas the serial, model and
            // version calls below return their values directly.
            woyouService.getPrintedLength(generateCB(callback));
            info.setSerialNumber(woyouService.getPrinterSerialNo());
            info.setModelNumber(woyouService.getPrinterModal());
            info.setVersion(woyouService.getPrinterVersion());
            info.setHeadLength(callback.getResult());
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
        return info;
    }

    /**
     * 设置对齐
     *
     * @param alignment 对齐
     */
    @Override
    public void setAlignment(int alignment, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            woyouService.setAlignment(alignment, new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 设置字体
     *
     * @param typeface 字体名称
     */
    @Override
    public void setFontName(String typeface, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            woyouService.setFontName(typeface, new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 打印二维码
     *
     * @param data        二维码内容
     * @param qrCodeConfig 二维码配置
     */
    @Override
    public void printQRCode(String data, QRCodeConfig qrCodeConfig, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            // Module size and error level are unpacked from qrCodeConfig, so a null config throws
            // NullPointerException after the guard has passed.
            woyouService.printQRCode(data, qrCodeConfig.getModuleSize(), qrCodeConfig.getErrorLevel(), new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 打印原生文本
     *
     * @param text 原生文本
     */
    @Override
    public void printOriginalText(String text, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            woyouService.printOriginalText(text, new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 提交打印buffer打印本次数据
     */
    @Override
    public void commitPrinterBuffer(PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            // The service's buffer calls take no callback, so here callback is used only by the
            // guard and is never told of success; enterPrinterBuffer and exitPrinterBuffer follow
            // the same rule.
            woyouService.commitPrinterBuffer();
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 进入打印buffer
     */
    @Override
    public void enterPrinterBuffer(boolean clean, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            woyouService.enterPrinterBuffer(clean);
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 退出打印buffer
     *
     * @param commit 如果是true提交数据
     */
    @Override
    public void exitPrinterBuffer(boolean commit, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            woyouService.exitPrinterBuffer(commit);
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 打印多列文字
     *
     * @param tableItem 多列文字
     */
    @Override
    public void printTableItem(TableItem tableItem, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            // The column text, width and alignment arrays are taken from tableItem unchanged and
            // sent together in one call.
            woyouService.printColumnsString(
                    tableItem.getColsTextArr(), tableItem.getColsWidthArr(), tableItem.getColsAlign(),
                    new CommonCallback(callback)
            );
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 打印条码
     *
     * @param data        条码数据
     * @param barCodeConfig 条码配置
     */
    @Override
    public void printBarCode(String data, BarCodeConfig barCodeConfig, PrintCallback callback)
            throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            // The barcode config is unpacked into symbology, height, width and text position, in
            // the order the service call takes them.
            woyouService.printBarCode(
                    data, barCodeConfig.getSymbology(), barCodeConfig.getHeight(),
                    barCodeConfig.getWidth(), barCodeConfig.getTextPosition(),
                    new CommonCallback(callback)
            );
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 打印文本
     *
     * @param text       文本
     * @param fontConfig 字体配置
     */
    @Override
    public void printConfigText(String text, FontConfig fontConfig, PrintCallback callback) throws PrintException {

        if (!isServiceOK(callback)) {
            return;
        }
        try {
            // Bold and underline are each sent in both states, so a style left on by an earlier
            // call is switched off when this config does not ask for it.
            if (fontConfig.isBold()) {
                // These raw sends pass a null callback, so only the final printTextWithFont call
                // reports back to the caller's PrintCallback; fontConfig must not be null.
                woyouService.sendRAWData(ESCUtil.boldOn(), null);
            } else {
                woyouService.sendRAWData(ESCUtil.boldOff(), null);
            }

            if (fontConfig.isUnderLine()) {
                woyouService.sendRAWData(ESCUtil.underlineWithOneDotWidthOn(), null);

            } else {
                woyouService.sendRAWData(ESCUtil.underlineOff(), null);
            }
            // Typeface and size go with this one call instead of through setFontName or
            // setFontSize.
            woyouService.printTextWithFont(text, fontConfig.getTypeface(), fontConfig.getFontSize(), new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }


    /**
     * 设置打印的字体大小
     *
     * @param fontSize   字体大小
     */
    @Override
    public void setFontSize(float fontSize , PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            woyouService.setFontSize(fontSize, new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 打印文本
     *
     * @param text 要打印的文本
     */
    @Override
    public void printText(String text, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            woyouService.printText(text, new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 打印图片
     *
     * @param bitmap 图片
     */
    @Override
    public void printBitmap(Bitmap bitmap, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            woyouService.printBitmap(bitmap, new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 行走纸
     *
     * @param lines 行走纸的行数
     */
    @Override
    public void lineWrap(int lines, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            woyouService.lineWrap(lines, new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 发送原生数据
     */
    @Override
    public void sendRAWData(byte[] data, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        try {
            // The bytes are forwarded unchanged, and unlike the style commands in printConfigText,
            // this send reports back through CommonCallback.
            woyouService.sendRAWData(data, new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }

    /**
     * 当前连接的服务
     */
    private ServiceConnection connService = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field makes isServiceConnected return false and every guarded call fail
            // until the service connects again.
            woyouService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the binder into the IWoyouService interface, and from this point
            // print calls reach the service.
            woyouService = IWoyouService.Stub.asInterface(service);
        }
    };

    /**
     * Indexed by level in setDarkness; it has 13 entries, so the valid levels are 0 to 12.
     */
    private int[] darkness = {0x600, 0x500, 0x400, 0x300, 0x200, 0x100, 0x000, 0xffff, 0xfeff, 0xfdff, 0xfcff, 0xfbff, 0xfaff,};

    @Override
    public void setDarkness(int level, PrintCallback callback) throws PrintException {
        if (!isServiceOK(callback)) {
            return;
        }
        // level is used as the index without a check, so level 0 selects 0x600 and level 6 selects
        // 0x000, while a value below 0 or above 12 throws ArrayIndexOutOfBoundsException rather
        // than PrintException.
        int darknessVal = darkness[level];
        try {
            // ESCUtil turns the chosen value into raw command bytes, which are sent the same way
            // as in sendRAWData.
            byte[] data = ESCUtil.setPrinterDarkness(darknessVal);
            woyouService.sendRAWData(data, new CommonCallback(callback));
        } catch (RemoteException e) {
            throw new PrintException(e.getMessage());
        }
    }
}
