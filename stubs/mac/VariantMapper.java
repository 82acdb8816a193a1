// Stand-in for Tink's AES-CMAC serialization helper (renamed mac.VariantMapper): output prefix -> Variant.
package mac;

import java.security.GeneralSecurityException;
import proto.KeyTemplateProto;

public final class VariantMapper {
    private VariantMapper() {}

    public static Variant fromTemplate(KeyTemplateProto prefix) throws GeneralSecurityException {
        switch (prefix) {
            case TINK: return Variant.TINK;
            case CRUNCHY: return Variant.CRUNCHY;
            case LEGACY: return Variant.LEGACY;
            case RAW: return Variant.NO_PREFIX;
            default: throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefix);
        }
    }
}
