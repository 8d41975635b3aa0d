/*
 * Records an archive search as an analytics event. The shared context, action, label, value, extra
 * map and environment go to CCIEventModel, and this class adds the search term, an integer result
 * and the date range. The dates are kept as raw strings with no parsing or checking, so any format
 * passes through unchanged. No method here changes a field after construction.
 */
package com.valtalia.enews.events;

import java.util.Map;

public class CCIArchiveSearchEvent extends CCIEventModel {

    private String mSearchTerm;
    private int mSearchResult;
    private String mSearchToDate;
    private String mSearchFromDate;

    /**
     * The from-date parameter comes before the to-date, the reverse of the field order, so
     * positional callers must pass the start of the period first and then the end.
     */
    @SuppressWarnings("unused")
    public CCIArchiveSearchEvent(CCIEventContextEnum context,
                                 CCIEventActionEnum action,
                                 String label,
                                 float value,
                                 Map<String, String> extraInfo,
                                 EnvironmentInformation environmentInformation,
                                 String searchTerm,
                                 int searchResult,
                                 String searchFromDate,
                                 String searchToDate) {
        super(context, action, label, value, extraInfo, environmentInformation);
        this.mSearchTerm = searchTerm;
        this.mSearchResult = searchResult;
        this.mSearchFromDate = searchFromDate;
        this.mSearchToDate = searchToDate;
    }

    /**
     * @return search term of the archive search
     */
    @SuppressWarnings("unused")
    public String searchTerm() {
        return mSearchTerm;
    }

    /**
     * @return search result
     */
    @SuppressWarnings("unused")
    public int searchResult() {
        return mSearchResult;
    }

    /**
     * @return end date of the searched period
     */
    @SuppressWarnings("unused")
    public String searchToDate() {
        return mSearchToDate;
    }

    /**
     * @return start date of the searched period
     */
    @SuppressWarnings("unused")
    public String searchFromDate() {
        return mSearchFromDate;
    }
}
