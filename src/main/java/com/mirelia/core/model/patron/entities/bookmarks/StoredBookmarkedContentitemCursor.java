/*
 * Writes StoredBookmarkedContentitem objects to the ObjectBox store. put passes the save date,
 * article id and download flag, with their property ids from StoredBookmarkedContentitem_, to one
 * native call that takes four long slots. It then sets the returned id on the object, and the
 * nested factory builds the cursor for a transaction.
 */
package com.mirelia.core.model.patron.entities.bookmarks;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class StoredBookmarkedContentitemCursor extends Cursor<StoredBookmarkedContentitem> {
    private final static StoredBookmarkedContentitem_.StoredBookmarkedContentitemIdGetter ID_GETTER = StoredBookmarkedContentitem_.__ID_GETTER;


    private final static int __ID_articleId = StoredBookmarkedContentitem_.articleId.id;
    private final static int __ID_saveDate = StoredBookmarkedContentitem_.saveDate.id;
    private final static int __ID_correspondingArticleDownloaded = StoredBookmarkedContentitem_.correspondingArticleDownloaded.id;

    public StoredBookmarkedContentitemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StoredBookmarkedContentitem_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(StoredBookmarkedContentitem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(StoredBookmarkedContentitem entity) {
        long insertedId;
        // The boolean is stored as 1 or 0 in a long slot, and the fourth slot gets id 0 so it is
        // skipped. Flag 3 marks this call as both first and complete.
        insertedId = collect004000(cursor, entity.getObjectBoxId(), 3, __ID_saveDate, entity.getSaveDate(), __ID_articleId, entity.getArticleId(), __ID_correspondingArticleDownloaded, entity.getCorrespondingArticleDownloaded() ? 1 : 0, 0,
                0);


        entity.setObjectBoxId(insertedId);
        return insertedId;
    }

    static final class Factory implements CursorFactory<StoredBookmarkedContentitem> {
        @Override
        public Cursor<StoredBookmarkedContentitem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StoredBookmarkedContentitemCursor(tx, cursor, boxStore);
        }
    }
}
