/*
 * Acts as an empty start destination that routes straight on: once its view exists it takes the
 * activity's navigation controller, then navigates to the notice screen when the hosting activity
 * allows back press, or to the preferences screen otherwise.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen

class HostBlankFragment : Fragment() {

    private var navController: NavController?= null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lr_privacy_manager_fragment_blank, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view; onViewCreated looks it up again.
        navController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)
        // False when the activity is not a ParentHomeScreen, so any other host goes to the
        // preferences screen.
        val isPMShouldShown = ((activity as? ParentHomeScreen)?.isBackPressAllowed() == true)
        if(isPMShouldShown){
            // Show only the notice
            navController?.navigate(R.id.action_hostScreen_to_noticeScreen)
        }else{
            // Show the preferences screen
            navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen)
        }
    }
}
