/*
 * Shows a bottom sheet where the user sees and changes their e-paper key. While the view is built,
 * it fills the key field, first from the cached Piano user and then from a fresh user-data load.
 * It also listens for Piano login results so the Composer gets the new access token. Submitting by
 * button or keyboard action sends the key through pianoAbohubApi; on success it reloads the user
 * data, refreshes accesses, sets shouldReturnSuccess and cancels the dialog. Rx subscriptions
 * collect in one CompositeDisposable, which onDestroyView clears.
 */
package com.mirelia.views.bottomsheetdialog

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.mirelia.PresseApplication
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.manager.actionsAfterPianoLogin
import com.mirelia.core.model.patron.getEPaperKey
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.epaper.R
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApiImpl
import dagger.hilt.android.AndroidEntryPoint
import io.piano.android.composer.Composer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.asObservable
import retrofit2.HttpException
import timber.log.Timber

@AndroidEntryPoint
class BottomSheetFragment : Hilt_BottomSheetFragment() {
    @Inject
    lateinit var userDataManager: UserDataManager
    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi
    @Inject
    lateinit var accessManager: AccessManager
    @Inject
    lateinit var bookmarkService: BookmarkService
    
    /**
     * Holds the subscriptions made in getFragmentView and getEpaperkeyAfterPatch. clear() in
     * onDestroyView drops them but leaves the container usable, so a recreated view can add new
     * ones.
     */
    private val disposable = CompositeDisposable()

    override fun getFragmentView(): View {
            val view = View.inflate(context, R.layout.fragment_activty_sheet_epaper, null)
            val editTextEpaper = view.findViewById<EditText>(R.id.et_epaper)
            val textViewBack = view.findViewById<TextView>(R.id.text_back)
            val buttonNext = view.findViewById<Button>(R.id.btn_next)

            // Turns the Piano login result stream into an Rx Observable and runs each result
            // through actionsAfterPianoLogin with the injected managers. Nothing runs until the
            // subscribe call below, and results are delivered on the main thread.
            val pianoAfterLogin =
                pianoAbohubApi
                    .resultSubject
                    .asObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .actionsAfterPianoLogin(
                        userDataManager = userDataManager,
                        pianoAbohubApi = pianoAbohubApi,
                        accessManager = accessManager,
                        bookmarkService = bookmarkService)
                    .observeOn(AndroidSchedulers.mainThread())

            // After each login result has been handled, passes the current access token to the
            // Composer singleton so later Composer calls use the logged-in user.
            pianoAfterLogin
                .subscribe { Composer.getInstance().userToken(pianoAbohubApi.accessToken) }
                .addTo(disposable)

            // Shows the cached key at once so the field has a value while the network load below
            // is still running.
            val epaperkey: String? = userDataManager.pianoUser?.getEPaperKey()
            editTextEpaper.setText(epaperkey)

            // On success the fresh key replaces the cached one, or the field is set to "" when the
            // key is null. A 401 HttpException starts the Piano login again. Any other error
            // leaves the cached value in place.
            lifecycleScope.launch {
                val result = userDataManager.loadUserData()
                if (result is NetworkResult.Success) {
                    val epaperKey = result.data.getEPaperKey()
                    withContext(Dispatchers.Main) {
                        editTextEpaper.setText(epaperKey ?: "")
                    }
                } else if (result is NetworkResult.Error) {
                    // On a 401 auth error, start the Piano login flow again
                    val exception = result.exception
                    if (exception is HttpException && exception.code() == 401) {
                        withContext(Dispatchers.Main) {
                            pianoAbohubApi.startPianoLoginFlow(requireActivity())
                        }
                    }
                }
            }

            buttonNext.setOnClickListener {
                onClickMethod(editTextEpaper, this)
            }

            // Returning true consumes only the SEND and DONE actions, which run the same submit
            // path as the button. Returning false leaves every other action to the default
            // handling.
            editTextEpaper.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    onClickMethod(editTextEpaper, this)
                    return@setOnEditorActionListener true
                }
                false
            }

            // Cancels without setting shouldReturnSuccess, unlike the success path.
            textViewBack.setOnClickListener { dialog?.cancel() }
            return view
        }

    /**
     * Rejects only an empty field with a toast. A key of spaces only is not empty, so it is still
     * sent to patchEpaperKey.
     */
    private fun onClickMethod(inputText: EditText, obj: BottomSheetFragment) {
        val newEpaperKey = inputText.text.toString()
        if (newEpaperKey.isEmpty()) {
            Toast.makeText(obj.context, R.string.epaper_empty, Toast.LENGTH_SHORT).show()
            return
        }
        obj.patchEpaperKey(newEpaperKey)
    }

    /**
     * The progress shown here is hidden in each failure branch. On Success it stays visible until
     * getEpaperkeyAfterPatch finishes.
     */
    private fun patchEpaperKey(epaperKey: String) {
        val progress = resources.getString(R.string.epaper_patch_progress)
        showProgress(progress)
        Timber.d("pianoAbohubApi.updateEPaperKey(epaperKey)")

        GlobalScope.launch(Dispatchers.Main) {
            val result = pianoAbohubApi.updateEPaperKey(epaperKey)

            // Each failure result shows its own message string before the progress is hidden.
            if (result == PianoAbohubApiImpl.EpaperKeyUpdateResult.EPaperKeyAlreadyUsed) {
                Toast.makeText(
                        PresseApplication.getAppContext(),
                        R.string.epaper_patch_already_in_use,
                        Toast.LENGTH_SHORT)
                    .show()
                dismissProgress()
            } else if (result
                == PianoAbohubApiImpl.EpaperKeyUpdateResult.Error) {
                Toast.makeText(PresseApplication.getAppContext(), R.string.epaper_patch_error, Toast.LENGTH_SHORT)
                    .show()
                dismissProgress()
            } else if (result
                == PianoAbohubApiImpl.EpaperKeyUpdateResult.InvalidEPaperKey) {
                Toast.makeText(PresseApplication.getAppContext(), R.string.epaper_patch_invalid, Toast.LENGTH_SHORT).show()
                dismissProgress()
            } else if (result
                == PianoAbohubApiImpl.EpaperKeyUpdateResult.Success) {
                getEpaperkeyAfterPatch()
            }
        }
    }

    /**
     * Reloads user data after a successful patch, then refreshes accesses. Only when
     * updateAccesses completes does it hide the progress, set shouldReturnSuccess and cancel the
     * dialog.
     */
    private fun getEpaperkeyAfterPatch() {
        lifecycleScope.launch {
            val result = userDataManager.loadUserData()
            
            if (result is NetworkResult.Success) {
                result.data.getEPaperKey()
                accessManager
                    .updateAccesses()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        Action {
                            dismissProgress()
                            shouldReturnSuccess = true
                            dialog?.cancel()
                        },
                      {
                            error ->
                          Timber.e(error, "Error in updateAccesses in getEpaperkeyAfterPatch()")
                          Toast.makeText(PresseApplication.getAppContext(), "Error loading Abo-Key", Toast.LENGTH_LONG)
                              .show()
                        })
                    .addTo(disposable)
            } else if (result is NetworkResult.Error) {
                dismissProgress()
                Toast.makeText(
                        PresseApplication.getAppContext(), R.string.epaper_get_error, Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Clears the subscriptions before the view is torn down, so the login and access callbacks no
     * longer reach views or the dialog.
     */
    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }
}
