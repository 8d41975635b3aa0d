/*
 * Feeds a ViewPager with one WebView per article. instantiateItem creates a page and registers it
 * in pages, load shows the page's html file once the issue holds that article's resources, and
 * destroyItem unregisters the page. reloadPage and reloadActivePages run load again for pages that
 * are currently live, so content can appear after a download.
 */
package com.valtalia.enews.activities.articleview;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;

import java.io.File;

/**
 * One web view per article of the issue, showing the article's html once its files are
 * downloaded.
 */
public class ArticleViewPagerAdapter extends PagerAdapter {

  private final Issue issue;
  private final Activity activity;
  /**
   * Holds only the positions the pager currently has instantiated; load and the reload methods
   * skip any other position.
   */
  private final SparseArray<WebView> pages = new SparseArray<>();

  public ArticleViewPagerAdapter(Issue issue, Activity activity) {
    this.issue = issue;
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return issue.getArticles().size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    WebView webView = new WebView(activity);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setAllowFileAccess(true);
    container.addView(webView);
    pages.put(position, webView);
    load(position);
    return webView;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    pages.remove(position);
    container.removeView((View) object);
  }

  private void load(int position) {
    WebView webView = pages.get(position);
    Article article = issue.getArticles().get(position);
    // A missing page or missing resources is not an error: the page stays blank until reloadPage
    // or reloadActivePages calls load again.
    if (webView == null || !issue.hasResourcesForArticle(position)) {
      return;
    }
    File htmlFile = issue.getFile(article.getHtmlFile());
    webView.loadUrl("file://" + htmlFile.getPath());
  }

  /** Scrolls the newly selected article back to its top. */
  public void notifySelectedArticleView(int position) {
    WebView webView = pages.get(position);
    if (webView != null) {
      webView.scrollTo(0, 0);
    }
  }

  public void reloadPage(int articleIndex) {
    load(articleIndex);
  }

  public void reloadActivePages() {
    // Example: with positions 3, 4 and 5 live, this loads exactly those three pages.
    for (int i = 0; i < pages.size(); i++) {
      load(pages.keyAt(i));
    }
  }
}
