/*
 * Pairs a link with the page number it belongs to; both fields are set once and exposed through
 * getters.
 */
package com.artifex.mupdf.viewer;

import com.artifex.mupdf.fitz.Link;

public class PageLinkInfo {
    private Link link;
    private int pageNo;

    public PageLinkInfo(Link link,int pageNo) {
        this.link=link;
        this.pageNo=pageNo;
    }

    public Link getLink() {
        return link;
    }

    public int getPageNo() {
        return pageNo;
    }
}
