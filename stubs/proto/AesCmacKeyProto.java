// Stand-in for Tink's AesCmacKey proto (renamed proto.AesCmacKeyProto): field 1 version, 2 key bytes,
// 3 params { 1 tag size }, read with the protobuf wire format.
package proto;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.CodedInputStream;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import java.io.IOException;

public final class AesCmacKeyProto {
    private int version;
    private ByteString keyValue = ByteString.EMPTY;
    private final Params params = new Params();

    public static final class Params {
        private int tagSize;

        public int tagSize() { return tagSize; }
    }

    public static AesCmacKeyProto parseFrom(ByteString bytes, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        AesCmacKeyProto key = new AesCmacKeyProto();
        try {
            CodedInputStream in = bytes.newCodedInput();
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    case 8: key.version = in.readUInt32(); break;
                    case 18: key.keyValue = in.readBytes(); break;
                    case 26: {
                        CodedInputStream p = in.readBytes().newCodedInput();
                        for (int t = p.readTag(); t != 0; t = p.readTag()) {
                            if (t == 8) key.params.tagSize = p.readUInt32(); else p.skipField(t);
                        }
                        break;
                    }
                    // Fields other than those read above are skipped and dropped, unlike the
                    // generated protobuf class, which keeps unknown fields with the parsed
                    // message.
                    default: in.skipField(tag);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e);
        }
        return key;
    }

    public int version() { return version; }

    public ByteString keyValue() { return keyValue; }

    public Params params() { return params; }
}
