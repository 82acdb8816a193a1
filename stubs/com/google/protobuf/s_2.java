// Stand-in for com.google.protobuf.s_2, protobuf's R8-named MessageLite: e its serialized size, f writes it out.
package com.google.protobuf;

public interface s_2 {
    int e(Object schema);

    void f(h_2 output) throws java.io.IOException;
}
