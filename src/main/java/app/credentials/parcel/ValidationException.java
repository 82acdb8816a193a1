package app.credentials.parcel;

/**
 * Checked, so callers must catch or declare it; message only.
 */
public final class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
