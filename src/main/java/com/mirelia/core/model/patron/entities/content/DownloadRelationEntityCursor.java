/*
 * Stores DownloadRelationEntity objects, each with a link string and a to-one link to a
 * DownloadFieldsEntity. put first saves a pending fields target through a DownloadFieldsEntity
 * cursor, then sends hrefDownload and the target's id to the store in one collect call. It then
 * writes the returned key back onto the entity and binds the entity to the store. Factory lets
 * DownloadRelationEntity_ supply this cursor to the store.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class DownloadRelationEntityCursor extends Cursor<DownloadRelationEntity> {
    private static final DownloadRelationEntity_.DownloadRelationEntityIdGetter ID_GETTER = DownloadRelationEntity_.__ID_GETTER;

    private static final int __ID_hrefDownload = DownloadRelationEntity_.hrefDownload.id;
    private static final int __ID_fieldsId = DownloadRelationEntity_.fieldsId.id;

    @SuppressWarnings("unused")
    public DownloadRelationEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadRelationEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DownloadRelationEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    public long put(DownloadRelationEntity entity) {
        ToOne<DownloadFieldsEntity> relationEntity = entity.fields;
        // Only a fields target that still needs saving is written first, so that getTargetId below
        // has its key; a target that is already stored is skipped.
        if (relationEntity != null && relationEntity.internalRequiresPutTarget()) {
            Cursor<DownloadFieldsEntity> targetCursor = getRelationTargetCursor(DownloadFieldsEntity.class);
            try {
                relationEntity.internalPutTarget(targetCursor);
            } finally {
                // Closing in finally releases the target cursor even if saving the target fails.
                targetCursor.close();
            }
        }


        String hrefDownload = entity.getHrefDownload();
        // A null hrefDownload gets property id 0, so that slot is left unused instead of written.
        int hrefDownloadIndex = hrefDownload != null ? __ID_hrefDownload : 0;

        // writes all properties in a single call
        long objectBoxId = Cursor.collect313311(cursor, entity.getObjectBoxId(), 3,
                hrefDownloadIndex, hrefDownload,
                0, null, 0, null, 0, null,
                __ID_fieldsId, entity.fields.getTargetId(),
                0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // The key from the store is written back, so a later put passes the stored key rather than
        // the old one.
        entity.setObjectBoxId(objectBoxId);
        attachEntity(entity);
        return objectBoxId;
    }

    /**
     * Gives the entity the box store, so its fields relation can be resolved after this put.
     */
    private void attachEntity(DownloadRelationEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Builds a new cursor for each transaction and native cursor handle the store passes in.
     */
    static final class Factory implements CursorFactory<DownloadRelationEntity> {
        @Override
        public Cursor<DownloadRelationEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadRelationEntityCursor(tx, cursor, boxStore);
        }
    }
}
