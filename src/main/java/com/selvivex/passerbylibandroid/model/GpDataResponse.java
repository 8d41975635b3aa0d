/*
 * Wrapper whose FLAT_STRUCT key holds the GpData; null when that key is absent.
 */
package com.selvivex.passerbylibandroid.model;

import com.google.gson.annotations.SerializedName;

public class GpDataResponse {

    @SerializedName("FLAT_STRUCT")
    public GpData mGpData;
}
