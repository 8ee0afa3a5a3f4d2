package exception;

/** A device reply with no bytes: the BLE link dropped. */
public class EmptyDataException extends RuntimeException {
}
