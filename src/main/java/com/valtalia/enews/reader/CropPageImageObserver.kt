/*
 * Single-value RxJava observer: each emitted path goes into the intent as the cropped image extra,
 * and the pages fragment starts that activity; subscribe, completion and errors do nothing.
 */
package com.valtalia.enews.reader

import android.content.Intent
import com.valtalia.enews.cropper.CropActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class CropPageImageObserver(private val intent: Intent,
                            private val pagesFragment: PagesFragment) : Observer<String> {
    override fun onSubscribe(d: Disposable){}

    override fun onComplete(){}

    override fun onNext(path: String) {
        intent.putExtra(CropActivity.CROPPED_IMAGE_URI_KEY, path)
        pagesFragment.startActivity(intent)
    }

    override fun onError(e: Throwable){}
}
