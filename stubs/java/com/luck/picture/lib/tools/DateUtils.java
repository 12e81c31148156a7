// Stand-in for PictureSelector 2.x (com.luck.picture.lib) written for this app: formats a
// media duration.
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * 毫秒时长转为 "分:秒"（不足一小时）或 "时:分:秒"，如 75000 → "01:15"。
     */
    public static String timeParse(long duration) {
        long totalSeconds = Math.max(0, Math.round(duration / 1000.0));
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
