package app.credentials.parcel;

/**
 * Checked, so callers must handle it; holds just a message.
 */
public final class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
