/*
 * Stand-in for the update-checker library (not served by any registry): the update described by
 * the update server's JSON file.
 */
package com.update.checker.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {
    public int versionCode;
    public String url;
    public boolean isGooglePlay;

    /** Reads {"versionCode": int, "url": String, "isGooglePlay": boolean}; versionCode is required. */
    public static UpdateInfo fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        UpdateInfo info = new UpdateInfo();
        info.versionCode = o.getInt("versionCode");
        info.url = o.optString("url", null);
        info.isGooglePlay = o.optBoolean("isGooglePlay");
        return info;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }

    public boolean isGooglePlay() {
        return isGooglePlay;
    }
}
