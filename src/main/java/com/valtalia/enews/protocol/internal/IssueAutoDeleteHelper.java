/*
 * Deletes downloaded issues that have outlived the configured number of days. deleteOldIssues
 * walks every stored data state, checks each with isIssueEligibleForDelete, and deletes matches by
 * identifier. isSufficientNumberOfIssueSavedForDelete lets callers skip the pass until enough
 * issues are stored. Settings are read on every call.
 */
package com.valtalia.enews.protocol.internal;

import com.valtalia.enews.api.CCIIssueDataState;
import com.valtalia.enews.logger.TimberUtils;
import com.valtalia.enews.model.IssueDownloadState;
import com.valtalia.enews.settings.CCISettingsManager;

import timber.log.Timber;

class IssueAutoDeleteHelper {

    private static final String TAG = IssueAutoDeleteHelper.class.getName();
    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    public static final int ISSUE_AUTO_DELETE_CHECKING_INTERVAL = 10 /* min */ * 60 /* sec */ * 1000;/* in ms*/

    /**
     * Synchronized on the class, so overlapping passes run one at a time.
     */
    public static synchronized void deleteOldIssues() {
        Iterable<CCIIssueDataState> issueDataStates = IssueManager.getInstance().getIssueDataStates();
        for (CCIIssueDataState dataState : issueDataStates) {
            if (isIssueEligibleForDelete(dataState)) {
                IssueManager.getInstance().delete(dataState.getIssueIdentifier());
                Timber.w(TimberUtils.processTimberLogMessage("Issue deleted as expired : " + dataState.getIssueIdentifier()));
            }
        }
    }

    public static boolean isSufficientNumberOfIssueSavedForDelete() {
        int size = IssueManager.getInstance().getIssueDataStates().size();
        // The comparison is inclusive: with a threshold of 5, five stored issues already allow a
        // pass.
        return (size >= CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getNumberOfIssueSavedBeforeAutoDelete());
    }

    public static boolean isIssueEligibleForDelete(CCIIssueDataState cciIssueDataState) {

        // Skips issues that are still downloading, have no download timestamp, or are locked. Also
        // skips all issues when the feature is off or zero days are configured.
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isIssueAutoDeleteEnabled() &&
                CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getDaysBeforeIssueAutoDelete() != 0 &&
                cciIssueDataState.getDownloadState() != IssueDownloadState.DOWNLOADING &&
                cciIssueDataState.getTimestampWhenDownloaded() != 0 &&
                !cciIssueDataState.getLockedFromAutoDelete()) {
            long timeElapsed = System.currentTimeMillis() - cciIssueDataState.getTimestampWhenDownloaded();
            // Integer division drops partial days. For example, 47 hours elapsed gives 1 day,
            // which does not yet meet a 2-day limit.
            long daysElapsed = timeElapsed / (1000 * 60 * 60 * 24);

            if (daysElapsed >= CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getDaysBeforeIssueAutoDelete()) {
                return true;
            }
        }
        return false;
    }
}
