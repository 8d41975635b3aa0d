// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. A prior restricts which contexts a synchronisation fetches; subclasses describe themselves as JSON.
package com.ixtanix.android.vdarsdk;

import com.ixtanix.android.vdarsdk.json.JSONObject;

public abstract class VDARPrior {
    abstract JSONObject getPriorData();
}
