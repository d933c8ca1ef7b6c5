package com.brirotro.sdk.common.utils;

public class VersionUtils {

    /**
     * Compares dotted numeric versions ("2.0.1.0010") part by part; a missing part counts as 0 and
     * a null or blank version is lower than any other.
     *
     * @return negative, 0 or positive as a is lower, equal or higher than b
     */
    public static int compareVersion(String a, String b) {
        boolean aBlank = a == null || a.trim().isEmpty();
        boolean bBlank = b == null || b.trim().isEmpty();
        if (aBlank || bBlank) return aBlank == bBlank ? 0 : (aBlank ? -1 : 1);
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long va = i < pa.length ? number(pa[i]) : 0;
            long vb = i < pb.length ? number(pb[i]) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return 0;
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
