package app.credentials.parcel;

/**
 * Checked exception; the constructor accepts only a message, never a cause.
 */
public final class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }
}
