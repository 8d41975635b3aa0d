// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. The default activity that shows the AR view when the engine asks for it.
package com.ixtanix.android.vdarsdk;

import android.app.Activity;
import android.os.Bundle;

public class VDARDefaultARActivity extends Activity {
    private VDARAnnotationView annotationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        annotationView = new VDARAnnotationView(this);
        setContentView(annotationView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VDARSDKController.getInstance().setActivity(this);
        annotationView.onResume();
    }

    @Override
    protected void onPause() {
        annotationView.onPause();
        super.onPause();
    }
}
