package app.credentials.parcel;

/**
 * Checked exception carrying only a message, without a cause attached.
 */
public final class ParsingException extends Exception {
    public ParsingException(String message) {
        super(message);
    }
}
