// Stand-in for Kotlin's EmptyMap (renamed collections.EmptyMapHolder).
package collections;

import java.util.Collections;
import java.util.Map;

public final class EmptyMapHolder {
    private EmptyMapHolder() {}

    public static final Map<String, Object> INSTANCE = Collections.emptyMap();
}
