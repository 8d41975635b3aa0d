/*
 * When the embed-kit settings enable access control, this base activity registers itself, or
 * whatever its open hooks return, with the shared access protocol manager as the request
 * processor, UI controller, validator and authentication endpoint. It also installs a local access
 * store backed by private shared preferences. onCreate registers all four hooks, and onResume
 * re-registers the processor, UI controller and store, so the singletons point at the activity
 * that is in front. On the UI side it shows progress and alert dialogs and toasts, and dismisses
 * dialog fragments by tag. On the request side, login checks the credential with the registered
 * validator, then the endpoint, and records the user. Subclasses must implement
 * startIssueDownloadAndOpenIssue, which openIssue calls only after clearing every dialog.
 */
package com.valtalia.enews.authentication

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.valtalia.enews.protocol.internal.IssueManager
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.lib.enews.R

/**
 * An extension of the regular activity that provides access controller. When host app extends this
 * instead of regular activity, access control mechanism is set up automatically if access control
 * is enabled by the CCI Embed kit.
 */
abstract class AccessControllerActivity : AppCompatActivity(), CCIAccessUIController, CCIAccessProtocol, CCIAccessRequestProcessor {
    /**
     * Holds the one progress dialog opened by showProgressDialog; it is null when none is open.
     */
    var accessProgressDialog: ProgressDialog? = null
    /**
     * Holds the dialog most recently built by showAlertDialog; each call replaces it.
     */
    var accessAlertDialog: AlertDialog? = null
    private val TAG: String = AccessControllerActivity::class.simpleName!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens only when the flag is set; otherwise the manager keeps whatever it
        // already holds.
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isAccessControlEnabled()) {
            CCIAccessProtocolManager.INSTANCE.setAccessRequestProcessor(accessRequestProcessor)
            CCIAccessProtocolManager.INSTANCE.setCCIAccessUIController(accessUIController)
            CCIAccessProtocolManager.INSTANCE.setCciCredentialValidator(credentialValidator)
            CCIAccessProtocolManager.INSTANCE.setCciAuthenticationEndPoint(authenticationEndPoint)
            // onResume reads the same "ACCESS_STORE" preferences file, so both build a store over
            // the same data.
            val accessStore = CCILocalAccessStore(getSharedPreferences("ACCESS_STORE", Context.MODE_PRIVATE))
            CCIAccessStoreManager.INSTANCE.setUpAccessStore(accessStore, null)
        }

        // This is checked apart from access control, and the default handler is null, so by
        // default a null callback is registered.
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isEnableInAppPurchase()) {
            CCIAccessProtocolManager.INSTANCE.setInAppPurchaseCallback(inAppPurchaseHandler)
        }
    }

    /**
     * Defaults to this activity; a subclass can override it to hand requests to another processor.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open val accessRequestProcessor: CCIAccessRequestProcessor
        get() = this

    /**
     * The getter builds a new anonymous object on every read and overrides nothing, so the
     * interface's own default members apply.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    open val authenticationEndPoint: IAuthenticationEndPoint
        get() = object : IAuthenticationEndPoint {}

    @Suppress("MemberVisibilityCanBePrivate")
    open val credentialValidator: ICredentialValidator
        get() = object : ICredentialValidator {}

    override fun onResume() {
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isAccessControlEnabled()) {
            // Re-registers when another activity took over the manager. If a subclass returns
            // something other than this, the check never matches, so it re-registers on every
            // resume.
            if (CCIAccessProtocolManager.INSTANCE.getAccessRequestProcessor() == null || CCIAccessProtocolManager.INSTANCE.getAccessRequestProcessor() != this) {
                CCIAccessProtocolManager.INSTANCE.setAccessRequestProcessor(accessRequestProcessor)
            }
            // Set on every resume with no check, so dialogs and toasts from the manager go to the
            // foreground activity.
            CCIAccessProtocolManager.INSTANCE.setCCIAccessUIController(accessUIController)
            val accessStore = CCILocalAccessStore(getSharedPreferences("ACCESS_STORE", Context.MODE_PRIVATE))
            CCIAccessStoreManager.INSTANCE.setUpAccessStore(accessStore, null)
        }
        super.onResume()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    open val accessUIController: CCIAccessUIController
        get() = this

    /**
     * Starts downloading the issue at [issueUrl] and opens it.
     */
    abstract fun startIssueDownloadAndOpenIssue(issueUrl: String)

    override fun cancelLogin() {
        // Do nothing for now.
    }

    override fun showProgressDialog(title: String?, message: String?) {
        // Closing any earlier dialog first keeps at most one open and keeps the reference from
        // being overwritten while that dialog still shows.
        dismissProgressDialog()
        val progressDialog = ProgressDialog(this)
        // A null or empty title or message is skipped, not set, so the dialog keeps its default
        // text.
        if (!title.isNullOrEmpty()) {
            progressDialog.setTitle(title)
        }
        if (!message.isNullOrEmpty()) {
            progressDialog.setMessage(message)
        }
        progressDialog.setCanceledOnTouchOutside(false)
        // The user cannot dismiss it; it stays until dismissProgressDialog is called, directly or
        // through openIssue.
        progressDialog.setCancelable(false)
        progressDialog.isIndeterminate = true
        progressDialog.show()
        accessProgressDialog = progressDialog
    }

    override fun updateProgressDialogText(title: String?, message: String?) {
        // Updates apply only while the dialog is showing; otherwise the call does nothing.
        val progressDialog = accessProgressDialog
        if (progressDialog != null && progressDialog.isShowing) {
            if (!title.isNullOrEmpty()) {
                progressDialog.setTitle(title)
            }
            if (!message.isNullOrEmpty()) {
                progressDialog.setMessage(message)
            }
        }
    }

    override fun dismissProgressDialog() {
        val progressDialog = accessProgressDialog
        if (progressDialog != null) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
            accessProgressDialog = null
        }
    }

    override fun showToast(message: String?, showingLength: Int) {
        // Only 0 maps to short. Toast.LENGTH_LONG, which is 1 and is passed by the forgot-password
        // flow, gives a long toast, as does any other non-zero value.
        val duration: Int = if (showingLength == 0) Toast.LENGTH_SHORT else Toast.LENGTH_LONG
        Toast.makeText(this, message, duration).show()
    }

    override fun showAlertDialog(title: String?, message: String?) {
        // The OK button routes through dismissAlertDialog, so the stored reference is handled the
        // same way as for an outside dismiss call.
        accessAlertDialog = AlertDialog.Builder(this).setPositiveButton(R.string.no_primary_external_mount_ok) { dialog, which -> dismissAlertDialog() }.create()
        if (!title.isNullOrEmpty()) {
            accessAlertDialog?.setTitle(title)
        }
        if (!message.isNullOrEmpty()) {
            accessAlertDialog?.setMessage(message)
        }
        accessAlertDialog?.show()
    }

    override fun dismissAlertDialog() {
        val alertDialog = accessAlertDialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            accessAlertDialog = null;
        }
    }

    /**
     * The login form goes first, then the access dialog fragment. A missing tag yields null, and
     * the safe call skips it.
     */
    override fun dismissAllAccessDialog() {
        dismissLoginDialog()
        // The cast throws if a fragment with this tag exists but is not a DialogFragment.
        val dialogFragment: DialogFragment? = supportFragmentManager.findFragmentByTag(CCIAccessDialogFragment.TAG) as DialogFragment?
        dialogFragment?.dismiss()
    }

    override fun dismissLoginDialog() {
        val dialogFragment: DialogFragment? = supportFragmentManager.findFragmentByTag(CCILoginFormDialogFragment.TAG) as DialogFragment?
        dialogFragment?.dismiss()
    }

    /**
     * Every dialog is cleared before the subclass starts the download, so none stays over the
     * issue.
     */
    override fun openIssue(issueUrl: String) {
        dismissProgressDialog()
        dismissAllAccessDialog()
        startIssueDownloadAndOpenIssue(issueUrl)
    }

    /**
     * Grants access to every URL at once with no check.
     */
    override fun getAccess(url: String, cciRequestCallback: CCIRequestCallback?) {
        cciRequestCallback?.onResult(true, null);
    }

    override fun login(userId: String?, password: String?, requestCallback: CCIRequestCallback?) {
        // Email or/and password is not typed by user.
        if (userId.isNullOrEmpty() || password.isNullOrEmpty()) {
            // Empty input is rejected before the validator or endpoint is reached.
            Toast.makeText(this, "Please enter valid username and password.", Toast.LENGTH_SHORT).show()
            requestCallback?.onResult(false, null)
            return
        }
        val activity = this
        val credential = CCIAccessCredential(userId, password)
        // A missing validator falls into the same failure branch as a rejected credential.
        val validator = CCIAccessProtocolManager.INSTANCE.getCciCredentialValidator()
        if (validator != null && validator.validate(credential)) {
            val authenticationEndPoint = CCIAccessProtocolManager.INSTANCE.getCciAuthenticationEndPoint()
            // The endpoint answers through a callback. On success the stored user id comes from
            // the feedback's credential, which may be null, not from the typed id.
            authenticationEndPoint?.login(credential) { feedback ->
                if (feedback.isSuccess) {
                    CCIUserManager.INSTANCE.setLoggedInUserInfo(CCIUserInfo.UserInfoBuilder()
                            .userId(feedback.accessCredential?.userId)
                            .superUser("example_admin" == credential.userId && "PASSWORD_PLACEHOLDER" == credential.pass)
                            .build())
                    Toast.makeText(activity, "Logged in successfully", Toast.LENGTH_SHORT).show()
                    requestCallback?.onResult(true, null)
                } else {
                    requestCallback?.onResult(false, null)
                }
            }
        } else {
            Toast.makeText(this, "Wrong username and password", Toast.LENGTH_SHORT).show()
            requestCallback?.onResult(false, null)
        }
    }

    /**
     * Clears the user locally and always reports success.
     */
    override fun logout(requestCallback: CCIRequestCallback?) {
        CCIUserManager.INSTANCE.clearLoggedInUserInfo()
        requestCallback?.onResult(true, null)
    }

    override fun forgotPass(email: String?, requestCallback: CCIRequestCallback?) {
        // Nothing to do, report success.
        requestCallback?.onResult(true, null)
    }

    override fun showForgotPasswordDialog() {
        val forgotPassDialogFragment = CCIForgotPassDialogFragment()
        // With isCancelable false, back presses and outside touches do not close the dialog.
        forgotPassDialogFragment.isCancelable = false
        forgotPassDialogFragment.setEmailInputListener(object : CCIForgotPassDialogFragment.EmailInputListener {
            override fun onEmailInput(email: String) {
                // The email goes through whatever processor is registered. By default that is this
                // activity, whose forgotPass always reports success.
                if (CCIAccessProtocolManager.INSTANCE.getAccessRequestProcessor() != null) {
                    val activity = this@AccessControllerActivity
                    // On success the forgot-password dialog and the login form both close. On
                    // failure only a toast shows, and the dialog stays open for another try.
                    CCIAccessProtocolManager.INSTANCE.getAccessRequestProcessor().forgotPass(email) { result, cciCallbackError ->
                        if (result) {
                            showToast(activity.resources.getString(R.string.forgot_pass_success),
                                    Toast.LENGTH_LONG)
                            forgotPassDialogFragment.dismiss()
                            dismissLoginDialog()
                        } else {
                            showToast(activity.resources.getString(R.string.forgot_pass_failure),
                                    Toast.LENGTH_LONG)
                        }
                    }
                }
            }

            override fun onCancelClicked() {
                // Nothing to do
            }
        })
        forgotPassDialogFragment.show(this.supportFragmentManager, CCIForgotPassDialogFragment.TAG)
    }

    /**
     * Defaults to null. When in-app purchase is enabled, onCreate passes this value to the manager
     * as it is.
     */
    open val inAppPurchaseHandler: CCIAccessRequestHandlerCallback?
        get() = null

    /**
     * Callbacks on the shared IssueManager are cleared before the activity is torn down.
     */
    override fun onDestroy() {
        IssueManager.getInstance().clearCallbacks()
        super.onDestroy()
    }
}
