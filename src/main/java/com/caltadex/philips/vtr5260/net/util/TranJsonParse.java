/*
 * Pulls the translated text out of response bodies of three JSON shapes. parseTransResult reads
 * the dst of the first trans_result entry and swallows parse errors, returning an empty string,
 * which is also what a missing or empty array gives. The two getGoogleMsg methods throw
 * JSONException on malformed input instead, so callers must handle it.
 */
package com.caltadex.philips.vtr5260.net.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TranJsonParse {

    public static String parseTransResult(String json) {
        String resMsg = "";
        try {
            JSONObject response = new JSONObject(json);
            JSONArray trans_result = response.optJSONArray("trans_result");
            if (trans_result != null && trans_result.length() > 0) {
                resMsg = trans_result.getJSONObject(0).optString("dst");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resMsg;
    }

    public static String getGoogleMsg(String json) throws JSONException {

        Log.i("tran", "getGoogleMsg: " + json);
        String resMsg = "";
        JSONObject response = new JSONObject(json);
        // optInt returns 0 when Code is absent or not numeric, so a body without Code is treated
        // as success and its Msg, or an empty string, is returned.
        int Code = response.optInt("Code");
        if (Code == 0) {
            resMsg = response.optString("Msg");
        }
        return resMsg;

    }

    public static String getGoogleMsg2(String json) throws JSONException {

        StringBuilder resultStr = new StringBuilder();

        // Input that is not a JSON array yields an empty string. Before descending into an
        // element, the code tests whether it is itself an array by looking for brackets in its
        // string form.
        if (json.startsWith("[")) {
            JSONArray jsonArray = new JSONArray(json);
            // getString(5) throws JSONException when the top-level array has fewer than six
            // elements.
            String str1 = jsonArray.getString(5);
            if (str1 == null || !str1.contains("[") || !str1.contains("]")) {
                String str3 = jsonArray.getString(0);
                if (str3 == null || !str3.contains("[") || !str3.contains("]")) {

                } else {
                    // Fallback path: the single text at [0][0][0] becomes the whole result.
                    JSONArray jsonArray3 = jsonArray.getJSONArray(0);
                    String str4 = jsonArray3.getString(0);
                    if (str4 == null || !str4.contains("[") || !str4.contains("]")) {

                    } else {
                        JSONArray jsonArray4 = jsonArray3.getJSONArray(0);
                        resultStr = new StringBuilder(jsonArray4.getString(0));
                    }
                }
            } else {
                // When element 5 is an array, the text of each entry i is found at
                // [5][i][2][0][0], and the pieces are concatenated in order. Entries without that
                // nesting are skipped.
                for (int i = 0; i < jsonArray.getJSONArray(5).length(); ++i) {
                    String str2 = jsonArray.getJSONArray(5).getString(i);
                    if (str2 == null || !str2.contains("[") || !str2.contains("]")) {

                    } else {
                        JSONArray jsonArray1 = jsonArray.getJSONArray(5).getJSONArray(i);
                        String str3 = jsonArray1.getString(2);
                        if (str3 == null || !str3.contains("[") || !str3.contains("]")) {

                        } else {
                            JSONArray jsonArray2 = jsonArray1.getJSONArray(2);
                            String str4 = jsonArray2.getString(0);
                            if (str4 == null || !str4.contains("[") || !str4.contains("]")) {

                            } else {
                                JSONArray jsonArray3 = jsonArray2.getJSONArray(0);
                                resultStr.append((String) jsonArray3.get(0));
                            }
                        }
                    }
                }
            }
        }

        return resultStr.toString();

    }


}
