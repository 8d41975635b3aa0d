/*
 * Provides a base bottom-sheet dialog fragment whose subclasses supply the content view. The sheet
 * opens fully expanded, can be hidden, skips the collapsed state, and dismisses itself when
 * dragged to hidden. setupDialog installs the content and back-key handling, while
 * onCreateDialog's show listener sizes the sheet, expands it and keeps it expanded whenever the
 * soft keyboard opens or closes. Callers register back, dismiss and result callbacks; on dismissal
 * the dismiss callback runs first, and then the result callback receives shouldReturnSuccess.
 * Subclasses can also show and close a non-cancelable indeterminate progress dialog.
 */
package com.mirelia.views.bottomsheetdialog

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dagger.hilt.android.AndroidEntryPoint

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

@AndroidEntryPoint
abstract class CustomBottomSheetDialogFragment(): BottomSheetDialogFragment() {

    /**
     * Taken from the content view's parent in setupDialog and null until then.
     */
    var behavior: BottomSheetBehavior<*>? = null

    /**
     * Shared by setupDialog and the show listener, so dragging the sheet to STATE_HIDDEN (possible
     * because isHideable is set) ends in dismiss().
     */
    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // do nothing
            }
        }

    /**
     * Called from setupDialog, and the returned view becomes the dialog content.
     */
    abstract fun getFragmentView(): View

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val view = getFragmentView()
        dialog.setContentView(view)
        //Dialog Back Button Pressed
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // With a back callback set, both key-down and key-up are consumed, but the
                // callback runs only on ACTION_UP, so it fires once per press. With no callback,
                // false leaves the back key to the dialog's default handling.
                mOnBackPressedMethod?.let { if (event.action == KeyEvent.ACTION_UP) it.invoke() } ?: return@setOnKeyListener false
                true
            } else {
                false
            }
        }
        // setContentView placed the view inside the sheet container, whose CoordinatorLayout
        // params carry the BottomSheetBehavior; the cast chain depends on that layout.
        behavior = ((view.parent as View).layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
        behavior?.setBottomSheetCallback(mBottomSheetBehaviorCallback)
        dialog.setCanceledOnTouchOutside(true)
        behavior?.isHideable = true
        // With skipCollapsed set, a downward drag from expanded goes straight to hidden, which the
        // callback turns into dismiss.
        behavior?.skipCollapsed = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Sizing and expansion wait until show, when the material sheet container exists and can
        // be found by its id.
        dialog.setOnShowListener { di ->
            val bottomSheetDialog = di as BottomSheetDialog
            val parentLayout =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            parentLayout!!.let {
                val layoutParams =  it.layoutParams
                val bottomSheetWidth = context?.resources?.getDimensionPixelSize(com.mirelia.R.dimen.bottom_sheet_width)
                // A positive bottom_sheet_width dimension gives a fixed width; zero or a missing
                // context falls back to full width.
                layoutParams.width = if (bottomSheetWidth!=null && bottomSheetWidth > 0) bottomSheetWidth else ViewGroup.LayoutParams.MATCH_PARENT
                it.foregroundGravity = Gravity.CENTER

                //set it to maximum view:
                val behaviour = BottomSheetBehavior.from(it)
                behaviour.apply {
                    setBottomSheetCallback(mBottomSheetBehaviorCallback)
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
                //set it to maximum whenever the soft keyboard is opened or closed:
                 val keyboardVisibilityEventListener = KeyboardVisibilityEventListener {
                    behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
                // Registered on the host activity, so the fragment must still be attached when the
                // dialog is shown.
                KeyboardVisibilityEvent.setEventListener(this.activity as Activity, keyboardVisibilityEventListener)
                //On tablet big and orientation landscape soft keyboard should be closed
                if (isTablet() && isLandscape()) (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
        return dialog
    }

    /**
     * Treats the large and xlarge screen-size buckets as tablet, and returns false when the
     * fragment has no context.
     */
    fun isTablet(): Boolean {
        context?.resources?.configuration?.let {
            return (it.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        }
        return false
    }

    fun isLandscape(): Boolean {
        // Unlike isTablet, this reads resources directly, so it needs the fragment to be attached.
        return (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    var mOnResultMethod: ((shouldReturnSuccess: Boolean) -> Unit)? = null
    /**
     * Passed to the result callback on dismiss, so subclasses set it before dismissing to report
     * success.
     */
    var shouldReturnSuccess = false

    /**
     * A null argument keeps any existing callback instead of clearing it.
     */
    fun setOnResult(onResultMethod: ((shouldReturnSuccess: Boolean) -> Unit)? = null) {
        if (onResultMethod != null) {
            mOnResultMethod = onResultMethod
        }
    }

    var mOnDismissMethod: (() -> Unit)? = null
    var mOnBackPressedMethod: (() -> Unit)? = null

    fun setOnDismiss(onDismissMethod: () -> Unit) {
        mOnDismissMethod = onDismissMethod
    }

    fun setOnBackPressed(onBackPressedMethod: () -> Unit) {
        mOnBackPressedMethod = onBackPressedMethod
    }
    /**
     * Dismissal by hidden state, by back or by an outside touch all arrive here; the dismiss
     * callback runs before the result callback, and both run before the base class handles the
     * dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        mOnDismissMethod?.invoke()
        mOnResultMethod?.invoke(shouldReturnSuccess)
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    var progressDialog: ProgressDialog? = null

    protected fun showProgress(@StringRes textResId: Int) {
        val text = resources.getString(textResId)
        showProgress(text)
    }
    protected fun showProgress(text: String) {
        // Each call creates a new dialog and replaces the reference, so only the most recent one
        // can be closed through dismissProgress.
        progressDialog = ProgressDialog(context).apply { setMessage(text) }
        progressDialog?.isIndeterminate = true
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    /**
     * Does nothing if showProgress was never called, and the reference is kept after dismissing.
     */
    protected fun dismissProgress() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
    }

}
