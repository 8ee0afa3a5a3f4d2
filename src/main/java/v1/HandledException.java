package v1;

/**
 * An error already handled where it arose; NetworkErrorHandler passes it on as it is.
 */
public class HandledException extends RuntimeException {
}
