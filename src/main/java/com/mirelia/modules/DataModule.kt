/*
 * Binds four interfaces to their Impl classes with @Binds, so Dagger builds each Impl itself and
 * hands it out under the interface type, one instance per application. Each Impl must be
 * obtainable from the graph, for example through an @Inject constructor. PrefRepo, ContentStorage
 * and BookmarkStorage are consumed by providers in AppModule.
 */
package com.mirelia.modules

import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.PrefRepoImpl
import com.mirelia.core.local.content.AuthorStorage
import com.mirelia.core.local.content.AuthorStorageImpl
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.local.content.BookmarkStorageImpl
import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.local.content.ContentStorageImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {

    @Binds
    @Singleton
    abstract fun bindPrefManager(prefRepoImpl: PrefRepoImpl): PrefRepo

    @Binds
    @Singleton
    abstract fun bindContentStorage(contentStorageImpl: ContentStorageImpl): ContentStorage

    @Binds
    @Singleton
    abstract fun bindAuthorStorage(authorStorageImpl: AuthorStorageImpl): AuthorStorage

    @Binds
    @Singleton
    abstract fun bindBookmarkStorage(bookmarkStorage: BookmarkStorageImpl): BookmarkStorage

}
