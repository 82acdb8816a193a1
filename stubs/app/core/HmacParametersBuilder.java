// Stand-in for Tink's HmacParameters.Builder (renamed app.core.HmacParametersBuilder).
package app.core;

import java.security.GeneralSecurityException;
import mac.HashType;
import mac.HmacParameters;
import mac.Variant;

public final class HmacParametersBuilder {
    public Integer keySize;
    public Integer tagSize;
    public HashType hashType;
    public Variant variant;

    public HmacParameters build() throws GeneralSecurityException {
        if (keySize == null) throw new GeneralSecurityException("key size not set");
        if (tagSize == null) throw new GeneralSecurityException("tag size not set");
        if (hashType == null) throw new GeneralSecurityException("hash type not set");
        if (variant == null) throw new GeneralSecurityException("variant not set");
        if (keySize < 16) throw new GeneralSecurityException("Invalid key size in bytes " + keySize);
        // Unlike Tink, this stub sets no upper tag size for each hash type, so SHA-1 with 32-byte
        // tags passes.
        if (tagSize < 10) throw new GeneralSecurityException("Invalid tag size in bytes " + tagSize);
        return new HmacParameters(keySize, tagSize, hashType, variant);
    }
}
