/*
 * Stand-in for the engine's utility class: pixel and CSS value conversion. See shared/STUBS.md.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.ViewGroup;

public class UZUtility {

    /** Layout constants such as MATCH_PARENT are negative and pass through unchanged. */
    public static int dipToPix(int dip) {
        if (dip < 0) {
            return dip;
        }
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    /** "120" and "120px" give 120; "auto" gives MATCH_PARENT. */
    public static int parseCssPixel(String value) {
        if (value == null || "auto".equals(value.trim())) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return Integer.parseInt(value.trim().replace("px", ""));
    }

    /** "#rgb", "#rrggbb" or "rgba(r,g,b,a)" with a from 0 to 1; anything else is transparent. */
    public static int parseCssColor(String value) {
        String css = value == null ? "" : value.trim();
        try {
            if (css.startsWith("rgba(") && css.endsWith(")")) {
                String[] parts = css.substring(5, css.length() - 1).split(",");
                int alpha = Math.round(Float.parseFloat(parts[3].trim()) * 255);
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            if (css.length() == 4 && css.startsWith("#")) {
                css = "#" + css.charAt(1) + css.charAt(1) + css.charAt(2) + css.charAt(2) + css.charAt(3) + css.charAt(3);
            }
            return Color.parseColor(css);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
