// Stand-in for timeselector (org.feezu.liuli.timeselector), written from this app's calls; not the library's code.
package org.feezu.liuli.timeselector.Utils;

public class TextUtil {
    /** true for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
