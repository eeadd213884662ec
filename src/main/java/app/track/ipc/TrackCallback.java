/*
 * Defines the binder contract through which track events reach a subscriber, each event carrying a
 * track id and a string. Proxy turns a call into a parcel holding the interface token, the int and
 * the string, and sends it under a fixed transaction code. Stub.onTransact checks the token, reads
 * the same fields in the same order and dispatches to the abstract method for that code. The codes
 * are 1 start, 2 error, 3 pause, 4 stop and 5 point, and both sides must keep them and the field
 * order identical.
 */
package app.track.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TrackCallback extends IInterface {

    public static abstract class Stub extends Binder implements TrackCallback {
        public static final int defaultCode;

        /**
         * Client side used when the callback object lives in another process; every call is a
         * blocking transaction with flags 0, so the caller waits until the receiver's handler
         * returns.
         */
        public static final class Proxy implements TrackCallback {
            /**
             * Binder handle of the receiving Stub; asBinder hands it back so the proxy can be
             * passed on as a binder again.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onTrackPoint(int trackId, String trackPoint) throws RemoteException {
                // Both parcels come from the platform pool and go back in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackCallback");
                    // The int must precede the string because onTransact calls readInt before
                    // readString.
                    data.writeInt(trackId);
                    data.writeString(trackPoint);
                    if (!this.remote.transact(5, data, reply, 0)) {
                        int i = Stub.defaultCode;
                    }
                    // Rethrows an exception the receiving side recorded in the reply; after
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onTrackStart(int trackId, String trackPoint) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackCallback");
                    data.writeInt(trackId);
                    data.writeString(trackPoint);
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int i = Stub.defaultCode;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onTrackError(int trackId, String trackPoint) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackCallback");
                    data.writeInt(trackId);
                    data.writeString(trackPoint);
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int i = Stub.defaultCode;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onTrackPause(int trackId, String trackPoint) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackCallback");
                    data.writeInt(trackId);
                    data.writeString(trackPoint);
                    if (!this.remote.transact(3, data, reply, 0)) {
                        int i = Stub.defaultCode;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onTrackStop(int trackId, String trackPoint) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackCallback");
                    data.writeInt(trackId);
                    data.writeString(trackPoint);
                    if (!this.remote.transact(4, data, reply, 0)) {
                        int i = Stub.defaultCode;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        static {
            defaultCode = 0;
        }

        /**
         * Registering the object under the descriptor lets queryLocalInterface return it in the
         * same process, so TrackInterface.Stub can call it directly without a Proxy.
         */
        public Stub() {
            attachInterface(this, "com.valtatec.jlridecar.ITrackCallback");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Rejects a parcel whose leading token differs from this interface's
                    // descriptor before any field is read.
                    data.enforceInterface("com.valtatec.jlridecar.ITrackCallback");
                    onTrackStart(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackCallback");
                    onTrackError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackCallback");
                    onTrackPause(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackCallback");
                    onTrackStop(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackCallback");
                    onTrackPoint(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                // Answered without enforceInterface and without a no-exception marker; the reply
                // holds only the descriptor string.
                case 1598968902:
                    // Interface descriptor query
                    reply.writeString("com.valtatec.jlridecar.ITrackCallback");
                    return true;
                default:
                    // Any other code falls to Binder's own handling, which returns false for codes
                    // it does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Each callback receives the track id and the string exactly as the sender wrote them; the
     * string may be null, since writeString and readString carry null.
     */
    void onTrackError(int trackId, String trackPoint) throws RemoteException;

    void onTrackPause(int trackId, String trackPoint) throws RemoteException;

    void onTrackPoint(int trackId, String trackPoint) throws RemoteException;

    void onTrackStart(int trackId, String trackPoint) throws RemoteException;

    void onTrackStop(int trackId, String trackPoint) throws RemoteException;
}
