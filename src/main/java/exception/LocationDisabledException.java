package exception;

/** Location is off, so BLE scans find nothing. */
public class LocationDisabledException extends RuntimeException {
}
