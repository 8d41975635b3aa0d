/*
 * Immutable issue context shared by the article, download, issue, page and section events. Every
 * field is a public final String stored as given.
 */
package com.valtalia.enews.events;

public class EventIssueInformation {

    public final String mPublicationName;
    public final String mIssueName;
    public final String mPublicationId;
    public final String mPublicationDirectory;
    public final String mZoneCont;
    public final String mEditionCont;
    public final String mPublicationDate;
    public final String mUrl;

    /**
     * Parameter order differs from field order: zone and edition come before date and URL, and
     * publication id and directory come last, so positional callers must follow this list.
     */
    public EventIssueInformation(String mPublicationName, String mIssueName,
                          String mZoneCont, String mEditionCont, String mPublicationDate,
                          String mUrl, String mPublicationId, String mPublicationDirectory) {
        this.mPublicationName = mPublicationName;
        this.mIssueName = mIssueName;
        this.mZoneCont = mZoneCont;
        this.mEditionCont = mEditionCont;
        this.mPublicationDate = mPublicationDate;
        this.mUrl = mUrl;
        this.mPublicationId = mPublicationId;
        this.mPublicationDirectory = mPublicationDirectory;
    }
}
