/*
 * Exposes a ViewPager2's selected page as a flow that first emits currentItem and then each
 * position from onPageSelected.
 */
package selmedor.flowbinding.viewpager2

import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import reactivecircus.flowbinding.common.InitialValueFlow
import reactivecircus.flowbinding.common.asInitialValueFlow
import reactivecircus.flowbinding.common.checkMainThread

public fun ViewPager2.pageSelections(): InitialValueFlow<Int> {
  return callbackFlow {
      // Collection must start on the main thread.
      checkMainThread()

      val callback =
          object : ViewPager2.OnPageChangeCallback() {
              override fun onPageSelected(position: Int) {
                  trySend(position)
              }
          }

      registerOnPageChangeCallback(callback)
      // The callback exists only while a collector is active and is unregistered when it cancels.
      awaitClose { unregisterOnPageChangeCallback(callback) }
  }
      .conflate()
      .asInitialValueFlow { currentItem }
}
