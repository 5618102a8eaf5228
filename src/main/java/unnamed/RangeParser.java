/*
 * Splits a string at the Constants dash separator into a pair of integers, with parseRange handing
 * each half to parseDigits, so any half that is not plain digits becomes -1.
 */
package unnamed;

import java.util.regex.Pattern;

public final class RangeParser {
    public static int[] parseRange(String s) {
        int[] ranges = null;

        if (s.contains(Constants.dashSep)) {
            String[] strArr = s.split(Constants.dashSep);
            // Null is returned when the separator is absent or the split gives other than two
            // parts.
            if (strArr != null && strArr.length == 2) {
                ranges = new int[]{
                        parseDigits(strArr[0]),
                        parseDigits(strArr[1])
                };
            }
        }

        return ranges;
    }

    // Returns -1 unless the whole string is digits
    private static int parseDigits(String str) {
        int result = -1;

        if (Pattern.compile(new String(new byte[]{'^', '[', '0', '-', '9', ']', '+', '$'})).matcher(str).matches()) {
            try {
                // Digit strings beyond the int range, such as 99999999999, make valueOf throw, so
                // the result stays -1.
                result = Integer.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
