/*
 * Treats null the same as a zero-length string.
 */
package unnamed;

/** String checks. */
final class StringUtils {

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
