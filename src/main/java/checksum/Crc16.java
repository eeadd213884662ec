package checksum;

/**
 * CRC-16/CCITT-FALSE (polynomial 0x1021, initial value 0xFFFF, no reflection, no final XOR), the
 * checksum the BLE frames carry high byte first.
 */
public final class Crc16 {

    private Crc16() {
    }

    /**
     * The checksum of the bytes, 0..0xFFFF. Example: the ASCII bytes "123456789" give 0x29B1.
     */
    public static int compute(Byte[] data) {
        int crc = 0xFFFF;
        for (Byte value : data) {
            crc ^= (value & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
