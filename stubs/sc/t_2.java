// Stand-in for sc.t_2, an R8-named protobuf message: its encoded bytes.
package sc;

import com.google.protobuf.h_2;
import com.google.protobuf.s_2;

public class t_2 implements s_2 {
    private final byte[] encoded;

    public t_2(byte[] encoded) {
        this.encoded = encoded;
    }

    @Override
    public int e(Object schema) {
        return encoded.length;
    }

    @Override
    public void f(h_2 output) throws java.io.IOException {
        output.write(encoded);
    }
}
