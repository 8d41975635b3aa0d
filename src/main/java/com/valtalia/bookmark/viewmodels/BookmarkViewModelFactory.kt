/*
 * Builds BookmarkViewModel for ViewModelProvider, handing it the stored application and
 * repository; a request for any other ViewModel class throws IllegalArgumentException.
 */
package com.valtalia.bookmark.viewmodels

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valtalia.bookmark.repo.BookmarkRepository

class BookmarkViewModelFactory constructor(
    private val mBookmarkRepository: BookmarkRepository,
    val application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(BookmarkViewModel::class.java)) {
            // The unchecked cast holds only because the isAssignableFrom check passed; the
            // repository passed here is replaced in BookmarkViewModel's init.
            BookmarkViewModel(application,mBookmarkRepository) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
