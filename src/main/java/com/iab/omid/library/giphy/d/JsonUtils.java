/*
 * Builds the JSON objects that describe a view's on-screen box for the view walker.
 */
package com.iab.omid.library.giphy.d;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    // A box as {"x":x,"y":y,"width":width,"height":height}.
    public static JSONObject createBox(int x, int y, int width, int height) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("x", x);
            jsonObject.put("y", y);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is returned even when a put fails, and then holds only the keys added before
        // the failure.
        return jsonObject;
    }
}
