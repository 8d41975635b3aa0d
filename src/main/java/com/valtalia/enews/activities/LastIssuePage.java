package com.valtalia.enews.activities;

/**
 * Remembers the last opened issue and the page it was left on.
 */
public class LastIssuePage {

  /**
   * Shared across the whole process; only one issue and one page are remembered at a time.
   */
  private static String issueId;
  private static int page;

  public static void rememberIssue(String issueId) {
    LastIssuePage.issueId = issueId;
  }

  public static void rememberPage(int livePage) {
    page = livePage;
  }

  public static boolean isLastOpenedIssue(String checkIssueId) {
    // Null input throws here; a null remembered id simply gives false.
    return checkIssueId.equals(issueId);
  }

  public static int lastOpenPage() {
    return page;
  }
}
