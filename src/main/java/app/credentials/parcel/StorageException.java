package app.credentials.parcel;

/**
 * Checked; no cause is kept, so the original stack trace is lost.
 */
public final class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
