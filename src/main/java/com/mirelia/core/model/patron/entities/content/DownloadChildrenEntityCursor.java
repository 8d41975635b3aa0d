/*
 * Stores DownloadChildrenEntity objects through the store's native cursor. put first saves a
 * pending target of the relation to-one through a cursor for DownloadRelationEntity. It then sends
 * id, type and the relation's target id to the store in one collect call, writes the returned key
 * back onto the entity and binds the entity to the box store. The store gets this cursor type
 * through Factory, which DownloadChildrenEntity_ exposes.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class DownloadChildrenEntityCursor extends Cursor<DownloadChildrenEntity> {
    private static final DownloadChildrenEntity_.DownloadChildrenEntityIdGetter ID_GETTER = DownloadChildrenEntity_.__ID_GETTER;

    /**
     * Property ids are copied once from DownloadChildrenEntity_ and tag each value in the collect
     * call, so they must match the ids declared there.
     */
    private static final int __ID_id = DownloadChildrenEntity_.id.id;
    private static final int __ID_type = DownloadChildrenEntity_.type.id;
    private static final int __ID_relationId = DownloadChildrenEntity_.relationId.id;

    @SuppressWarnings("unused")
    public DownloadChildrenEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadChildrenEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DownloadChildrenEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    @SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
    public long put(DownloadChildrenEntity entity) {
        ToOne<DownloadRelationEntity> relationEntity = entity.relation;
        // Only a target that still needs saving is written first, so that it has a key before
        // getTargetId is read below; a target that is already stored is left alone.
        if (relationEntity != null && relationEntity.internalRequiresPutTarget()) {
            Cursor<DownloadRelationEntity> targetCursor = getRelationTargetCursor(DownloadRelationEntity.class);
            try {
                relationEntity.internalPutTarget(targetCursor);
            } finally {
                // Closing in finally releases the target cursor even when saving the target
                // throws.
                targetCursor.close();
            }
        }

        // no named indices

        String id = entity.getId();
        // A null string gets property id 0, which leaves that slot unused instead of writing a
        // value; for example, a null type gives typeIndex 0 and nothing is stored for type.
        int idIndex = id != null ? __ID_id : 0;
        String type = entity.getType();
        int typeIndex = type != null ? __ID_type : 0;
        // writes all properties in a single call
        long objectBoxId = Cursor.collect313311(cursor, entity.getObjectBoxId(), 3,
                idIndex, id,
                typeIndex, type,
                0, null, 0, null,
                __ID_relationId, entity.relation.getTargetId(),
                0, 0L, 0, 0L,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // The key the store returns is written back, so later code sees the stored key, and a
        // later put passes that key rather than the old one.
        entity.setObjectBoxId(objectBoxId);
        attachEntity(entity);
        return objectBoxId;
    }

    /**
     * Sets the entity's box store so that its relation can be resolved through the store after
     * this put.
     */
    private void attachEntity(DownloadChildrenEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<DownloadChildrenEntity> {
        @Override
        public Cursor<DownloadChildrenEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new DownloadChildrenEntityCursor(tx, cursor, boxStore);
        }
    }
}
