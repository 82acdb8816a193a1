// Stand-in for Tink's MAC key builders (renamed, R8-merged: app.core.ComponentHolder): parameters (primary),
// key bytes (secondary) and id requirement (tertiary) make an AES-CMAC or HMAC key; also CleverTap's GUID cache by identity.
package app.core;

import java.security.GeneralSecurityException;
import keys.Key;
import mac.AesCmacParameters;
import mac.HmacParameters;
import mac.Variant;

public final class ComponentHolder {
    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    // CleverTap's GUID cache (R8-merged here): "<identity key>_<value>" to the GUID of that user.
    public final java.util.Map<String, String> cachedGuids = new java.util.HashMap<>();

    public String getGuidForIdentifier(String key, String value) {
        synchronized (cachedGuids) {
            return cachedGuids.get(key + "_" + value);
        }
    }

    public int getCachedGuidsSize() {
        synchronized (cachedGuids) {
            return cachedGuids.size();
        }
    }

    public ComponentHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public Key buildAesCmacKey() throws GeneralSecurityException {
        AesCmacParameters parameters = (AesCmacParameters) primary;
        return build(parameters, parameters == null ? null : parameters.variant);
    }

    public Key buildHmacKey() throws GeneralSecurityException {
        HmacParameters parameters = (HmacParameters) primary;
        return build(parameters, parameters == null ? null : parameters.variant);
    }

    private Key build(Object parameters, Variant variant) throws GeneralSecurityException {
        if (parameters == null || secondary == null) {
            throw new GeneralSecurityException("Cannot build without parameters and/or key material");
        }
        // A prefixed variant needs an id; an unprefixed one must have none.
        if ((variant == Variant.NO_PREFIX) != (tertiary == null)) {
            throw new GeneralSecurityException("Id requirement does not match the variant");
        }
        return new MacKey(parameters, secondary, (Integer) tertiary);
    }

    public static final class MacKey extends Key {
        public final Object parameters;
        public final Object keyBytes;
        public final Integer idRequirement;

        MacKey(Object parameters, Object keyBytes, Integer idRequirement) {
            this.parameters = parameters;
            this.keyBytes = keyBytes;
            this.idRequirement = idRequirement;
        }

        @Override
        public Object getParameters() { return parameters; }
    }
}
