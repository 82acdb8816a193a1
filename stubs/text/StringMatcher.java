// Stand-in for Kotlin's StringsKt.startsWith (renamed text.StringMatcher).
package text;

public final class StringMatcher {
    private StringMatcher() {}

    public static boolean startsWith(String value, String prefix, boolean ignoreCase) {
        return value.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
