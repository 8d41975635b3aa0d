/*
 * Stores article content and a read history in two ObjectBox boxes, and runs every operation on
 * the IO dispatcher. Content is looked up by a numeric article id and converted back to an
 * article. Read entries are kept per article id, listed newest first, and joined with their
 * content by looking each id up again. Replacing or purging content goes through a cascading
 * removal, so related records are deleted along with the entity.
 */
package com.mirelia.core.local.content

import com.mirelia.core.local.ObjectBox
import com.mirelia.core.local.cascadeRemoveWithTransaction
import com.mirelia.core.model.SavedArticle
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.model.patron.entities.ContentItemEntity
import com.mirelia.core.model.patron.entities.ContentItemEntity_
import com.mirelia.core.model.patron.entities.bookmarks.StoredReadContentitem
import com.mirelia.core.model.patron.entities.bookmarks.StoredReadContentitem_
import com.mirelia.core.util.objectbox.toContentItem
import com.mirelia.core.util.objectbox.toEntity
import com.mirelia.core.wrapper.main.toDeepSeaArticle
import io.objectbox.Box
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ContentStorageImpl @Inject constructor(private val objectBox: ObjectBox): ContentStorage {

    private val contentBox: Box<ContentItemEntity> = objectBox.getContentStore()
    private val readArticleBox: Box<StoredReadContentitem> = objectBox.getReadArticlesStore()

    override suspend fun getContentItem(articleId: String): Article? {
        return withContext(Dispatchers.IO){

            // An id that is not an integer, such as "abc", returns null without a query; "42"
            // queries id 42L, and only the first match is converted.
            articleId.toIntOrNull()?.let {
                contentBox.query()
                    .equal(ContentItemEntity_.id, it.toLong())
                    .build()
                    .find()
                    .firstOrNull()
                    ?.toContentItem()
                    ?.toDeepSeaArticle()
            }
        }

    }

    override suspend fun getReadArticles(count: Int?): List<SavedArticle> {
        return withContext(Dispatchers.IO){
            // The whole box is loaded and sorted in memory by saveDate, newest first. A null count
            // returns every entry; count 2 with five entries returns the two newest; a negative
            // count makes take throw. Each entry runs its own content query, so its content is
            // null when the article is not cached.
            val all = readArticleBox.all.sortedByDescending { it.saveDate }
            count?.let { all.take(it) }?.map {
                SavedArticle(it.articleId, it.saveDate, getContentItem(it.articleId.toString()))
            }?: all.map {
                SavedArticle(it.articleId, it.saveDate, getContentItem(it.articleId.toString()))

            }
        }
    }

    override suspend fun getReadArticlesWithoutContentItem(): List<SavedArticle> {
        return withContext(Dispatchers.IO){
                // Entries keep the box order and carry null content, which avoids one content
                // query per entry.
                readArticleBox.all.map { SavedArticle(it.articleId, it.saveDate, null) }
        }
    }

    override suspend fun removeReadArticle(articleId: Int) {
        return withContext(Dispatchers.IO){
                // Every entry with this article id is removed, not just one.
                readArticleBox.query().equal(StoredReadContentitem_.articleId, articleId.toLong())
                    .build()
                    .remove()
            Timber.d("Removed read Article $articleId")

        }
    }

    override suspend fun readArticle(articleId: Int, articleKicker: String) {
        return withContext(Dispatchers.IO){

            val readContentItem = StoredReadContentitem(articleId)
            val existingEntries = readArticleBox.query().equal(StoredReadContentitem_.articleId, articleId.toLong())
                .build().find()
            // An earlier entry for the same id is deleted first, so rereading an article leaves
            // one entry instead of a duplicate.
            if (existingEntries.isNotEmpty()) {
                removeReadArticle(articleId)
            }
            readArticleBox.put(readContentItem)
            Timber.d("Read Article: $articleId")
        }
    }

    override suspend fun saveContentItem(contentItem: ContentItem) {
        return withContext(Dispatchers.IO){
            // Items with no content and no gallery items are skipped, unless their type is
            // "package". For example, a package with empty content and no gallery items still gets
            // saved.
            if ((contentItem.content.isNullOrEmpty() && contentItem.type != "package")
                && contentItem.galleryItems.isNullOrEmpty()){
                return@withContext
            }
            val query = contentBox.query().equal(ContentItemEntity_.id, contentItem.id.toLong()).build()
            // findFirstId returns 0 when nothing matches. A nonzero id means a stored record
            // exists, and it is cascade-removed before the new entity is put.
            val existingRecordId = query.findFirstId()
            if (existingRecordId != 0L) {
                contentBox.cascadeRemoveWithTransaction(ContentItemEntity::class, existingRecordId, objectBox)
            }
            contentBox.put(contentItem.toEntity())
        }
    }

    override suspend fun deleteOldContentItems(purgeTime: Long) {
        withContext(Dispatchers.IO) {
            // Selects entities with cacheTimeMillis older than now minus purgeTime; a purgeTime of
            // 86_400_000 selects items cached more than a day ago.
            val internalStoredArticleIds = contentBox
                .query()
                .less(
                    ContentItemEntity_.cacheTimeMillis,
                    System.currentTimeMillis() - purgeTime
                )
                .build()
                .findIds()

            for (id in internalStoredArticleIds) {
                contentBox.cascadeRemoveWithTransaction(ContentItemEntity::class, id, objectBox)
            }

            // Past 200,000,000 bytes the size is only logged as an error; nothing is deleted
            // because of it.
            if (objectBox.store.sizeOnDisk() > 200_000000){
                Timber.e("Objectbox storage is ${objectBox.store.sizeOnDisk()} Bytes big")
            }
        }
    }
}
