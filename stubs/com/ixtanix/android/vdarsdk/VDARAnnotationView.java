// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. The view where the AR camera picture and annotations appear. The engine recognises nothing and there is
// no camera picture here, so it shows an empty (dark or clear) area.
package com.ixtanix.android.vdarsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VDARAnnotationView extends FrameLayout {
    private float animationSpeed = 1f;

    public VDARAnnotationView(Context context) {
        this(context, null);
    }

    public VDARAnnotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDarkScreenMode(true);
    }

    public void setDarkScreenMode(boolean dark) {
        setBackgroundColor(dark ? Color.BLACK : Color.TRANSPARENT);
    }

    public void setAnimationSpeed(float speed) {
        animationSpeed = speed;
    }

    public void onResume() {
        VDARSDKController controller = VDARSDKController.getInstance();
        if (controller != null) controller.setCurrentAnnotationView(this);
    }

    public void onPause() {
        VDARSDKController controller = VDARSDKController.getInstance();
        if (controller != null && controller.getCurrentAnnotationView() == this) controller.setCurrentAnnotationView(null);
    }
}
