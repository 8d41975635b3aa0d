/*
 * Holds the bookmark list for a UI and forwards bookmark changes to the repository. On
 * construction it builds its own repository from the application context. It then starts a
 * coroutine that calls getNewBookmarkListOrderByPublicationName once and copies every list the
 * repository flow emits into bookmarkFlow. Single insert and delete calls, and the bulk delete of
 * the wrappers a caller has put in mSelectionMap, go straight to the repository in viewModelScope.
 */
package com.valtalia.bookmark.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.valtalia.bookmark.BookmarkSelectionType
import com.valtalia.bookmark.data.BookmarkData
import com.valtalia.bookmark.data.BookmarkWrapper
import com.valtalia.bookmark.repo.BookmarkRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BookmarkViewModel(application: Application,var mBookmarkRepository: BookmarkRepository) : AndroidViewModel(application) {

    /**
     * Starts as an empty list, so bookmarkFlow.value and getRealBookmarkDataSize see nothing until
     * the repository's first emission arrives.
     */
    val _bookmarkFlow: MutableStateFlow<List<BookmarkWrapper>> = MutableStateFlow(emptyList())
    val bookmarkFlow: StateFlow<List<BookmarkWrapper>> = _bookmarkFlow
    var mSelectionType = BookmarkSelectionType.VIEW
    var mSelectionMap = HashMap<Int, BookmarkWrapper>()
    var isSelectAllClicked = false

    init {
        // The passed repository is replaced by one built on the application context.
        this.mBookmarkRepository = BookmarkRepository(application.applicationContext)
        // Must run after the reassignment above, because loading reads mBookmarkRepository.
        loadAllBookmark()

    }

    fun insertBookmark(data: BookmarkData) {
        viewModelScope.launch {
            mBookmarkRepository.insertBookmarkData(data)
        }
    }

    fun deleteBookmark(data: BookmarkData) {
        viewModelScope.launch(Dispatchers.IO) {
            mBookmarkRepository.deleteBookmarkData(data)
        }
    }

    fun loadAllBookmark() {

        viewModelScope.launch(Dispatchers.Default) {
            mBookmarkRepository.getNewBookmarkListOrderByPublicationName()
            // collect suspends while the repository flow stays open, so this coroutine lasts until
            // viewModelScope is cancelled; calling loadAllBookmark again adds a second collector.
            mBookmarkRepository.getBookmarkFlow().collect {
                _bookmarkFlow.emit(it)
            }
        }
    }

    fun deleteSelectedBookmark() {
        viewModelScope.launch {
            var listData = ArrayList<BookmarkData>()
            for ((key, value) in mSelectionMap) {
                // Throws NullPointerException if any selected wrapper holds null data.
                listData.add(value.data!!)
            }
            mSelectionMap.clear()
            mBookmarkRepository.deleteMultipleBookmark(listData)
        }
    }

    fun getRealBookmarkDataSize(): Int {
        var size: Int = 0
        bookmarkFlow.value.forEach {
            // Header and publication-name rows are skipped; for example, [header, name row, item,
            // item] gives 2.
            if (!it.shouldShowPubName && !it.isHeader)
                size++
        }
        return size

    }

}
