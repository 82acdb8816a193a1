// Stand-in for Tink's ProtoKeySerialization (R8 name q_2): type URL (a), key bytes (c), output prefix (e),
// id requirement (f).
package com.google.crypto.tink.internal;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import proto.KeyTemplateProto;

public final class q_2 {
    public final String a;
    public final ByteString c;
    public final KeyTemplateProto e;
    public final Integer f;

    public q_2(String typeUrl, ByteString value, KeyTemplateProto outputPrefix, Integer idRequirement) {
        this.a = typeUrl;
        this.c = value;
        this.e = outputPrefix;
        this.f = idRequirement;
    }
}
