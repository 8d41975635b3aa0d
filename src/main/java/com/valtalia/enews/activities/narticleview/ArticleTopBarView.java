/*
 * Inflates its layout into itself and keeps the two labels and the TopBarPanel. Every other method
 * forwards to one of them, so callers never touch the panel directly.
 */
package com.valtalia.enews.activities.narticleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtalia.lib.enews.R;

/**
 * The bar above an article in the new article view: the article's section and page on the left,
 * and on the right a {@link TopBarPanel} of actions (font size, read aloud, share, bookmark,
 * print).
 */
public class ArticleTopBarView extends LinearLayout {

  private final TextView groupLabel;
  private final TextView pageLabel;
  private final TopBarPanel rightPanel;

  public ArticleTopBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // attachToRoot is true, so the layout's children become children of this view and the lookups
    // below find them.
    LayoutInflater.from(context).inflate(R.layout.article_top_bar_view, this, true);
    groupLabel = findViewById(R.id.article_top_bar_group_label);
    pageLabel = findViewById(R.id.article_top_bar_page_label);
    rightPanel = findViewById(R.id.article_top_bar_right_panel);
  }

  public void setActionListener(TopBarPanel.OnPanelItemActionListener listener) {
    rightPanel.setOnPanelItemActionListener(listener);
  }

  public void setMenuVisibility(int id, int visibility) {
    rightPanel.setChildVisibility(id, visibility);
  }

  public void setBookmarkImage(int drawableId) {
    // The bookmark button id is fixed here; callers choose only the drawable.
    rightPanel.setBookmarkImage(R.id.img_bookmark_btn, drawableId);
  }

  public void hideRightPanel() {
    // GONE rather than INVISIBLE, so the panel takes no room in the bar.
    rightPanel.setVisibility(GONE);
  }

  public void setGroupLabelText(String text) {
    groupLabel.setText(text);
  }

  public void setPageLabelText(String text) {
    pageLabel.setText(text);
  }
}
