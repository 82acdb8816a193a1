// Stand-in for Tink's KeyParser.KeyParsingFunction (R8 name d_2): parses a serialization into a key.
package com.google.crypto.tink.internal;

import java.security.GeneralSecurityException;
import keys.Key;

public interface d_2 {
    Key a(q_2 serialization) throws GeneralSecurityException;
}
