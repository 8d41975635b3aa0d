/*
 * Host that puts views into a full screen layer and takes them out.
 */
package com.valtalia.enews.activities.narticleview.mediafullscreen;

import android.view.View;

public interface FullScreenViewContainer {
    void setUpFullScreenController();
    void addToFullScreen(View fullScreemnItem);
    void removeFromFullScreen(View fullScreemnItem);
}
