/*
 * Reports whether a string is null or has no characters; whitespace counts as content.
 */
package com.obbetor.cr.lovesailor.utils;

/**
 * 判断String是否为空
 */

public class IsEmpty {
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
