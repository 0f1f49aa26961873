// Stand-in for the Sunmi printer service's callback AIDL interface (outside code, not served by any
// registry). It has the shape the AIDL compiler gives: the interface, a Stub (a Binder that unpacks
// calls in onTransact) and a Proxy (that packs calls into Parcels). Only the callbacks the app
// implements are here.
package woyou.aidlservice.jiuiv5;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Defines, in binder form, the four answers a printer call can send back: run result, returned
 * text, raised error and print-job result. Stub.onTransact checks the interface token and reads
 * each call's arguments in the order the matching Proxy method writes them. It then hands them to
 * the abstract methods a subclass provides. asInterface gives the local object when the binder is
 * in-process and a Proxy otherwise. Each Proxy call writes the token first, transacts with flags 0
 * so it waits for the reply, and recycles both Parcels even when the transaction throws.
 */
public interface ICallback extends IInterface {

    abstract class Stub extends Binder implements ICallback {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";

        static final int TRANSACTION_onRunResult = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onReturnString = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onRaiseException = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPrintResult = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, else a Proxy that sends
         * each call through the binder.
         */
        public static ICallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICallback) {
                return (ICallback) iin;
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
                case TRANSACTION_onRunResult: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isSuccess = data.readInt() != 0;
                    this.onRunResult(isSuccess);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onReturnString: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = data.readString();
                    this.onReturnString(result);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onRaiseException: {
                    data.enforceInterface(DESCRIPTOR);
                    int errorCode = data.readInt();
                    String msg = data.readString();
                    this.onRaiseException(errorCode, msg);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrintResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int resultCode = data.readInt();
                    String msg = data.readString();
                    this.onPrintResult(resultCode, msg);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICallback {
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

            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isSuccess ? 1 : 0);
                    mRemote.transact(TRANSACTION_onRunResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onReturnString(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    mRemote.transact(TRANSACTION_onReturnString, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onRaiseException(int code, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(msg);
                    mRemote.transact(TRANSACTION_onRaiseException, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPrintResult(int code, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(code);
                    data.writeString(msg);
                    mRemote.transact(TRANSACTION_onPrintResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /** Whether the call ran. */
    void onRunResult(boolean isSuccess) throws RemoteException;

    /** The answer of a call that returns text (e.g. the printed length). */
    void onReturnString(String result) throws RemoteException;

    /** The call failed with the printer's code and message. */
    void onRaiseException(int code, String msg) throws RemoteException;

    /** The result of a buffered print job. */
    void onPrintResult(int code, String msg) throws RemoteException;
}
