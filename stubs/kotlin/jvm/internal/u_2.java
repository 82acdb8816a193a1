// Stand-in for kotlin.jvm.internal.u_2, the R8 name of Kotlin's Ref.ObjectRef (a captured var): element.
package kotlin.jvm.internal;

public final class u_2 {
    public Object element;
}
