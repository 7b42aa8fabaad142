/*
 * Example: 3725 gives hours 1, minutes 125 / 60 = 2 and secs 5, so "01:02:05"; 125 gives "02:05";
 * a negative input gives "00:00".
 */
package com.obbetor.cr.lovesailor.utils;

/**
 * Seconds as "mm:ss", or "hh:mm:ss" from one hour up.
 */
public class SecToTime {

    public static String secToTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format("%02d:%02d", minutes, secs);
    }
}
