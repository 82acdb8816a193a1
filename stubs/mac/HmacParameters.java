// Stand-in for Tink's HmacParameters (renamed mac.HmacParameters): key size, tag size, hash, variant.
package mac;

public final class HmacParameters {
    public final int keySize;
    public final int tagSize;
    public final HashType hashType;
    public final Variant variant;

    public HmacParameters(int keySize, int tagSize, HashType hashType, Variant variant) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.hashType = hashType;
        this.variant = variant;
    }
}
