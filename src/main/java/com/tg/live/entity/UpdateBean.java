package com.tg.live.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of Api/Version/getAppVersion.aspx (raw JSON). A new bean (network error) offers no update.
 */
public class UpdateBean {

    private boolean hasUpdate;
    @SerializedName("isAuditing")
    private boolean auditing;
    private String version;
    private String content;

    public boolean hasUpdate() {
        return hasUpdate;
    }

    public boolean isAuditing() {
        return auditing;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }
}
