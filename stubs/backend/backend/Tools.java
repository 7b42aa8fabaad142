// Part of the backend stand-in (see Backend.java): the video service that the player layer calls
// (the Aliyun VOD service cannot be had here). getPlayInfo answers the play info of a course's
// video (data.json "videos") for the play key that the app's server handed out, with the region
// and play domain of data.json "vod"; report keeps the player's play event reports.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Tools {

    static void register(Backend b) {
        b.route("/vod/getPlayInfo", p -> {
            String videoId = Backend.need(p, "VideoId", "视频ID");
            JsonObject course = null;
            for (JsonElement e : Videos.courses(b)) {
                if (e.getAsJsonObject().get("resourceUrl").getAsString().equals(videoId)) course = e.getAsJsonObject();
            }
            if (course == null) throw new Backend.Fail(404, "视频不存在");
            JsonObject player = b.data.getAsJsonObject("videos").getAsJsonObject("player");
            if (!player.get("androidApiKey").getAsString().equals(p.get("AccessKeyId"))) {
                throw new Backend.Fail(403, "播放密钥无效");
            }
            JsonObject vod = b.data.getAsJsonObject("vod");
            JsonObject play = new JsonObject();
            play.add("AccessKeyId", player.get("androidApiKey"));
            play.add("AccessKeySecret", player.get("accessKeySecret"));
            play.addProperty("AuthInfo", "{\"VideoId\":\"" + videoId + "\",\"ExpireTime\":"
                    + (System.currentTimeMillis() + vod.get("authSeconds").getAsLong() * 1000) + "}");
            play.add("Region", vod.get("region"));
            play.add("PlayDomain", vod.get("playDomain"));
            play.addProperty("SecurityToken", b.newToken());
            JsonObject video = new JsonObject();
            video.add("CustomerId", course.get("teacherId"));
            video.addProperty("VideoId", videoId);
            video.add("Title", course.get("title"));
            video.addProperty("Status", "Normal");
            JsonObject r = new JsonObject();
            r.addProperty("RequestId", b.newToken());
            r.add("PlayInfo", play);
            r.add("VideoInfo", video);
            return r;
        });
        b.route("/vod/report", p -> {
            JsonObject report = new JsonObject();
            for (Map.Entry<String, String> e : p.entrySet()) report.addProperty(e.getKey(), e.getValue());
            report.addProperty("createAt", System.currentTimeMillis());
            b.store.table("playReports").add(report);
            return null;
        });
    }
}
