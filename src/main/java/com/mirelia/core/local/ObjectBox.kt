/*
 * Builds one ObjectBox database from the application context and hands out typed boxes for content
 * items and the three bookmark and read-item entity types. The top-level extensions delete
 * entities from any box: one removes a list of ids on the IO dispatcher, and the other deletes an
 * entity plus everything reachable through its public ToOne and ToMany fields, all inside one
 * write transaction.
 */
package com.mirelia.core.local

import android.content.Context
import com.mirelia.core.model.patron.entities.ContentItemEntity
import com.mirelia.core.model.patron.entities.MyObjectBox
import com.mirelia.core.model.patron.entities.bookmarks.BookmarkIdleItem
import com.mirelia.core.model.patron.entities.bookmarks.StoredBookmarkedContentitem
import com.mirelia.core.model.patron.entities.bookmarks.StoredReadContentitem
import dagger.hilt.android.qualifiers.ApplicationContext
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.awaitCallInTx
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@Singleton
class ObjectBox @Inject constructor(@ApplicationContext context: Context) {

    /**
     * Built once when the singleton is created; every box getter below reads from this one store.
     */
    val store: BoxStore =
        MyObjectBox.builder().androidContext(context.applicationContext).build()

    fun getContentStore(): Box<ContentItemEntity> = store.boxFor(ContentItemEntity::class.java)
    
    fun getBookmarkStore(): Box<StoredBookmarkedContentitem> = store.boxFor(
        StoredBookmarkedContentitem::class.java
    )
    
    fun getIdleBookmarkStore(): Box<BookmarkIdleItem> = store.boxFor(BookmarkIdleItem::class.java)
    
    fun getReadArticlesStore(): Box<StoredReadContentitem> = store.boxFor(
        StoredReadContentitem::class.java
    )
}

/**
 * Each id is removed by its own call, off the main thread; an empty list removes nothing.
 */
suspend fun Box<*>.removeListOfIds(ids: List<Long>) = withContext(Dispatchers.IO) {
    ids.forEach { remove(it) }
}

suspend fun Box<*>.cascadeRemoveWithTransaction(type: KClass<*>, id: Long, objectBox: ObjectBox) {
    try {
        // Running the whole recursion in one transaction means an exception aborts the cascade
        // instead of leaving part of the graph removed.
        objectBox.store.awaitCallInTx {
            cascadeRemove(type, id, objectBox)
        }
    } catch (exception: Exception) {
        // Errors are logged and swallowed, so the caller gets no signal that nothing was deleted.
        Timber.e(exception, "ObjectBox cascade delete")
    }
}

// Removes the entity and, through its public ToOne/ToMany relation fields, all related entities
private fun <T : Any> Box<T>.cascadeRemove(type: KClass<*>, id: Long, objectBox: ObjectBox) {
    val entity = this[id]
    // Only public fields, inherited ones included, are inspected; relations held in non-public
    // fields are not followed.
    type.java.fields.forEach { field ->
        when (val obj = field.get(entity)) {
            is ToOne<*> -> {
                if (!obj.isNull) {
                    val target = obj.target
                    // The box is picked from the target's runtime class, so the recursion works
                    // for any entity type.
                    val targetBox = objectBox.store.boxFor(target.javaClass)
                    targetBox.cascadeRemove(target.javaClass.kotlin, obj.targetId, objectBox)
                }
            }
            is ToMany<*> -> {
                if (obj.isNotEmpty()) {
                    // The box comes from the first element's class and is used for every element
                    // of the list.
                    obj.firstOrNull()?.let {
                        val targetBox = objectBox.store.boxFor(it.javaClass)
                        obj.forEach { target ->
                            val targetId = targetBox.getId(target!!)
                            targetBox.cascadeRemove(it.javaClass.kotlin, targetId, objectBox)
                        }
                    }
                }
            }
        }
    }
    // The parent is removed last, after its relations: for A to B to [C1, C2], the order is C1,
    // C2, B, then A.
    this.remove(id)
}
