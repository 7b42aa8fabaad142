/*
 * Declares the app's custom JPush message permission name as a string constant.
 */
package com.obbetor.cr.lovesailor;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.obbetor.cr.lovesailor.permission.JPUSH_MESSAGE";
    }
}
