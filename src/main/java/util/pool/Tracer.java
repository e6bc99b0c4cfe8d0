/*
 * Offers logging overloads for zero to three arguments whose bodies are empty, so calls compile
 * and do nothing while ENABLED stays false.
 */
package util.pool;

public final class Tracer {

    private static final boolean ENABLED = false;
    private static final int MAX_LENGTH = 127;

    public static void log() {
    }

    public static void log(final String message) {
    }

    public static void log(final String message, final Object obj1) {
    }

    public static void log(final String message, final Object obj1, final Object obj2) {
    }

    public static void log(final String message, final Object obj1,
            final Object obj2, final Object obj3) {
    }

    /**
     * A message longer than 127 characters is cut to its first 126, e.g. 200 characters yield 126;
     * shorter ones pass through unchanged, and a null message throws NullPointerException.
     */
    private static String truncateMessage(final String msg) {
        if (msg.length() > MAX_LENGTH) {
            return msg.substring(0, MAX_LENGTH - 1);
        }
        return msg;
    }

    private Tracer() {}

}
