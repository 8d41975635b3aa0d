/*
 * Hosts the article pager for one issue. issueId and parentActivity must be filled before
 * onCreate, because onCreate looks the issue up by id. setup must run once the pager fragment is
 * found, to give the fragment the same issue id and configure the action bar. Page selections
 * reported by the fragment are stored on the issue as its current article. Lifecycle events and
 * new intents are forwarded to the analytics service, and homeSelected navigates up by the action
 * name held in parentActivity.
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
 * <p> This is the article description centric pager view.
 */
public class ArticlePageActivity extends Activity implements ArticlePageFragment.Events {

  protected String issueId;
  private Issue issue;
  ArticlePageFragment articlePageFragment;
  protected String parentActivity;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The id must already be set here, since this lookup runs once and the issue is kept for
    // onArticleSelected.
    issue = IssueManager.getInstance().get(issueId);
  }

  /**
   * Requires articlePageFragment to be set; the fragment then uses the same issue id as this
   * activity.
   */
  protected void setup() {
    articlePageFragment.init(issueId);
    if (getActionBar()!=null) {
      // set app logo icon
      getActionBar().setDisplayShowHomeEnabled(!CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isHideTopMenuAppIcon());
      // set option up icon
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
    // Analytics is told before the platform teardown runs.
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
    // The up target is found by its action name and limited to this app's package; CLEAR_TOP with
    // SINGLE_TOP reuses an existing instance of the target in the task rather than stacking a new
    // one.
    upIntent.setAction(parentActivity);
    upIntent.setPackage(getApplicationContext().getPackageName());
    upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(upIntent);
  }
  
  @Override
  public void onArticleSelected(Article article) {
    // The fragments read this current article when they resume, so it controls where they reopen.
    issue.setCurrentArticle(article);
  }

}
