/*
 * Stores DownloadMetadataEntity key and value strings. put sends both strings to the store in one
 * collect call and writes the returned key back onto the entity. Unlike the other cursors here, it
 * saves no relations and does not bind the entity to the box store. Factory lets
 * DownloadMetadataEntity_ supply this cursor.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class DownloadMetadataEntityCursor extends Cursor<DownloadMetadataEntity> {
    private static final DownloadMetadataEntity_.DownloadMetadataEntityIdGetter ID_GETTER = DownloadMetadataEntity_.__ID_GETTER;

    private static final int __ID_key = DownloadMetadataEntity_.key.id;
    private static final int __ID_value = DownloadMetadataEntity_.value.id;

    @SuppressWarnings("unused")
    public DownloadMetadataEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadMetadataEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DownloadMetadataEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    public long put(DownloadMetadataEntity entity) {

        // no to-one relations

        // no named indices

        String key = entity.getKey();
        // A null key or value gets property id 0, so that slot is not written; for example, a null
        // value gives valueIndex 0.
        int keyIndex = key != null ? __ID_key : 0;
        String value = entity.getValue();
        int valueIndex = value != null ? __ID_value : 0;
        // writes all properties in a single call
        long objectBoxId = Cursor.collect313311(cursor, entity.getObjectBoxId(), 3,
                keyIndex, key,
                valueIndex, value,
                0, null, 0, null,
                0, 0L, 0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // The returned key is stored on the entity, which is also what getId later reads through
        // ID_GETTER.
        entity.setObjectBoxId(objectBoxId);

        return objectBoxId;
    }

    /**
     * Builds a cursor for the given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<DownloadMetadataEntity> {
        @Override
        public Cursor<DownloadMetadataEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadMetadataEntityCursor(tx, cursor, boxStore);
        }
    }
}
