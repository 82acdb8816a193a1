// Stand-in for libsignal's SessionRecord R8 lambda U (hasSenderChain's ThrowingLongFunction): hands on to the served
// libsignal's native call for a session record handle (Kotlin can't call the served Native, which is internal).
package signalnative;

import java.time.Instant;
import org.signal.libsignal.internal.Native;

public final class SessionRecordLambdas {
    private SessionRecordLambdas() {}

    public static Boolean U(Instant now, long nativeHandle) throws Exception {
        return Native.SessionRecord_HasUsableSenderChain(nativeHandle, now.toEpochMilli());
    }
}
