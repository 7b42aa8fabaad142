/*
 * Converts between millisecond timestamps and display strings in several fixed patterns, and
 * parses two of those patterns back into timestamps. Each method builds a new SimpleDateFormat and
 * stores it in the shared static sf before using it, so sf holds the pattern of the last call.
 * Formatting and parsing use the device's default time zone. String timestamps go through
 * Long.parseLong, so non-numeric or null text throws NumberFormatException. transTime picks a
 * chat-style label (time only, yesterday, weekday or full date) from how far a timestamp lies
 * before local midnight today.
 */
package com.obbetor.cr.lovesailor.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换
 */
public class DateUtils {
    public DateUtils() {
    }

    /**
     * Every method assigns this before reading it, so no method depends on a pattern left by an
     * earlier call.
     */
    public static SimpleDateFormat sf = null;

    public static String getCurrentDate() {
        Date d = new Date();

        sf = new SimpleDateFormat("yyyy年MM月dd日");
        String sd = sf.format(d);

        return sd;
    }

    /**
     * 时间戳转换成字符串
     */
    public static String getDateToString(String time) {
        sf = new SimpleDateFormat("yyyy年MM月dd日");
        String sd = sf.format(new Date(Long.parseLong(time)));
        return sd;
    }

    /**
     * 时间戳转换成字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateToString2(String time) {
        sf = new SimpleDateFormat("yyyy.MM.dd");
        String sd = sf.format(new Date(Long.parseLong(time)));
        return sd;
    }

    /**
     * 时间戳转换成字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateToString(String time) {
        sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String sd = sf.format(new Date(Long.parseLong(time)));
        return sd;
    }


    /**
     * Long 格式的时间转换成字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateToString5(Long time) {
        sf = new SimpleDateFormat("MM月dd日 HH:mm");
        String sd = sf.format(new Date(time));
        return sd;
    }

    /**
     * 时间戳转换成字符串
     */
    public static String dateToString1(long time) {
        Date d = new Date(time);
        sf = new SimpleDateFormat("MM月dd日");
        return sf.format(d);
    }

    // 指定格式
    public static String dateToString2(String time) {
        // Of the String formatters, only this one returns "" for null or empty input; the others
        // hand such input to Long.parseLong and throw.
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        sf = new SimpleDateFormat("yyyy/MM/dd");
        String sd = sf.format(new Date(Long.parseLong(time)));

        return sd;
    }

    // 指定格式
    public static String dateToString3(String time) {
        sf = new SimpleDateFormat("yyyy-MM");
        String sd = sf.format(new Date(Long.parseLong(time)));
        return sd;
    }

    // 指定格式	yyyy-MM-dd
    public static String dateToString4(String time) {
        sf = new SimpleDateFormat("yyyy-MM-dd");
        String sd = sf.format(new Date(Long.parseLong(time)));
        return sd;
    }

    /**
     * 字符串转换成date格式
     */
    public static long getStringToDate(String time) {
        // Only year, month and day are parsed, so the result is local midnight of that day in
        // milliseconds; the literal 年, 月 and 日 characters must appear in the input.
        sf = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 字符串转换成时间戳
     */
    public static long getStringToDate2(String time) {
        sf = new SimpleDateFormat("yyyy-MM-dd");
        // Same fallback as getStringToDate: an unparsable string yields the current time instead
        // of an error.
        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    //自定义时间格式
    public static String transTime(long infoTime) {
        Date data = new Date();
        long timerZero = 0;
        timerZero = data.getTime() % (1000 * 60 * 60 * 24);          //今天零点零分零秒的毫秒数
        timerZero = data.getTime() - timerZero - (1000 * 60 * 60 * 8);     //得到当前零点时间的毫秒数
        Log.e("ccc", "打印零点" + timerZero);
        String transtime = null;
        SimpleDateFormat todayform = new SimpleDateFormat("HH:mm");        //今天及星期显示的时间格式
        SimpleDateFormat dayform = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");        //昨天之前的时间制定格式
        Calendar cc = Calendar.getInstance();
        Long currentTime = cc.getTimeInMillis();
        // Calendar numbers the days from 1 for Sunday to 7 for Saturday; the weekday branches
        // below are keyed on this value.
        int currentWeek = cc.get(Calendar.DAY_OF_WEEK);

        Long currentTimer = 0l;
        currentTimer = data.getTime();           //当前系统时间毫秒数
        int days = 0;
        cc.setTime(data);
        // Rewinds the calendar to 00:00:00.000 local time today, so currentTimer becomes the start
        // of today.
        cc.set(cc.get(Calendar.YEAR), cc.get(Calendar.MONTH), cc.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        cc.set(Calendar.MILLISECOND, 0);
        currentTimer = cc.getTimeInMillis();    //当前零点毫秒数
        // Counts whole days from infoTime up to today's midnight, truncated. A time 38 hours
        // before midnight gives 1; a time 10 hours before gives 0.
        days = (int) ((currentTimer - infoTime) / (1000 * 60 * 60 * 24));      //天数差

        // Any time at or after today's midnight, future times included, shows only HH:mm.
        if (infoTime >= currentTimer) {        //今天内的时间
            transtime = todayform.format(new Date(infoTime));
        } else {
            // A time less than 24 hours before midnight counts as yesterday. From 24 hours back
            // the weekday logic runs, so days is at least 1 there.
            if (currentTimer - infoTime >= 1000 * 60 * 60 * 24) {        //在昨天零点之前
                // On Sunday, days 5 down to 1 map to Monday through Friday of the same week. For
                // example, Monday 10:00 lies 134 hours before Sunday midnight, so days is 5.
                // Larger gaps show the full date.
                if (currentWeek == 1) {        // 星期日
                    if (days > 5) {    // 5天前
                        transtime = dayform.format(new Date(infoTime));
                    } else {            // 5天内
                        if (days == 5) {
                            transtime = "星期一 " + todayform.format(new Date(infoTime));        //本周内用星期显示
                        } else if (days == 4) {
                            transtime = "星期二 " + todayform.format(new Date(infoTime));
                        } else if (days == 3) {
                            transtime = "星期三 " + todayform.format(new Date(infoTime));
                        } else if (days == 2) {
                            transtime = "星期四 " + todayform.format(new Date(infoTime));
                        } else if (days == 1) {
                            transtime = "星期五 " + todayform.format(new Date(infoTime));
                        } else if (days == 0) {
                            transtime = "星期六 " + todayform.format(new Date(infoTime));
                        }
                    }
                } else if (currentWeek == 2) {        //星期一
                    transtime = dayform.format(new Date(infoTime));
                } else if (currentWeek == 3) {        //星期二

                    transtime = dayform.format(new Date(infoTime));
                } else if (currentWeek == 4) {        //星期三
                    // On Wednesday, days 1 is Monday; a gap of two days or more shows the full
                    // date.
                    if (days > 1) {    //2天前
                        transtime = dayform.format(new Date(infoTime));
                    } else {    //两天内
                        if (days == 1) {
                            transtime = "星期一 " + todayform.format(new Date(infoTime));
                        } else if (days == 0) {
                            transtime = "星期二 " + todayform.format(new Date(infoTime));
                        }
                    }
                } else if (currentWeek == 5) {        //星期四
                    // On Thursday, days 2 is Monday and days 1 is Tuesday. For example, Monday
                    // 10:00 lies 62 hours before Thursday midnight, and 62 / 24 truncates to 2.
                    if (days > 2) {    //3天前
                        transtime = dayform.format(new Date(infoTime));
                    } else {    //3天内
                        if (days == 2) {
                            transtime = "星期一 " + todayform.format(new Date(infoTime));
                        } else if (days == 1) {
                            transtime = "星期二 " + todayform.format(new Date(infoTime));
                        } else if (days == 0) {
                            transtime = "星期三 " + todayform.format(new Date(infoTime));
                        }
                    }
                } else if (currentWeek == 6) {        //星期五
                    // On Friday, days 3, 2 and 1 map to Monday, Tuesday and Wednesday; Thursday
                    // falls under the yesterday branch.
                    if (days > 3) {    //4天前
                        transtime = dayform.format(new Date(infoTime));
                    } else {    //4天内
                        if (days == 3) {
                            transtime = "星期一 " + todayform.format(new Date(infoTime));
                        } else if (days == 2) {
                            transtime = "星期二 " + todayform.format(new Date(infoTime));
                        } else if (days == 1) {
                            transtime = "星期三 " + todayform.format(new Date(infoTime));
                        } else if (days == 0) {
                            transtime = "星期四 " + todayform.format(new Date(infoTime));
                        }
                    }
                } else if (currentWeek == 7) {        //星期六
                    // On Saturday, days 4 down to 1 map to Monday through Thursday; anything older
                    // shows the full date.
                    if (days > 4) {                //5天前
                        transtime = dayform.format(new Date(infoTime));
                    } else {                    //5天内
                        if (days == 4) {
                            transtime = "星期一 " + todayform.format(new Date(infoTime));        //本周内用星期显示
                        } else if (days == 3) {
                            transtime = "星期二 " + todayform.format(new Date(infoTime));
                        } else if (days == 2) {
                            transtime = "星期三 " + todayform.format(new Date(infoTime));
                        } else if (days == 1) {
                            transtime = "星期四 " + todayform.format(new Date(infoTime));
                        } else if (days == 1) {
                            transtime = "星期五 " + todayform.format(new Date(infoTime));
                        }
                    }
                }
            } else {
                transtime = "昨天" + " " + todayform.format(new Date(infoTime));        //昨天
            }
        }
        return transtime; //返回转换后的时间
    }


}
