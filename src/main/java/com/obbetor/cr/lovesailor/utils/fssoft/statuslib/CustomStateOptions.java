package com.obbetor.cr.lovesailor.utils.fssoft.statuslib;

/**
 * What StatusAclululuView.showCustom shows: an image and a message, set by chained calls.
 */
public class CustomStateOptions {

    private int imageRes;
    private String message;

    public CustomStateOptions image(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public CustomStateOptions message(String message) {
        this.message = message;
        return this;
    }

    int getImageRes() {
        return imageRes;
    }

    String getMessage() {
        return message;
    }
}
