// Stand-in for the Sunmi printer service's AIDL interface (outside code, not served by any
// registry). It has the shape the AIDL compiler gives: the interface, a Stub (a Binder that unpacks
// calls in onTransact) and a Proxy (that packs calls into Parcels). Only the calls the app makes
// are here. The printer itself is a device; StandInPrinter in this package stands in for it.
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Carries the app's printer calls across a binder. Each Proxy method writes the interface token,
 * then its arguments, then the callback's binder (null when no callback is given). Stub.onTransact
 * reads them back in the same order and turns the binder into an ICallback with
 * ICallback.Stub.asInterface before calling the abstract method a service subclass implements. The
 * three getters return their text in the reply, after readException. printBitmap writes a 1 or 0
 * presence flag ahead of the bitmap so a null bitmap survives the trip. The buffer calls take no
 * callback and send at most one boolean, as an int.
 */
public interface IWoyouService extends IInterface {

    abstract class Stub extends Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        /**
         * Codes here count only the calls listed, starting at FIRST_CALL_TRANSACTION. The real
         * printer service's interface declares further calls ahead of printerInit, so its codes
         * differ, and a Proxy built from this stub only matches a binder whose Stub also comes
         * from this stub.
         */
        static final int TRANSACTION_printerInit = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_printerSelfChecking = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPrinterSerialNo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getPrinterVersion = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getPrinterModal = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getPrintedLength = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_lineWrap = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_sendRAWData = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setAlignment = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setFontName = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setFontSize = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_printTextWithFont = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_printColumnsString = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_printBitmap = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_printBarCode = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_printQRCode = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_printOriginalText = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_printText = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_commitPrinterBuffer = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_enterPrinterBuffer = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_exitPrinterBuffer = IBinder.FIRST_CALL_TRANSACTION + 20;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process (queryLocalInterface finds
         * it), else a Proxy that sends each call through the binder.
         */
        public static IWoyouService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWoyouService) {
                return (IWoyouService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_printerInit: {
                    data.enforceInterface(DESCRIPTOR);
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.printerInit(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_printerSelfChecking: {
                    data.enforceInterface(DESCRIPTOR);
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.printerSelfChecking(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPrinterSerialNo: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getPrinterSerialNo();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getPrinterVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getPrinterVersion();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getPrinterModal: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getPrinterModal();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getPrintedLength: {
                    data.enforceInterface(DESCRIPTOR);
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.getPrintedLength(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_lineWrap: {
                    data.enforceInterface(DESCRIPTOR);
                    int n = data.readInt();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.lineWrap(n, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendRAWData: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes = data.createByteArray();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.sendRAWData(bytes, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAlignment: {
                    data.enforceInterface(DESCRIPTOR);
                    int alignment = data.readInt();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.setAlignment(alignment, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFontName: {
                    data.enforceInterface(DESCRIPTOR);
                    String typeface = data.readString();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.setFontName(typeface, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFontSize: {
                    data.enforceInterface(DESCRIPTOR);
                    float fontSize = data.readFloat();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.setFontSize(fontSize, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_printTextWithFont: {
                    data.enforceInterface(DESCRIPTOR);
                    String text = data.readString();
                    String typeface = data.readString();
                    float fontSize = data.readFloat();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.printTextWithFont(text, typeface, fontSize, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_printColumnsString: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] colsTextArr = data.createStringArray();
                    int[] colsWidthArr = data.createIntArray();
                    int[] colsAlign = data.createIntArray();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.printColumnsString(colsTextArr, colsWidthArr, colsAlign, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_printBitmap: {
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap bitmap = null;
                    if (data.readInt() != 0) {
                        bitmap = Bitmap.CREATOR.createFromParcel(data);
                    }
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.printBitmap(bitmap, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_printBarCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String barCodeData = data.readString();
                    int symbology = data.readInt();
                    int height = data.readInt();
                    int width = data.readInt();
                    int textPosition = data.readInt();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.printBarCode(barCodeData, symbology, height, width, textPosition, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_printQRCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String qrData = data.readString();
                    int moduleSize = data.readInt();
                    int errorLevel = data.readInt();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.printQRCode(qrData, moduleSize, errorLevel, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_printOriginalText: {
                    data.enforceInterface(DESCRIPTOR);
                    String text = data.readString();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.printOriginalText(text, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_printText: {
                    data.enforceInterface(DESCRIPTOR);
                    String text = data.readString();
                    ICallback callback = ICallback.Stub.asInterface(data.readStrongBinder());
                    this.printText(text, callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_commitPrinterBuffer: {
                    data.enforceInterface(DESCRIPTOR);
                    this.commitPrinterBuffer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_enterPrinterBuffer: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean clean = data.readInt() != 0;
                    this.enterPrinterBuffer(clean);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_exitPrinterBuffer: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean commit = data.readInt() != 0;
                    this.exitPrinterBuffer(commit);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWoyouService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            private static IBinder binderOf(ICallback callback) {
                return callback != null ? callback.asBinder() : null;
            }

            @Override
            public void printerInit(ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_printerInit, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printerSelfChecking(ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_printerSelfChecking, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPrinterSerialNo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPrinterSerialNo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPrinterVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPrinterVersion, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPrinterModal() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getPrinterModal, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getPrintedLength(ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_getPrintedLength, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void lineWrap(int n, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(n);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_lineWrap, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRAWData(byte[] bytes, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeByteArray(bytes);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_sendRAWData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setAlignment(int alignment, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(alignment);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_setAlignment, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setFontName(String typeface, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(typeface);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_setFontName, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setFontSize(float fontSize, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeFloat(fontSize);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_setFontSize, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printTextWithFont(String text, String typeface, float fontSize, ICallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(text);
                    data.writeString(typeface);
                    data.writeFloat(fontSize);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_printTextWithFont, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printColumnsString(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign,
                                           ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(colsTextArr);
                    data.writeIntArray(colsWidthArr);
                    data.writeIntArray(colsAlign);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_printColumnsString, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bitmap != null) {
                        data.writeInt(1);
                        bitmap.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_printBitmap, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printBarCode(String barCodeData, int symbology, int height, int width, int textPosition,
                                     ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(barCodeData);
                    data.writeInt(symbology);
                    data.writeInt(height);
                    data.writeInt(width);
                    data.writeInt(textPosition);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_printBarCode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printQRCode(String qrData, int moduleSize, int errorLevel, ICallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(qrData);
                    data.writeInt(moduleSize);
                    data.writeInt(errorLevel);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_printQRCode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printOriginalText(String text, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(text);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_printOriginalText, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printText(String text, ICallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(text);
                    data.writeStrongBinder(binderOf(callback));
                    mRemote.transact(TRANSACTION_printText, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void commitPrinterBuffer() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_commitPrinterBuffer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void enterPrinterBuffer(boolean clean) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(clean ? 1 : 0);
                    mRemote.transact(TRANSACTION_enterPrinterBuffer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void exitPrinterBuffer(boolean commit) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(commit ? 1 : 0);
                    mRemote.transact(TRANSACTION_exitPrinterBuffer, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /** Resets the printer's settings (alignment, font, style); what was printed stays. */
    void printerInit(ICallback callback) throws RemoteException;

    /** Prints the self-test page. */
    void printerSelfChecking(ICallback callback) throws RemoteException;

    String getPrinterSerialNo() throws RemoteException;

    String getPrinterVersion() throws RemoteException;

    String getPrinterModal() throws RemoteException;

    /** Answers the printed length through callback.onReturnString. */
    void getPrintedLength(ICallback callback) throws RemoteException;

    /** Feeds n lines; the first ends the line in progress. */
    void lineWrap(int n, ICallback callback) throws RemoteException;

    /** Sends ESC/POS bytes as they are. */
    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    /** 0 left, 1 centre, 2 right. */
    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void setFontName(String typeface, ICallback callback) throws RemoteException;

    void setFontSize(float fontSize, ICallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException;

    /** Prints one table row: a text, a width and an alignment (0 left, 1 centre, 2 right) per column. */
    void printColumnsString(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign, ICallback callback)
            throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback)
            throws RemoteException;

    void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException;

    /** Prints text as given, without the printer's own wrapping. */
    void printOriginalText(String text, ICallback callback) throws RemoteException;

    void printText(String text, ICallback callback) throws RemoteException;

    /** Prints what the buffer holds and keeps buffering. */
    void commitPrinterBuffer() throws RemoteException;

    /** From now on print calls go to the buffer; clean drops what it held. */
    void enterPrinterBuffer(boolean clean) throws RemoteException;

    /** Stops buffering; commit prints what the buffer holds, else it is dropped. */
    void exitPrinterBuffer(boolean commit) throws RemoteException;
}
