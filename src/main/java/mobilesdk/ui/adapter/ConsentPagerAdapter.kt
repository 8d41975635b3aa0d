package mobilesdk.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.selmemex.mobilesdk.ui.fragment.PurposesListScreen
import com.selmemex.mobilesdk.ui.fragment.VendorsListScreen

/**
 * Adapter for the view pager holding the purposes list and vendors list screens.
 *
 * @param fragmentManager The fragment manager.
 */
class ConsentPagerAdapter(
    fragmentManager: FragmentManager,
) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Both screens are built once with the adapter, and getItem hands back these same instances
     * rather than new ones.
     */
    private var fragments: List<Fragment> = listOf(
        PurposesListScreen(),
        VendorsListScreen()
    )

    /**
     * Two pages: index 0 shows purposes and index 1 shows vendors.
     */
    override fun getCount() = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

}
