// A stand-in for the vehicle's BLE side (a device: not rebuilt), on Robolectric's Bluetooth shadows.
// It answers the app's GATT connection to its address with the data, credential and Wi-Fi
// characteristics, pushes its battery level and version name once notifications are on, keeps a
// lock state, and takes the app's "59 50" frames: plain ones (navigation, time, phone model, lock)
// are recorded, encrypted ones (add/remove key, lock/unlock with the car's key, config, debug mode)
// are checked (CRC, AES, credential) and answered with their response notification.
package hosts.vehicle;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowBluetoothGatt;

public final class BleVehicle {
    public static final UUID SERVICE = uuid("ae00");
    public static final UUID DATA_WRITE = uuid("ae01");
    public static final UUID DATA_NOTIFY = uuid("ae02");
    public static final UUID CREDENTIAL = uuid("ae10");
    public static final UUID WIFI_WRITE = uuid("ae81");
    public static final UUID WIFI_NOTIFY = uuid("ae82");
    public static final UUID CCCD = uuid("2902");

    /** Response codes, as the app's OperationResult orders them. */
    public static final int SUCCESS = 0;
    public static final int SECRET_KEY_EXISTS = 3;
    public static final int CRC_CHECK_FAIL = 4;
    public static final int DECRYPT_FAIL = 5;
    public static final int USER_KEY_DOES_NOT_EXIST = 7;
    public static final int REQUIRE_CREDENTIAL = 8;
    public static final int DEBUG_MODE_FAIL_DEVICE_IS_BOUND = 14;

    /** A notification comes this long after the write that asks for it, like a radio round trip. */
    private static final long REPLY_DELAY_MS = 80;

    public final String address;
    /** The key the vehicle's credential is made and its key-management commands are read with. */
    public final SecretKeySpec deviceKey;
    public volatile String versionName;
    public volatile int battery;
    public volatile boolean locked = true;
    /** The key the bound app installed; null while unbound. */
    public volatile SecretKeySpec carKey;
    public volatile boolean moveLockEnabled;
    public volatile int moveLockValue;
    public volatile boolean debugMode;
    /** Every complete frame the app wrote to the data characteristic, in order. */
    public final List<byte[]> frames = new CopyOnWriteArrayList<>();
    /** Every frame the app wrote to the Wi-Fi characteristic. */
    public final List<byte[]> wifiFrames = new CopyOnWriteArrayList<>();
    /** How often the app read the credential characteristic. */
    public final java.util.concurrent.atomic.AtomicInteger credentialReads = new java.util.concurrent.atomic.AtomicInteger();

    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "BleVehicle");
        thread.setDaemon(true);
        return thread;
    });
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private byte[] credential;
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic dataNotify;
    private BluetoothGattCharacteristic credentialCharacteristic;

    public BleVehicle(String address, SecretKeySpec deviceKey, String versionName, int battery) {
        this.address = address;
        this.deviceKey = deviceKey;
        this.versionName = versionName;
        this.battery = battery;
    }

    /**
     * Makes the adapter's device at this address answer GATT connections as this vehicle; it
     * advertises, so an LE scan finds it.
     */
    public BluetoothDevice install(BluetoothAdapter adapter, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new android.bluetooth.le.ScanResult(device, null, -60, System.nanoTime()));
        return device;
    }

    /** The rider locks or unlocks at the vehicle itself; a connected app is notified of the new state. */
    public void lockAtVehicle(boolean lock) {
        setLocked(lock);
    }

    /** The link drops, as when the vehicle goes out of range. */
    public void disconnect() {
        BluetoothGatt current = gatt;
        if (current != null) {
            radio.execute(() -> shadowOf(current).notifyDisconnection(address));
        }
    }

    private void attach(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        app = shadow.getGattCallback();
        pending.reset();
        shadow.addDiscoverableService(service());
        shadow.setGattCallback(new Radio());
        // The app learns of the connection after connectGatt has returned, as from the stack.
        radio.schedule(() -> shadow.notifyConnection(address), 20, TimeUnit.MILLISECONDS);
    }

    private BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(DATA_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        dataNotify = notifying(DATA_NOTIFY);
        service.addCharacteristic(dataNotify);
        credentialCharacteristic = new BluetoothGattCharacteristic(CREDENTIAL,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        service.addCharacteristic(credentialCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(WIFI_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(notifying(WIFI_NOTIFY));
        newCredential();
        return service;
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /**
     * A fresh credential for the next command: IV + AES/CBC("jlink" + 10 random bytes) under the
     * device key. Without a device key the value can't be one the app decrypts.
     */
    private void newCredential() {
        byte[] plain = new byte[15];
        random.nextBytes(plain);
        System.arraycopy("jlink".getBytes(StandardCharsets.US_ASCII), 0, plain, 0, 5);
        credential = plain;
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        byte[] value = new byte[32];
        System.arraycopy(iv, 0, value, 0, 16);
        byte[] cipher = deviceKey == null ? null : crypt(Cipher.ENCRYPT_MODE, deviceKey, iv, plain);
        if (cipher == null) {
            cipher = new byte[16];
            random.nextBytes(cipher);
        }
        System.arraycopy(cipher, 0, value, 16, 16);
        credentialCharacteristic.setValue(value);
    }

    /** Forwards the stack's callbacks to the app and looks at what the app writes. */
    private final class Radio extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // the shadow reports the app's own disconnect() from inside that call; the stack does it
                // later, and not at all once the app has closed that GATT client
                radio.execute(() -> {
                    if (!shadowOf(g).isClosed()) {
                        app.onConnectionStateChange(g, status, newState);
                    }
                });
            } else {
                app.onConnectionStateChange(g, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            if (c.getUuid().equals(CREDENTIAL)) {
                credentialReads.incrementAndGet();
            }
            app.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
            if (d.getCharacteristic().getUuid().equals(DATA_NOTIFY)) {
                radio.schedule(BleVehicle.this::announce, REPLY_DELAY_MS, TimeUnit.MILLISECONDS);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] chunk = c.getValue() == null ? new byte[0] : c.getValue().clone();
            app.onCharacteristicWrite(g, c, status);
            if (c.getUuid().equals(DATA_WRITE)) {
                receive(chunk);
            } else if (c.getUuid().equals(WIFI_WRITE)) {
                wifiFrames.add(chunk);
            }
        }
    }

    /** Battery level, then the version name (in two notifications when it exceeds one). */
    private void announce() {
        notifyApp(new byte[] {89, 80, 0, (byte) battery});
        byte[] name = versionName.getBytes(StandardCharsets.UTF_8);
        byte[] message = new byte[4 + name.length];
        message[0] = 89;
        message[1] = 80;
        message[2] = 1;
        message[3] = (byte) name.length;
        System.arraycopy(name, 0, message, 4, name.length);
        for (int offset = 0; offset < message.length; offset += 20) {
            notifyApp(Arrays.copyOfRange(message, offset, Math.min(message.length, offset + 20)));
        }
    }

    private synchronized void receive(byte[] chunk) {
        if (pending.size() == 0 && (chunk.length < 3 || chunk[0] != 89 || chunk[1] != 80)) {
            return;
        }
        boolean plainLock = pending.size() == 0 && chunk.length == 3 && (chunk[2] == 4 || chunk[2] == 5);
        pending.write(chunk, 0, chunk.length);
        byte[] frame = pending.toByteArray();
        int length = plainLock ? 3 : frameLength(frame);
        if (length < 0 || frame.length < length) {
            return;
        }
        pending.reset();
        frame = Arrays.copyOf(frame, length);
        frames.add(frame);
        if (plainLock) {
            setLocked(frame[2] == 4);
        } else if (frame.length >= 5 + 16 + 3 && isEncrypted(frame[2])) {
            byte[] reply = command(frame);
            radio.schedule(() -> notifyApp(reply), REPLY_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private static boolean isEncrypted(int op) {
        return op == 4 || op == 5 || op == 7 || op == 8 || op == 10 || op == 11 || op == 12;
    }

    /** The whole frame's length from its header, or -1 while it can't be told yet. */
    private static int frameLength(byte[] frame) {
        int op = frame[2];
        if (isEncrypted(op)) {
            return frame.length < 5 ? -1 : 5 + 16 + (((frame[3] & 255) << 8) | (frame[4] & 255)) + 3;
        }
        switch (op) {
            case 0:
            case 2:
                return 3;
            case 1:
                return 8;
            case 3:
                return 10;
            case 6:
                for (int i = 3; i < frame.length; i++) {
                    if (frame[i] == 0) {
                        return i + 1;
                    }
                }
                return -1;
            case 13:
                return frame.length < 4 ? -1 : frame[3] & 255;
            default:
                return frame.length;
        }
    }

    /** Carries out one encrypted command; returns its response notification. */
    private byte[] command(byte[] frame) {
        int op = frame[2];
        int responseOp = op == 7 ? 2 : op == 8 ? 3 : op == 4 ? 5 : op == 5 ? 6 : op == 10 ? 9 : op == 11 ? 10 : 11;
        int cipherLength = ((frame[3] & 255) << 8) | (frame[4] & 255);
        int crcAt = 5 + 16 + cipherLength;
        if (crc16(frame, crcAt) != (((frame[crcAt] & 255) << 8) | (frame[crcAt + 1] & 255))) {
            return response(responseOp, CRC_CHECK_FAIL);
        }
        boolean withCarKey = op == 4 || op == 5 || op == 12;
        SecretKeySpec key = withCarKey ? carKey : deviceKey;
        if (key == null) {
            return response(responseOp, USER_KEY_DOES_NOT_EXIST);
        }
        byte[] plain = crypt(Cipher.DECRYPT_MODE, key, Arrays.copyOfRange(frame, 5, 21),
                Arrays.copyOfRange(frame, 21, crcAt));
        if (plain == null) {
            return response(responseOp, DECRYPT_FAIL);
        }
        byte[] expected = credential.clone();
        for (int i = 0; i < expected.length; i++) {
            expected[i] = (byte) ~expected[i];
        }
        newCredential();
        if (plain.length < 15 || !Arrays.equals(Arrays.copyOf(plain, 15), expected)) {
            return response(responseOp, REQUIRE_CREDENTIAL);
        }
        byte[] body = Arrays.copyOfRange(plain, 15, plain.length);
        switch (op) {
            case 7:
                if (carKey != null) {
                    return response(responseOp, SECRET_KEY_EXISTS);
                }
                carKey = new SecretKeySpec(body, "AES");
                return response(responseOp, SUCCESS);
            case 8:
                carKey = null;
                return response(responseOp, SUCCESS);
            case 4:
            case 5:
                setLocked(op == 4);
                return response(responseOp, SUCCESS);
            case 11:
                if (carKey != null) {
                    return response(responseOp, DEBUG_MODE_FAIL_DEVICE_IS_BOUND);
                }
                debugMode = true;
                return response(responseOp, SUCCESS);
            case 12:
                moveLockEnabled = body.length > 0 && body[0] == 1;
                moveLockValue = body.length > 1 ? body[1] & 255 : 0;
                return response(responseOp, SUCCESS);
            default:
                return response(responseOp, SUCCESS);
        }
    }

    private void setLocked(boolean lock) {
        locked = lock;
        radio.schedule(() -> notifyApp(new byte[] {89, 80, 7, (byte) (lock ? 0 : 1)}),
                2 * REPLY_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private static byte[] response(int op, int result) {
        return new byte[] {89, 80, (byte) op, (byte) result};
    }

    private void notifyApp(byte[] value) {
        BluetoothGatt current = gatt;
        if (current == null || !shadowOf(current).isConnected()) {
            return;
        }
        dataNotify.setValue(value);
        app.onCharacteristicChanged(current, dataNotify);
    }

    private static byte[] crypt(int mode, SecretKeySpec key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, key, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    /** CRC-16/CCITT-FALSE of the first length bytes. */
    private static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 255) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }
}
