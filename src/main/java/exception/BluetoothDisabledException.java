package exception;

/** Bluetooth is off, so no device can be reached over BLE. */
public class BluetoothDisabledException extends RuntimeException {
    public BluetoothDisabledException(String message) {
        super(message);
    }
}
