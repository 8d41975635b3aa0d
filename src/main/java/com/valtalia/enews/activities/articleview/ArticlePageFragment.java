/*
 * Pages through all of an issue's articles in a ViewPager, with a WebView header above it for the
 * current article. init must set the issue before onActivityCreated, and the host must implement
 * Events, whose handler is expected to store the selected article as the issue's current article.
 * A page change reports the article, refreshes the adapter's selected view, then reloads the
 * header from an HTML template file. The fragment listens for article downloads from
 * onActivityCreated until onDestroyView. A download for this issue reloads the header and that
 * page on the UI thread, unless the activity is finishing.
 */
package com.valtalia.enews.activities.articleview;

import android.app.Fragment;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.valtalia.enews.events.notification.ArticleDownloadedListener;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.enews.util.FileBatchIO;

import java.io.File;

/**
 * <p> Handle the interaction between ArticlePageActivity and its viewer contained in the ArticlePageFragment.
 *
 * <p> On Article selection the hosting activity is notified.
 *
 * <p> Selected article can be changed remotely using ArticlePageFragment::select
 *
 */
public class ArticlePageFragment extends Fragment implements ArticleDownloadedListener {

  protected ViewPager pager;
  private Events events;
  private ArticleViewPagerAdapter articleViewPagerAdapter;
  protected WebView articleHeader;
  private Issue issue;
  /**
   * Starts at -1, which no article index equals, so the first loadHeader call isn't skipped as a
   * repeat.
   */
  private int lastLoadedHeader = -1;

  public interface Events {
    void onArticleSelected(Article article);
  }

  public void init(String issueId) {
    issue = IssueManager.getInstance().get(issueId);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    events = (Events) getActivity();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Notifier.addArticleDownloadedListener(this);
    // JavaScript is enabled for the header page, whose navigation is handled by
    // ArticleViewHeaderWebClient.
    articleHeader.getSettings().setJavaScriptEnabled(true);
    articleHeader.setWebViewClient(new ArticleViewHeaderWebClient(this));
    articleViewPagerAdapter = new ArticleViewPagerAdapter(issue, getActivity());
    pager.setAdapter(articleViewPagerAdapter);
    // The pager doesn't restore its own position; onResume sets it from the issue's current
    // article instead.
    pager.setSaveEnabled(false);
    pager.addOnPageChangeListener(
      new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
          // The host is told first because loadHeader reads issue.getCurrentArticle(), which is
          // only current after the host stores it.
          events.onArticleSelected(issue.getArticles().get(position));
          articleViewPagerAdapter.notifySelectedArticleView(position);
          loadHeader();
        }
      }
    );
    loadHeader();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The pager reopens on the issue's current article, which the list fragment or a page change
    // may have set.
    pager.setCurrentItem(issue.getCurrentArticle().getIndex());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Notifier.removeArticleDownloadedListener(this);
  }

  public void select(Article article) {
    pager.setCurrentItem(article.getIndex());
  }

  public void goToPreviousArticle() {
    Article currentArticle = issue.getCurrentArticle();
    int index = currentArticle.getIndex();
    // Moving back stops at the first article; at index 0 the pager is set to 0 again.
    if (index > 0) {
      index -= 1;
    }
    pager.setCurrentItem(index);
  }

  public void goToNextArticle() {
    Article currentArticle = issue.getCurrentArticle();
    int index = currentArticle.getIndex();
    int nextArticlesCount = issue.getArticles().size() - 1;
    // The last valid index is size − 1; with 10 articles, index 9 stays 9.
    if (index < nextArticlesCount) {
      index += 1;
    }
    pager.setCurrentItem(index);
  }

  @Override
  public void articleDownloaded(String issueId, final int articleIndex) {
    // Downloads for other issues are ignored; the work is posted to the UI thread because it
    // touches the WebView and the pager.
    if (issueId.equals(issue.getId())) {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Nothing is reloaded once the host activity is finishing.
          if (!getActivity().isFinishing()) {
            loadHeader();
            articleViewPagerAdapter.reloadPage(articleIndex);
          }
        }
      });
    }
  }

  private void loadHeader() {
    Article article = issue.getCurrentArticle();
    // The header is rebuilt only when the current article changes, or when a download clears the
    // resource check below.
    if (article.getIndex() == lastLoadedHeader) {
      return; // same article header
    }
    if (!issue.hasResourcesForArticle(article)) {
      return; // articles not downloaded
    }
    // The index is recorded only after resources are confirmed, so an article still downloading is
    // retried on the next call.
    lastLoadedHeader = article.getIndex();
    File headerFile = issue.getFile(article.getArticleHeaderHtmlFile());
    // The page placeholder is one-based, so page index 0 shows as 1; a null group color or date
    // would make replace throw.
    String html = FileBatchIO.readText(headerFile)
      .replace("{{page}}", "" + (article.getPage().getIndex() + 1))
      .replace("{{group}}", article.getGroup().getName())
      .replace("{{groupcolor}}", article.getGroup().getColor())
      .replace("{{date}}", issue.getUniformDate());
    // The file URL of the header is the base, so relative links in the HTML resolve beside the
    // header file.
    articleHeader.loadDataWithBaseURL("file://" + headerFile.getPath(), html, "text/html", "UTF-8", null);
  }

  protected void reloadActiveArticles() {
    // Delegates to the adapter to refresh the pages it has active.
    articleViewPagerAdapter.reloadActivePages();
  }
}
