/*
 * Stores DownloadFieldsEntity objects, each with title and description strings. put sends both
 * strings to the store in one collect call, writes the returned key back onto the entity and binds
 * the entity to the store. Then it applies pending changes of the metadata to-many list, which
 * links to DownloadMetadataEntity rows. Factory is how DownloadFieldsEntity_ hands this cursor
 * type to the store.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DownloadFieldsEntityCursor extends Cursor<DownloadFieldsEntity> {
    private static final DownloadFieldsEntity_.DownloadFieldsEntityIdGetter ID_GETTER = DownloadFieldsEntity_.__ID_GETTER;

    private static final int __ID_title = DownloadFieldsEntity_.title.id;
    private static final int __ID_description = DownloadFieldsEntity_.description.id;

    @SuppressWarnings("unused")
    public DownloadFieldsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadFieldsEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DownloadFieldsEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    public long put(DownloadFieldsEntity entity) {

        // no to-one relations

        // no named indices

        String title = entity.getTitle();
        // A null title or description gets property id 0, so that slot is left unused rather than
        // written.
        int titleIndex = title != null ? __ID_title : 0;
        String description = entity.getDescription();
        int descriptionIndex = description != null ? __ID_description : 0;
        // writes all properties in a single call
        long objectBoxId = Cursor.collect313311(cursor, entity.getObjectBoxId(), 3,
                titleIndex, title,
                descriptionIndex, description,
                0, null, 0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // The key is set before the to-many step below, since links from this entity to its
        // metadata rows need the entity's key.
        entity.setObjectBoxId(objectBoxId);
        attachEntity(entity);

        // Applies pending changes of the metadata list to DownloadMetadataEntity rows, inside the
        // same transaction as this put.
        checkApplyToManyToDb(entity.metadata, DownloadMetadataEntity.class);
        return objectBoxId;
    }

    /**
     * Gives the entity the box store, so its metadata list can be loaded after this put.
     */
    private void attachEntity(DownloadFieldsEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Builds a new cursor for the given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<DownloadFieldsEntity> {
        @Override
        public Cursor<DownloadFieldsEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadFieldsEntityCursor(tx, cursor, boxStore);
        }
    }
}
