// Stand-in for the ixtanix AR SDK (vdarsdk), whose engine classes the tree calls but does not hold; not served
// by any registry. What the remote controller tells the app about synchronisation.
package com.ixtanix.android.vdarsdk;

import java.util.ArrayList;

public interface VDARRemoteControllerListener {
    void onSyncProgress(VDARRemoteController controller, float progress, boolean isSynchronizing, String message);

    void onRequireSynchronization(ArrayList<VDARPrior> priors);
}
