/*
 * Writes StoredReadContentitem objects to the ObjectBox store. put passes the save date and
 * article id, with their property ids from StoredReadContentitem_, to one native call and then
 * sets the returned id on the object. The nested factory builds the cursor for a transaction.
 */
package com.mirelia.core.model.patron.entities.bookmarks;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class StoredReadContentitemCursor extends Cursor<StoredReadContentitem> {
    private final static StoredReadContentitem_.StoredReadContentitemIdGetter ID_GETTER = StoredReadContentitem_.__ID_GETTER;


    private final static int __ID_articleId = StoredReadContentitem_.articleId.id;
    private final static int __ID_saveDate = StoredReadContentitem_.saveDate.id;

    public StoredReadContentitemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StoredReadContentitem_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(StoredReadContentitem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(StoredReadContentitem entity) {
        long insertedId;
        // Only two of the four long slots are used; the other two carry id 0 and are skipped. An
        // objectBoxId of 0 makes the store assign a new id.
        insertedId = collect004000(cursor, entity.getObjectBoxId(), 3, __ID_saveDate, entity.getSaveDate(), __ID_articleId, entity.getArticleId(), 0, 0, 0,
                0);

        entity.setObjectBoxId(insertedId);
        return insertedId;
    }

    static final class Factory implements CursorFactory<StoredReadContentitem> {
        @Override
        public Cursor<StoredReadContentitem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StoredReadContentitemCursor(tx, cursor, boxStore);
        }
    }
}
