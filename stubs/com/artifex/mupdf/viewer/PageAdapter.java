// Stand-in for the MuPDF viewer (com.artifex.mupdf:viewer), not served by any registry: hands a ReaderView one
// PageView per page (or spread) of the document; the listed link URIs are highlighted on the pages.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class PageAdapter extends BaseAdapter {
    private final Context context;
    private final MuPDFCore core;
    private final List<String> pageLabels;

    public PageAdapter(Context context, MuPDFCore core, List<String> pageLabels) {
        this.context = context;
        this.core = core;
        this.pageLabels = pageLabels;
    }

    @Override
    public int getCount() {
        return core == null ? 0 : core.countPages();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PageView pageView = convertView instanceof PageView ? (PageView) convertView : new PageView(context, core, pageLabels);
        pageView.setPage(position);
        return pageView;
    }
}
