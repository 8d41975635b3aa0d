package com.artifex.mupdf.viewer;

import com.artifex.mupdf.fitz.Link;

import java.util.Objects;

public class HitLinkInfo {
    public Link link;
    public int pageNo;
    public HitLinkInfo(Link link,int pageNo) {
        this.link=link;
        this.pageNo=pageNo;
    }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HitLinkInfo that = (HitLinkInfo) o;
        // Two links count as equal on the same page when the objects are equal or their URIs
        // match, so hashCode uses the URI to stay consistent with this.
        return pageNo == that.pageNo && ( link.equals(that.link) ||
                link.uri.equals(that.link.uri));
    }

    @Override
    public int hashCode() {
        return Objects.hash(link.uri, pageNo);
    }
}
