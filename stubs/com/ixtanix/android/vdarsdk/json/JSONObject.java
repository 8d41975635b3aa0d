// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. The SDK's JSON object: a map of names to values.
package com.ixtanix.android.vdarsdk.json;

import java.util.HashMap;

public class JSONObject extends HashMap<String, Object> {
    @Override
    public String toString() {
        return new org.json.JSONObject(this).toString();
    }
}
