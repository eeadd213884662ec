/*
 * Binder client for a native barcode detector. detect writes the image binder, a 1 marker and then
 * the frame into the request parcel, sends it as call code 1, reads back a Barcode array through
 * Barcode.CREATOR, and then recycles the reply.
 */
package app.codec;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeBarcodeDetectorProxy extends ipc.ProxyBase {
    public NativeBarcodeDetectorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 1);
    }

    public final Barcode[] detect(wrapper.WrappedObject image, FrameInfo frame) throws RemoteException {
        Barcode[] barcodes;
        Parcel data = this.obtainData();
        int codecMarker = BinderCodec.marker;
        data.writeStrongBinder(image);
        data.writeInt(1);
        frame.writeToParcel(data, 0);
        Parcel reply = this.transact(data, 1);
        barcodes = (Barcode[])reply.createTypedArray(Barcode.CREATOR);
        reply.recycle();
        return barcodes;
    }
}
