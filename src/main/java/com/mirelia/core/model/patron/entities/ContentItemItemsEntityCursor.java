/*
 * Writes ContentItemItemsEntity objects into the store. put sends the current key and numFound
 * through one native collect call, writes the returned key back onto the object, gives it the
 * cursor's store, then saves pending changes to its contents list. Factory lets the store build a
 * cursor for a given transaction.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ContentItemItemsEntityCursor extends Cursor<ContentItemItemsEntity> {
    private static final ContentItemItemsEntity_.ContentItemItemsEntityIdGetter ID_GETTER = ContentItemItemsEntity_.__ID_GETTER;



    /**
     * Model property id of numFound, read once from the metadata class and reused on every put.
     */
    private static final int __ID_numFound = ContentItemItemsEntity_.numFound.id;

    public ContentItemItemsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ContentItemItemsEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ContentItemItemsEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ContentItemItemsEntity entity) {
        // numFound is the only filled property and value pair; the later pairs pass property id 0
        // and carry nothing.
        long __assignedId = collect004000(cursor, entity.getObjectBoxId(), 3,
                __ID_numFound, entity.getNumFound(), 0, 0L, 0, 0L,
                0, 0L);
        entity.setObjectBoxId(__assignedId);

        attachEntity(entity);
        // Runs after the key is set, because the links from contents back to this object need its
        // key.
        checkApplyToManyToDb(entity.contents, ContentItemEntity.class);
        return __assignedId;
    }

    private void attachEntity(ContentItemItemsEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<ContentItemItemsEntity> {
        @Override
        public Cursor<ContentItemItemsEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new ContentItemItemsEntityCursor(tx, cursorHandle, boxStore);
        }
    }
}
