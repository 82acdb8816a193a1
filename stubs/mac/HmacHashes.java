// Stand-in for Tink's HMAC serialization helpers (renamed mac.HmacHashes): proto hash and prefix -> parameters.
package mac;

import java.security.GeneralSecurityException;
import proto.KeyTemplateProto;

public final class HmacHashes {
    private HmacHashes() {}

    /** The proto's hash number (1 SHA1, 2 SHA224, 3 SHA256, 4 SHA384, 5 SHA512). */
    public static HashType fromProto(int hash) throws GeneralSecurityException {
        switch (hash) {
            case 1: return HashType.SHA1;
            case 2: return HashType.SHA224;
            case 3: return HashType.SHA256;
            case 4: return HashType.SHA384;
            case 5: return HashType.SHA512;
            default: throw new GeneralSecurityException("Unable to parse HashType: " + hash);
        }
    }

    public static Variant variantFromTemplate(KeyTemplateProto prefix) throws GeneralSecurityException {
        return VariantMapper.fromTemplate(prefix);
    }
}
