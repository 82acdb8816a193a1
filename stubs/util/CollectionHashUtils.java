// Stand-in for an R8 string-concatenation helper (renamed util.CollectionHashUtils): prefix then the number.
package util;

public final class CollectionHashUtils {
    private CollectionHashUtils() {}

    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
