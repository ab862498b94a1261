/* Stand-in for the unserved gov.anzong.lunzi helper library: string checks. */
package gov.anzong.lunzi.util;

public class AnzongStringUtils {
    public static String nullStrToEmpty(Object str) {
        return str == null ? "" : str.toString();
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
