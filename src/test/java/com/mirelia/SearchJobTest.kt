/*
 * Covers the two ways a search starts. The first launches SearchResultActivity with the keyword
 * extra and waits for the result list. The second types a number into the main screen's search
 * field, presses the search action and reads the started intent from the shadow activity without
 * launching it.
 */
package com.mirelia

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.mirelia.activities.SearchResultActivity
import com.mirelia.ui.article.activity.ArticleActivity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search job: a typed search term lists the stand-in's article holding it; a 7-digit term opens that article. */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun onlyWhereObjectBoxLoads() = AppHost.assumeObjectBoxLoads()

        @JvmStatic
        @AfterClass
        fun stopStandins() = AppHost.stopStandins()
    }

    @Test
    fun searchFindsTheArticleHoldingTheTerm() {
        // The keyword travels as a string extra named by SearchResultActivity.KEYWORD inside the
        // intent: URI.
        val activity = AppHost.launch(
            "intent:#Intent;component=com.mirelia/.activities.SearchResultActivity;S.${SearchResultActivity.KEYWORD}=Pflegereform;end"
        )
        val shown = AppHost.awaitShown(activity) { it.contains("Regierung einigt sich auf Pflegereform") }
        assertTrue(shown, shown.contains("Regierung einigt sich auf Pflegereform"))
        // The other article must be missing, so the results are filtered by the term rather than
        // listing everything.
        assertFalse(shown, shown.contains("Nationalrat beschließt"))
    }

    @Test
    fun aSevenDigitTermOpensThatArticle() {
        val activity = AppHost.launch()
        val search = activity.findViewById<EditText>(R.id.search)
        search.setText("6100001")
        // Fires the field's editor action as the keyboard's search key does; nothing settles
        // before the read, so the article intent must be started synchronously.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ArticleActivity::class.java.name, started.component?.className)
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(6100001, started.getIntExtra("com.mirelia.articleId", 0))
    }
}
