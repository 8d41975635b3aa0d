/*
 * Gson target for a record of fifteen string fields filled from upper-case JSON keys through
 * @SerializedName, so callers see the Java field names, not the keys. Only salutation, title,
 * surname, forename and email have getters; the other fields are filled but not readable from
 * outside. A key missing from the JSON leaves its field null, and the matching getter then returns
 * null.
 */
package com.selvivex.passerbylibandroid.model;

import com.google.gson.annotations.SerializedName;

public class GpData {

    @SerializedName("GPNR")
    private String mGpnr;
    @SerializedName("ANREDTXT")
    private String mSalutation;
    @SerializedName("TITEL")
    private String mTitle;
    @SerializedName("NAME1")
    private String mSurname;
    @SerializedName("NAME2")
    private String mForename;
    @SerializedName("NAME3")
    private String mName3;
    @SerializedName("NAME4")
    private String mName4;
    @SerializedName("STOCK")
    private String mFloorAndDoor;
    @SerializedName("STRAS")
    private String mStreet;
    @SerializedName("HAUSN")
    private String mStreetNumber;
    @SerializedName("HSNMR2")
    private String mStreetNumberAdditionAndStairway;
    @SerializedName("PSTLZ")
    private String mZip;
    @SerializedName("ORT01")
    private String mCity;
    @SerializedName("EMAIL")
    private String mEMail;
    @SerializedName("EPAPERKEY")
    private String mEPaperKey;


    public String getSalutation() {
        return mSalutation;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSurname() {
        return mSurname;
    }

    public String getForename() {
        return mForename;
    }

    public String getEMail() {
        return mEMail;
    }
}
