/*
 * Adds delivery of parsed GpData to the base call callbacks.
 */
package com.selvivex.passerbylibandroid.listener;

import com.selvivex.passerbylibandroid.model.GpData;

public interface PasserbyGpDataListener extends PasserbyCallListener {
    void onGpDataReceived(GpData gpData);
}
