/*
 * Immutable page context attached to the article, download, page and section events; all five
 * fields are public final Strings, page id and page included, stored exactly as passed.
 */
package com.valtalia.enews.events;

public class EventPageInformation {

    public final String mSection;
    public final String mLayoutDesk;
    public final String mPageId;
    public final String mPage;
    public final String mName;

    public EventPageInformation(String mSection, String mLayoutDesk, String mPageId, String mPage, String mName) {
        this.mSection = mSection;
        this.mLayoutDesk = mLayoutDesk;
        this.mPageId = mPageId;
        this.mPage = mPage;
        this.mName = mName;
    }

}
