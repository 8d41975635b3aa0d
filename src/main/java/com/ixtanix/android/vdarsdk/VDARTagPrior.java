package com.ixtanix.android.vdarsdk;

import com.ixtanix.android.vdarsdk.json.JSONObject;

/**
 * A tag prior. The Java class contains the tag (as a string).
 */
public class VDARTagPrior extends VDARPrior {
    private String tag = null;

    /**
     * Creates a tag prior with the {@link #getTag()} initially set to null. The {@link #setTag(String)} method
     * has to be used to assign the concerned tag.
     *
     */
    public VDARTagPrior() {

    }

    public VDARTagPrior(JSONObject params) {
        try {
            // A missing or non-string tag leaves the tag null.
            this.tag = (String)params.get("tag");
        }catch(Exception e){}
    }

    /**
     * Returns the tag (String) concerned by this tag prior.
     *
     * @return This tag prior tag.
     */
    public String getTag() {
        return tag;
    }

    /**
     * Sets the tag (String) concerned by this tag prior.
     *
     * @param tag The tag.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString(){
        // A null tag prints as "null" so toString never throws.
        return "<Tag:"+(tag == null ? "null":tag)+">";
    }

    /**
     * Creates a tag prior initialized to the tag given as parameter.
     *
     * @param tag The tag string.
     */
    public VDARTagPrior(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object obj){
        if (!(obj instanceof VDARTagPrior))
            return false;
        VDARTagPrior other=(VDARTagPrior)obj;
        // Throws if this tag is null. hashCode is overridden to match, so equal priors hash alike.
        return tag.equals(other.tag);
    }

    @Override
    public int hashCode(){
        return tag == null ? 0 : tag.hashCode();
    }

    @Override
    JSONObject getPriorData() {
        // A tag prior cannot be sent without a tag.
        if (this.tag == null)
            throw new RuntimeException("A tag prior has to have its tag assigned before using it.");
        JSONObject json = new JSONObject();
        json.put("classType", "TagPrior");
        json.put("tag",tag);
        return json;
    }

}
