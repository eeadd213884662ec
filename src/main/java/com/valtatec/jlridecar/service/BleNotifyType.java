package com.valtatec.jlridecar.service;

/**
 * The BLE notification types, an enum stored as ints. A notification's opcode byte indexes
 * {@link #values()}; each value is its ordinal plus one.
 */
public final class BleNotifyType {

    /**
     * Names by ordinal. The last four are the responses to the commands after "remove secret key",
     * in the order of their opcodes.
     */
    private static final String[] NAMES = {
            "BLE_PROTOCOL_NOTIFY_BATTERY_INFO",
            "BLE_PROTOCOL_NOTIFY_VERSION_NAME",
            "BLE_PROTOCOL_NOTIFY_OPT_ADD_SECRET_KEY_RSP",
            "BLE_PROTOCOL_NOTIFY_OPT_REMOVE_SECRET_KEY_RSP",
            "BLE_PROTOCOL_NOTIFY_DEVICE_UUID",
            "BLE_PROTOCOL_NOTIFY_OPT_LOCK_DEVICE_RSP",
            "BLE_PROTOCOL_NOTIFY_OPT_UNLOCK_DEVICE_RSP",
            "BLE_PROTOCOL_NOTIFY_LOCK_STATE",
            "BLE_PROTOCOL_NOTIFY_OPT_REMOVE_SECRET_KEY_BEGIN_RSP",
            "BLE_PROTOCOL_NOTIFY_OPT_REMOVE_SECRET_KEY_COMMIT_TRANSACTION_RSP",
            "BLE_PROTOCOL_NOTIFY_OPT_ENABLE_DEBUG_MODE_RSP",
            "BLE_PROTOCOL_NOTIFY_OPT_CONFIG_DEVICE_RSP",
    };

    private BleNotifyType() {
    }

    /**
     * Every type's stored value, in opcode order: 1 for opcode 0 up to 12 for opcode 11.
     */
    public static int[] values() {
        int[] values = new int[NAMES.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * The name of a stored value.
     */
    public static String name(int value) {
        return NAMES[value - 1];
    }
}
