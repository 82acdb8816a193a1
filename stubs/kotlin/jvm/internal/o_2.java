// Stand-in for kotlin.jvm.internal.o_2, the R8 name of Kotlin's PropertyReference1Impl (an unbound property
// reference): get(receiver) reads the named property of the receiver through its getter, or its field.
package kotlin.jvm.internal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class o_2 {
    protected final Class<?> owner;
    protected final String name;

    public o_2(Class<?> owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public Object get(Object receiver) {
        try {
            String getter = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            try {
                Method method = owner.getMethod(getter);
                return method.invoke(receiver);
            } catch (NoSuchMethodException e) {
                Field field = owner.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(receiver);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read property " + name, e);
        }
    }
}
