package com.ixtanix.android.vdarsdk;

import com.ixtanix.android.vdarsdk.json.JSONObject;

/**
 * A prior: a hint that narrows which remote contexts a synchronization fetches (a tag, a tour, ...).
 */
public abstract class VDARPrior {

    /** The prior as it is sent with a synchronization request. */
    abstract JSONObject getPriorData();
}
