/*
 * Stand-in for the speech SDK's error (com.quavador), whose cloud service cannot be had. Its text
 * is the JSON the app parses: {"errId":"<id>","error":"<text>"}.
 */
package com.quavador;

import org.json.JSONException;
import org.json.JSONObject;

public class AIError {
    private final String errId;
    private final String error;

    public AIError(String errId, String error) {
        this.errId = errId;
        this.error = error;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("errId", errId).put("error", error).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
