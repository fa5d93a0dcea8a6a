package com.dravivo.youtuber;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Our class to get info about String
 */
public class GetInfo {

    /**
     * To get number if subs from String (JSON).
     * @param myJSONString String (JSON) variable.
     * @return subscriber count as a string, or an empty string on error.
     */
    public static String mySubs (String myJSONString) {

        // Only the first entry of "items" is read; an empty array, a missing key or malformed JSON
        // all end in the catch and give "".
        try {
            JSONObject jsonObject = new JSONObject(myJSONString);
            JSONArray items = jsonObject.getJSONArray("items");
            JSONObject first = items.getJSONObject(0);
            JSONObject statistics = first.getJSONObject("statistics");
            // toString() returns the count whatever JSON type it holds, so a numeric or a string
            // count both come back as text.
            return statistics.get("subscriberCount").toString();

        } catch (JSONException e) {
            return "";
        }

    }

    /**
     * To get channel photoUrl from String (JSON).
     * @param myJSONString String (JSON) variable.
     * @return string photoUrl.
     */
    public static String channelPhoto (String myJSONString) {

        try {
            JSONObject jsonObject = new JSONObject(myJSONString);
            JSONArray items = jsonObject.getJSONArray("items");
            JSONObject first = items.getJSONObject(0);
            JSONObject snippet = first.getJSONObject("snippet");
            JSONObject thumbnails = snippet.getJSONObject("thumbnails");
            // Only the "default" thumbnail size is read; any other sizes in "thumbnails" are
            // ignored.
            JSONObject defaultThumbnail = thumbnails.getJSONObject("default");
            return defaultThumbnail.get("url").toString();

        } catch (JSONException e) {
            return "";
        }

    }

}
