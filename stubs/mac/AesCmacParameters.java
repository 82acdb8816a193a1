// Stand-in for Tink's AesCmacParameters (renamed mac.AesCmacParameters): key size, tag size, variant.
package mac;

public final class AesCmacParameters {
    public final int keySize;
    public final int tagSize;
    public final Variant variant;

    public AesCmacParameters(int keySize, int tagSize, Variant variant) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
