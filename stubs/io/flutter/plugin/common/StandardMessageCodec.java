// Stand-in for Flutter's StandardMessageCodec (see BinaryMessenger): nothing is encoded, but what goes to Dart
// is checked against the types its writeValue writes, failing as it does.
package io.flutter.plugin.common;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    /** A plugin's generated codec (a subclass) also writes the types it is generated for, as lists of their fields. */
    protected boolean writesOwn(Object value) {
        return false;
    }

    /** The value, when the codec carries it and all it holds; else IllegalArgumentException. */
    Object carried(Object value) {
        if (value instanceof List) for (Object v : (List<?>) value) carried(v);
        else if (value instanceof Map) for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) carried(Arrays.asList(e.getKey(), e.getValue()));
        else if (!(value == null || value.equals(null) || writesOwn(value) || value instanceof Boolean || value instanceof Integer
                || value instanceof Long || value instanceof Double || value instanceof Float || value instanceof Short || value instanceof Byte
                || value instanceof BigInteger || value instanceof CharSequence || value instanceof byte[] || value instanceof int[]
                || value instanceof long[] || value instanceof float[] || value instanceof double[]))
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        return value;
    }
}
