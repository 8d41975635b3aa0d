/*
 * Inflates the search-history item binding in a plain Application and checks that its fields are
 * the very views found by the R ids, and that the layout's id resolves to its resource name, so
 * the binding class and R agree. The plain Application keeps TestPresseApplication, and the
 * servers it starts, out of this test.
 */
package com.mirelia

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.mirelia.databinding.RecyclerItemSearchHistoryBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResourcesTest {
    @Test
    fun checkedInBindingFindsItsViewsByCommittedIds() {
        val context = RuntimeEnvironment.getApplication()
        val binding = RecyclerItemSearchHistoryBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.historyTitle, binding.root.findViewById(R.id.historyTitle))
        assertSame(binding.divider, binding.root.findViewById(R.id.divider))
        assertEquals("com.mirelia:layout/recycler_item_search_history",
            context.resources.getResourceName(R.layout.recycler_item_search_history))
    }
}
