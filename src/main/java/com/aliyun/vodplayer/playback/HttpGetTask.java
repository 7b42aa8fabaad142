/*
 * Runnable that sends one HTTP GET to the URL given at construction and prints the stack trace of
 * any exception instead of throwing it.
 */
package com.aliyun.vodplayer.playback;

import com.aliyun.vodplayer.utils.HttpClientUtil;

final class HttpGetTask implements Runnable {
    final String url;
    
    HttpGetTask(String url) {
        this.url = url;
    }
    public void run() {
        try {
            HttpClientUtil.doHttpGet(url);
        } catch (Exception e) {
              e.printStackTrace();
        }
    }
}
