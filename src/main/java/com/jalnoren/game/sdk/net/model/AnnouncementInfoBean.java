/*
 * A Gson model of an announcement reply. The shared result envelope's data holds a title, content,
 * a type, and start and end times kept as unparsed strings.
 */
package com.jalnoren.game.sdk.net.model;

import com.google.gson.annotations.SerializedName;

public class AnnouncementInfoBean extends BaseResultBean<AnnouncementInfoBean.AnnouncementData> {

    public class AnnouncementData {
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("start_time")
        public String startTime;
        @SerializedName("end_time")
        public String endTime;
        @SerializedName("type")
        public String type;
    }
}
