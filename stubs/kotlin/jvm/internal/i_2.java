// Stand-in for kotlin.jvm.internal.i_2, the R8 name of Kotlin's FunctionReferenceImpl (a bound function
// reference): it keeps the arity, bound receiver, owner, name and signature of the referenced function,
// and two references are equal when they name the same function on the same receiver.
package kotlin.jvm.internal;

import java.util.Objects;

public class i_2 {
    protected final int arity;
    protected final Object receiver;
    protected final Class<?> owner;
    protected final String name;
    protected final String signature;
    protected final int flags;

    public i_2(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.arity = arity;
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof i_2)) return false;
        i_2 that = (i_2) other;
        return owner == that.owner && name.equals(that.name) && signature.equals(that.signature)
                && Objects.equals(receiver, that.receiver);
    }

    @Override
    public int hashCode() {
        return Objects.hash(owner, name, signature);
    }
}
