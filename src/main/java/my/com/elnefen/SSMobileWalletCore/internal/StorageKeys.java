package my.com.elnefen.SSMobileWalletCore.internal;

/**
 * Fixed values of the wallet core's local storage encryption.
 */
final class StorageKeys {

    /**
     * The 16-byte AES IV used with the UDK (stored values, PIN and biometric hashes) and with the
     * application key.
     */
    static final byte[] SCRAMBLE_BYTES = {(byte) 0x07, (byte) 0xff, (byte) 0x26, (byte) 0x5b, (byte) 0x55, (byte) 0x9f, (byte) 0x32, (byte) 0x64, (byte) 0x1e, (byte) 0x78, (byte) 0xf5, (byte) 0x98, (byte) 0x26, (byte) 0x69, (byte) 0x6e, (byte) 0x04};

    private StorageKeys() {
    }
}
