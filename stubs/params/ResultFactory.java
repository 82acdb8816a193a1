// Stand-in for Tink's AesCmacParameters.Builder (renamed, R8-merged: params.ResultFactory).
package params;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import mac.AesCmacParameters;
import mac.Variant;

public final class ResultFactory {
    public final int kind;
    public Integer keySize;
    public Integer tagSize;
    public Variant variant;

    public ResultFactory(int kind, boolean unused) {
        this.kind = kind;
    }

    public void setKeySize(int size) throws InvalidAlgorithmParameterException {
        if (size != 16 && size != 32) {
            throw new InvalidAlgorithmParameterException("Invalid key size " + size + "; only 128-bit and 256-bit are supported");
        }
        keySize = size;
    }

    public AesCmacParameters build() throws GeneralSecurityException {
        if (keySize == null) throw new GeneralSecurityException("key size not set");
        if (tagSize == null) throw new GeneralSecurityException("tag size not set");
        if (variant == null) throw new GeneralSecurityException("variant not set");
        return new AesCmacParameters(keySize, tagSize, variant);
    }
}
