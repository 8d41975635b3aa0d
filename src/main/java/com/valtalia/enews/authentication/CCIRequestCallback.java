package com.valtalia.enews.authentication;

import org.json.JSONObject;

/**
 * Interface for sending the response of the in-app purchase by means of JSONObject
 */
public interface CCIRequestCallback {
    /**
     * isSuccess reports the outcome; jsonObject carries the response body.
     */
    void onResult(boolean isSuccess, JSONObject jsonObject);
}
