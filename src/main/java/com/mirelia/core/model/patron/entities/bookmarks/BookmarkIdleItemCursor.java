/*
 * Writes BookmarkIdleItem objects to the ObjectBox store. put converts the status and passes it,
 * with the article id and their property ids from BookmarkIdleItem_, to one native collect call.
 * It then stores the returned id back on the object.
 */
package com.mirelia.core.model.patron.entities.bookmarks;

import com.mirelia.core.util.objectbox.converter.IdleBookmarkConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BookmarkIdleItemCursor extends Cursor<BookmarkIdleItem> {
    private static final BookmarkIdleItem_.BookmarkIdleItemIdGetter ID_GETTER = BookmarkIdleItem_.__ID_GETTER;


    private final static int __ID_articleId = BookmarkIdleItem_.articleId.id;
    private final static int __ID_status = BookmarkIdleItem_.status.id;
    private final IdleBookmarkConverter statusConverter = new IdleBookmarkConverter();

    public BookmarkIdleItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BookmarkIdleItem_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BookmarkIdleItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(BookmarkIdleItem entity) {
        BookmarkStatus status = entity.getStatus();
        // Property id 0 tells collect to skip that slot, so a null status is not written and the
        // converter is never called for it.
        int __id1 = status != null ? __ID_status : 0;
        String __converted1 = __id1 != 0 ? statusConverter.convertToDatabaseValue(status) : null;


        long insertedId;
        // Flag 3 marks this single call as both the first and the complete chunk of the object.
        // The int articleId travels in a long slot, and all unused slots carry id 0 so they are
        // ignored.
        insertedId = collect313311(cursor, entity.getObjectBoxId(), 3, __id1, __converted1, 0, null, 0, null, 0, null,
                        __ID_articleId, entity.getArticleId(), 0, 0,
                        0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0);


        // Keeps the object's id in step with the store, so a second put of the same object updates
        // it instead of adding another.
        entity.setObjectBoxId(insertedId);
        return insertedId;
    }

    static final class Factory implements CursorFactory<BookmarkIdleItem> {
        @Override
        public Cursor<BookmarkIdleItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BookmarkIdleItemCursor(tx, cursor, boxStore);
        }
    }
}
