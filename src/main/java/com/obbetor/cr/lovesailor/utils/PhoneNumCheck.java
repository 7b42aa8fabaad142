package com.obbetor.cr.lovesailor.utils;

/**
 * Mainland China mobile numbers: 11 digits starting 13 to 19.
 */
public class PhoneNumCheck {

    public static boolean isPhoneNumberRight(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
