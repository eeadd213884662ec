/*
 * Defines the binder contract a client uses to control the tracker: subscribing a callback,
 * passing a TrackerConfig, seeking, and starting or stopping work. Proxy writes the interface
 * token and each argument into a parcel and sends it synchronously under the method's code.
 * Stub.onTransact checks the token, rebuilds the arguments in the same order and calls the
 * matching abstract method. Callbacks cross as binders and are rebuilt as a local TrackCallback or
 * a TrackCallback.Stub.Proxy. A TrackerConfig travels behind a presence flag so that null survives
 * the trip.
 */
package app.track.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.track.LocationTracker;
import app.track.TrackerConfig;

/**
 * Binder contract for controlling the tracker. The codes are 1 subscribe, 2 setSettings, 3
 * startTracking, 4 seek, 5 start, 6 stop and 7 gatherStop, and the Proxy and onTransact must agree
 * on every number.
 */
public interface TrackInterface extends IInterface {

    /**
     * Receiving side: a subclass supplies the abstract methods, and asBinder returns the Stub
     * itself so it can be sent to clients.
     */
    abstract class Stub extends Binder implements TrackInterface {
        public static final int defaultCode;

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by codes 2 and 3 and left null when the sender's presence flag is 0, so those
            // methods can receive a null config.
            TrackerConfig trackerConfig = null;
            switch (code) {
                case 1:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackInterface");
                    // Booleans travel as ints; Proxy writes 1 or 0, and any nonzero value reads as
                    // true.
                    boolean notifyNow = data.readInt() != 0;
                    IBinder binder = data.readStrongBinder();
                    TrackCallback callback = null;
                    // A null binder, written when the client passed no callback, reaches subscribe
                    // as a null callback.
                    if (binder != null) {
                        // Use the local callback object if it lives in this process
                        IInterface local = binder.queryLocalInterface("com.valtatec.jlridecar.ITrackCallback");
                        // Otherwise the binder is wrapped in a Proxy, so each callback becomes a
                        // transaction back to the subscriber.
                        callback = local instanceof TrackCallback ? (TrackCallback) local : new TrackCallback.Stub.Proxy(binder);
                    }
                    subscribe(notifyNow, callback);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackInterface");
                    // Presence flag: 1 is followed by the parceled config and 0 means null,
                    // matching what setSettings in Proxy writes.
                    if (data.readInt() != 0) {
                        trackerConfig = TrackerConfig.CREATOR.createFromParcel(data);
                    }
                    setSettings(trackerConfig);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackInterface");
                    // Reads two longs and then the config flag, so a sender must write them in
                    // exactly that order.
                    long readLong = data.readLong();
                    long readLong2 = data.readLong();
                    if (data.readInt() != 0) {
                        trackerConfig = TrackerConfig.CREATOR.createFromParcel(data);
                    }
                    // Only the tracker implementation offers this call
                    ((LocationTracker) this).startTracking(readLong, readLong2, trackerConfig);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackInterface");
                    // The position is a single long, as written by Proxy.seek.
                    seek(data.readLong());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackInterface");
                    start();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackInterface");
                    stop();
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.valtatec.jlridecar.ITrackInterface");
                    gatherStop();
                    reply.writeNoException();
                    return true;
                // Answers with the descriptor string, with no token check and no no-exception
                // marker.
                case 1598968902:
                    // Interface descriptor query
                    reply.writeString("com.valtatec.jlridecar.ITrackInterface");
                    return true;
                default:
                    // Unknown codes are left to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static {
            defaultCode = 0;
        }

        public Stub() {
            // Registers the descriptor so queryLocalInterface on this binder returns the Stub in
            // its own process, skipping parcels for local callers.
            attachInterface(this, "com.valtatec.jlridecar.ITrackInterface");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        /**
         * Client side for a tracker in another process. Every call blocks until the remote
         * onTransact finishes, since flags is 0, and readException rethrows any exception the
         * remote side wrote into the reply.
         */
        public static final class Proxy implements TrackInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void setSettings(TrackerConfig config) throws RemoteException {
                // Both parcels are pooled and recycled in finally, so they are returned even when
                // writeToParcel, transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackInterface");
                    if (config != null) {
                        data.writeInt(1);
                        // Flags 0 asks for plain parceling of the config, without the return-value
                        // write flag.
                        config.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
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
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackInterface");
                    // Only the interface token is sent, since start has no arguments.
                    if (!this.remote.transact(5, data, reply, 0)) {
                        int i = Stub.defaultCode;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void subscribe(boolean notifyNow, TrackCallback callback) throws RemoteException {
                IBinder binder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackInterface");
                    data.writeInt(notifyNow ? 1 : 0);
                    // A null callback becomes a null binder, which the Stub turns back into a null
                    // callback.
                    if (callback != null) {
                        binder = callback.asBinder();
                    } else {
                        binder = null;
                    }
                    // Sending the binder lets the tracker call back into this object; for a local
                    // TrackCallback.Stub, asBinder returns the Stub itself.
                    data.writeStrongBinder(binder);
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
            public final void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackInterface");
                    if (!this.remote.transact(6, data, reply, 0)) {
                        int i = Stub.defaultCode;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void gatherStop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackInterface");
                    if (!this.remote.transact(7, data, reply, 0)) {
                        int i = Stub.defaultCode;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void seek(long position) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.valtatec.jlridecar.ITrackInterface");
                    // Written as a long to match readLong in case 4.
                    data.writeLong(position);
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
    }

    void seek(long position) throws RemoteException;

    void setSettings(TrackerConfig config) throws RemoteException;

    void start() throws RemoteException;

    /**
     * The callback may be null, and notifyNow crosses the boundary as an int flag.
     */
    void subscribe(boolean notifyNow, TrackCallback callback) throws RemoteException;

    void stop() throws RemoteException;

    void gatherStop() throws RemoteException;

}
