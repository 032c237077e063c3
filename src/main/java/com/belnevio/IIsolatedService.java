/*
 * Defines the one-method binder contract between callers and the isolated-process service. A Stub
 * is extended by the service, and a Proxy is used across processes. A call writes the interface
 * token, sends the single transaction code, and the Stub then checks the token, runs
 * isMagiskPresent and replies with no-exception followed by 1 or 0. Both sides must share
 * DESCRIPTOR and the code, or the transaction falls through to Binder's default handling.
 */
package com.belnevio;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface of {@link IsolatedService}: asks the isolated process whether Magisk is mounted. */
public interface IIsolatedService extends IInterface {

    boolean isMagiskPresent() throws RemoteException;

    abstract class Stub extends Binder implements IIsolatedService {
        private static final String DESCRIPTOR = "com.belnevio.IIsolatedService";
        /**
         * This is the only transaction, so Stub and Proxy must agree on this code.
         */
        static final int TRANSACTION_isMagiskPresent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in the same process, else a proxy that calls across processes. */
        public static IIsolatedService asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, queryLocalInterface returns the Stub itself, so calls skip
            // parcels entirely.
            if (local instanceof IIsolatedService) return (IIsolatedService) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_isMagiskPresent) return super.onTransact(code, data, reply, flags);
            // Throws SecurityException when the caller's interface token does not match
            // DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            boolean present = isMagiskPresent();
            reply.writeNoException();
            reply.writeInt(present ? 1 : 0);
            return true;
        }

        private static class Proxy implements IIsolatedService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isMagiskPresent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isMagiskPresent, data, reply, 0);
                    // Rethrows any exception the remote side wrote, so the int is read only after
                    // a clean reply.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Pooled parcels are returned in finally, so a failed transact does not leak
                    // them.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
