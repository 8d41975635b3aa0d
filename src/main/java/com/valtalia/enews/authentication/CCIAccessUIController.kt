package com.valtalia.enews.authentication

import androidx.fragment.app.FragmentManager

/**
 * This interface gives implementation to show/hide ***login, AccessDialog and simple AlertDialog***
 * based on the custom position and other UI behaviour defined.
 **
 */
interface CCIAccessUIController {

    /**
     * This function shows a dialog with the handover data forwarded to it. The dialog is suitable for
     * alerting the end user when any kind of info or error or warning needed to be presented.
     */
    fun showAlertDialog(title: String?, message: String?)

    /**
     * To dismiss an already shown alert dialog.
     */
    fun dismissAlertDialog()

    /**
     * The dashboard app should create its own implementation, to present the login prompt.
     * It should be used to present the login prompt,
     * and work internally in any existing view controllers, that we have no knowledge about.
     *
     * The default implementation shows the login form and forwards the login result
     * to both the form's callback and [requestCallbackForUI].
     */
    fun showLoginPrompt(fragmentManager: FragmentManager, requestCallbackForUI: CCIRequestCallback) {
        // A new fragment is created on every call; repeated calls stack several login dialogs.
        val loginPromptFragment = CCILoginFormDialogFragment()
        // Not cancelable, so back and outside taps cannot close it; cancelClicked is empty here,
        // so closing depends on the fragment itself.
        loginPromptFragment.setCancelable(false)
        loginPromptFragment.setInputCallback(object : CCILoginFormDialogFragment.InputCallback {
            override fun loginClicked(userId: String, password: String, requestCallback: CCIRequestCallback) {

                // Without a processor the click is ignored and neither callback is ever called.
                if (CCIAccessProtocolManager.INSTANCE.accessRequestProcessor != null) {
                    CCIAccessProtocolManager.INSTANCE.accessRequestProcessor.login(userId, password) { result, data ->
                        requestCallback.onResult(result, data)
                        requestCallbackForUI.onResult(result, data)
                    }
                }
            }

            override fun forgotPasswordClicked() {
                showForgotPasswordDialog()
            }

            override fun cancelClicked() {}
        })

        loginPromptFragment.show(fragmentManager, CCILoginFormDialogFragment.TAG)
    }

    fun dismissLoginDialog()

    /**
     * The dashboard app should create its own implementation, to present the progress dialog.
     * It should be used to present the progress dialog,
     * and work internally in any existing view controllers, that we have no knowledge of.
     *
     */
    fun showProgressDialog(title: String?, message: String?)
    fun dismissProgressDialog()

    fun updateProgressDialogText(title: String?, message: String?)

    /**
     *  The dashboard developer should create its own implementation of forgot password function.
     */
    fun showForgotPasswordDialog()

    /**
     * This API is used to provide In-app Purcahse Prompt functionality to issue reading.
     * It should be used to present the In-app purchase prompt,
     * and work internally in any existing view controllers, that we have no knowledge about.
     *
     */
    fun showInAppPurchasePrompt(contentStr: String, coverImageUrl: String? = null){
        // The default does nothing; implementers must override it for a purchase prompt to appear.
        return
    }

    /**
     * This API helps to present a small toast message on the specified position of the UI.
     *
     * @param message text to show on the toast.
     * @param showingLength - The time period for the toast.
     */
    fun showToast(message: String?, showingLength: Int)

    /**
     * open requested issue, should be flexible...
     */
    fun openIssue(issueUrl: String)

    /**
     * can dismiss all alert dialog shown currently
     */
    fun dismissAllAccessDialog()

}
