/*
 * Marker contract that adds nothing beyond the barcode scan callback it extends.
 */
package permission.contract;

import barcode.BarcodeScanCallback;

public interface PermissionContract extends BarcodeScanCallback {


}
