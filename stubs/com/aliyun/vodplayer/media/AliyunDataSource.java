// Stand-in for the Aliyun VOD player SDK (not served by any registry): names the video to play.
package com.aliyun.vodplayer.media;

import android.content.Context;

public class AliyunDataSource {

    private final String videoId;
    private final String playKey;
    private final String accessKeySecret;

    private AliyunDataSource(AliyunDataSourceBuilder builder) {
        videoId = builder.videoId;
        playKey = builder.playKey;
        accessKeySecret = builder.accessKeySecret;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPlayKey() {
        return playKey;
    }

    public static class AliyunDataSourceBuilder {
        private String videoId;
        private String playKey;
        private String accessKeySecret;

        public AliyunDataSourceBuilder(Context context) {
        }

        public AliyunDataSourceBuilder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public AliyunDataSourceBuilder setPlayKey(String playKey) {
            this.playKey = playKey;
            return this;
        }

        public AliyunDataSourceBuilder setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public AliyunDataSource build() {
            return new AliyunDataSource(this);
        }
    }
}
