/*
 * Holds the issue being read and relays selections between the two fragments. onCreate looks the
 * issue up by issueId, and setup hands that id to both fragments and configures the action bar.
 * onArticleSelected records the article on the issue and moves both fragments to it. Lifecycle
 * calls are mirrored to AnalyticsService, and homeSelected starts the parent screen by its action
 * name.
 */
package com.valtalia.enews.activities.articleview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.AnalyticsService;

/**
 * The article view of a replica issue: the article list beside the article pages. Selecting an
 * article in either moves the other to it.
 */
public class ArticleViewActivity extends Activity implements ArticleListFragment.Events, ArticlePageFragment.Events {

  /**
   * Filled from the intent extras before onCreate runs the lookup below.
   */
  protected String issueId;
  /**
   * An intent action name, used by homeSelected to reach the parent screen.
   */
  protected String parentActivity;
  private Issue issue;
  ArticleListFragment articleListFragment;
  ArticlePageFragment articlePageFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // issueId must already be set here; the fragments get the id only later, in setup.
    issue = IssueManager.getInstance().get(issueId);
  }

  /**
   * Called after the content view is set, when the fragments can be found.
   */
  protected void setup() {
    if (articleListFragment != null) {
      articleListFragment.init(issueId);
    }
    if (articlePageFragment != null) {
      articlePageFragment.init(issueId);
    }
    if (getActionBar() != null) {
      // The home icon shows unless the embed kit settings ask to hide it; the up arrow is always
      // on.
      getActionBar().setDisplayShowHomeEnabled(!CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isHideTopMenuAppIcon());
      getActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    AnalyticsService.INSTANCE.activityStart(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    AnalyticsService.INSTANCE.activityStop(this);
  }

  @Override
  protected void onDestroy() {
    // Analytics hears of a destroy before super.onDestroy, and of a new intent before
    // super.onNewIntent. This is the reverse of onStart and onStop, which report after the super
    // call.
    AnalyticsService.INSTANCE.activityDestroy(this);
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    AnalyticsService.INSTANCE.onNewIntent(this, intent);
    super.onNewIntent(intent);
  }

  /**
   * Navigates up to the parent activity action passed in the intent extras.
   */
  public void homeSelected() {
    Intent upIntent = new Intent();
    upIntent.setAction(parentActivity);
    // Setting the package makes the action resolve only inside this app.
    upIntent.setPackage(getApplicationContext().getPackageName());
    // CLEAR_TOP together with SINGLE_TOP brings back a running parent instance and removes the
    // screens above it, rather than stacking a new parent.
    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(upIntent);
  }

  @Override
  public void onArticleSelected(Article article) {
    // The issue is updated first, so its current article already matches when the list and pages
    // move; a fragment missing from the layout is skipped.
    issue.setCurrentArticle(article);
    if (articleListFragment != null) {
      articleListFragment.select(article);
    }
    if (articlePageFragment != null) {
      articlePageFragment.select(article);
    }
  }
}
