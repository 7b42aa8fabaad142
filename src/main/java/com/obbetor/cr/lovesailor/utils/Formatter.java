/*
 * Turns a millisecond count into a clock string, HH:mm:ss when there is at least one hour and
 * mm:ss otherwise, padding each part to two digits. For example, 3,725,000 ms gives "01:02:05" and
 * 65,000 ms gives "01:05".
 */
package com.obbetor.cr.lovesailor.utils;

public class Formatter {
    public static String formatTime(int time) {
        int second = (time / 1000) % 60;
        int minute = (time / 1000 / 60) % 60;
        // Hours are not wrapped at 24, so 100 hours or more prints three or more digits.
        int hour = (time / 1000 / 60 / 60);
        String temp = "";
        if (hour > 9) {
            temp += hour;
            temp += ":";
        } else if (hour > 0) {
            temp += "0" + hour + ":";
        }

        if (minute > 9) {
            temp += minute;
            temp += ":";
        } else if (minute > 0) {
            temp += "0" + minute + ":";
        } else {
            temp += "00:";
        }

        if (second > 9) {
            temp += second;
        } else if (second > 0) {
            temp += "0" + second;
        } else {
            temp += "00";
        }

        return temp;
    }
}
