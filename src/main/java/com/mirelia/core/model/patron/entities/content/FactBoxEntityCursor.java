/*
 * Writes FactBoxEntity objects into the ObjectBox store. The factory held by FactBoxEntity_
 * creates one cursor per transaction. put packs the layout string into a single native collect
 * call and copies the assigned ID back into the entity. It then applies pending changes of the
 * content list. The property ID cached in the static field comes from the layout Property declared
 * in FactBoxEntity_.
 */
package com.mirelia.core.model.patron.entities.content;

import com.mirelia.core.model.patron.entities.ContentEntity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link FactBoxEntity}. Used internally by ObjectBox; code should instead use
 * {@link io.objectbox.Box} or {@link io.objectbox.query.Query} for data access.
 */
@SuppressWarnings("unused")
public final class FactBoxEntityCursor extends Cursor<FactBoxEntity> {
    private final static int __ID_layout = FactBoxEntity_.layout.id;

    public FactBoxEntityCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
        super(tx, cursor, FactBoxEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(FactBoxEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("unused")
    @Override
    public final long put(FactBoxEntity entity) {
        String layout = entity.getLayout();
        // A property ID of 0 makes the collect call skip that slot, so a null layout is left out
        // rather than written as a value.
        int __id1 = layout != null ? __ID_layout : 0;

        // One call carries both PUT_FLAG_FIRST and PUT_FLAG_COMPLETE because every field fits into
        // it. It returns the object's ID, which is a new one when getObjectBoxId() was 0.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, layout, 0, null,
                0, null,
                0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        entity.setObjectBoxId(__assignedId);

        attachEntity(entity);
        // The content list is applied only after the owner has its ID, because the relation
        // entries need that ID as their source.
        checkApplyToManyToDb(entity.content, ContentEntity.class);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<FactBoxEntity> {
        @Override
        public Cursor<FactBoxEntity> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new FactBoxEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final FactBoxEntity_.FactBoxEntityIdGetter ID_GETTER = FactBoxEntity_.__ID_GETTER;

    private void attachEntity(FactBoxEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
