// Stand-in for Tink's util.SecretBytes (renamed secret.SecretBytes): a private copy of key bytes.
package secret;

public final class SecretBytes {
    private final byte[] bytes;

    private SecretBytes(byte[] bytes) { this.bytes = bytes; }

    public static SecretBytes copyFrom(byte[] value) { return new SecretBytes(value.clone()); }

    public int size() { return bytes.length; }
}
