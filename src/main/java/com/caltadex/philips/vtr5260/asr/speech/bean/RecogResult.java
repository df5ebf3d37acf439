/*
 * Parsed form of one recogniser event's JSON. parseJson fills it once, and the remaining methods
 * are read-only queries used by RecogEvent.
 */
package com.caltadex.philips.vtr5260.asr.speech.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON of a Baidu recogniser event: result type and texts for asr.partial, error fields for
 * asr.finish.
 */
public class RecogResult {
    private static final String PARTIAL = "partial_result";
    private static final String FINAL = "final_result";

    private String[] resultsRecognition;
    private String resultType = "";
    /**
     * parseJson always overwrites error, so -1 is seen only after a parse failure; subError keeps
     * -1 when parsing fails before sub_error is read.
     */
    private int error = -1;
    private int subError = -1;
    private String desc;

    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        try {
            JSONObject json = new JSONObject(jsonStr);
            // A missing error field reads as 0, so an event without one counts as success.
            result.error = json.optInt("error", 0);
            result.subError = json.optInt("sub_error", 0);
            result.desc = json.optString("desc");
            // optString gives "" when result_type is absent, which matches neither PARTIAL nor
            // FINAL.
            result.resultType = json.optString("result_type");
            JSONArray texts = json.optJSONArray("results_recognition");
            // Without results_recognition the array stays null, and RecogEvent checks for that.
            if (texts != null) {
                result.resultsRecognition = new String[texts.length()];
                for (int i = 0; i < texts.length(); i++) {
                    result.resultsRecognition[i] = texts.getString(i);
                }
            }
        } catch (JSONException e) {
            // Fields read before the failure keep their values; error is forced to -1 so that
            // hasError reports the failure.
            result.error = -1;
            result.desc = e.getMessage();
        }
        return result;
    }

    public boolean hasError() {
        return error != 0;
    }

    public boolean isPartialResult() {
        return PARTIAL.equals(resultType);
    }

    public boolean isFinalResult() {
        return FINAL.equals(resultType);
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    public String getDesc() {
        return desc;
    }
}
