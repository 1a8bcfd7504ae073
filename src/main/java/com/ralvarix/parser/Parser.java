/*
 * Both overloads return null rather than throw, so callers must check the result before using it.
 */
package com.ralvarix.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralvarix.util.MLog;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Turns a server reply into its model class with Gson; an empty or unreadable body gives null.
 */
public class Parser {

    /**
     * One shared instance, since Gson instances hold no per-call state and can be reused across
     * threads.
     */
    private static final Gson GSON = new Gson();

    public <T> T baseParser(HttpResponse response, Class<T> type) {
        try {
            // Decodes the whole body as UTF-8 and hands it to the string overload, which applies
            // the blank and parse checks.
            String body = EntityUtils.toString(response.getEntity(), "UTF-8");
            MLog.d("", "Response : " + body);
            return baseParser(body, type);
        } catch (IOException | RuntimeException e) {
            MLog.e("", "Response not read : " + e.getMessage());
            return null;
        }
    }

    public static <T> T baseParser(String json, Class<T> type) {
        // Null, empty or whitespace-only text gives null without calling Gson.
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            MLog.e("", "Response not parsed : " + e.getMessage());
            return null;
        }
    }
}
