/*
 * Writes TableFieldsEntity objects into an ObjectBox store. put reads the name and value strings
 * and passes them, with their property ids, to the native collector in a single call. It then
 * writes the returned key back onto the entity. The nested factory is what the entity info hands
 * to ObjectBox to build this cursor inside a transaction.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Generated ObjectBox cursor for {@link TableFieldsEntity}.
 */
public final class TableFieldsEntityCursor extends Cursor<TableFieldsEntity> {
    private final static TableFieldsEntity_.TableFieldsEntityIdGetter ID_GETTER = TableFieldsEntity_.__ID_GETTER;

    private final static int __ID_name = TableFieldsEntity_.name.id;
    private final static int __ID_value = TableFieldsEntity_.value.id;

    public TableFieldsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TableFieldsEntity_.__INSTANCE, boxStore);
    }

    @Override
    @SuppressWarnings("unchecked")
    public long getId(TableFieldsEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(TableFieldsEntity entity) {
        String name = entity.getName();
        // A null string gets property id 0, which tells the collector to skip that slot, so the
        // property is stored as absent rather than as a value; the same rule applies to value
        // below.
        int __id1 = name != null ? __ID_name : 0;
        String value = entity.getValue();
        int __id2 = value != null ? __ID_value : 0;

        // The two flags mark this call as both the first and the last chunk, so every property of
        // the entity goes in this one call; the key that comes back is the stored id.
        long __key = collect313311(cursor, entity.getObjectBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, name, __id2, value, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setObjectBoxId(__key);
        return __key;
    }

    static final class Factory implements CursorFactory<TableFieldsEntity> {
        @Override
        public Cursor<TableFieldsEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TableFieldsEntityCursor(tx, cursor, boxStore);
        }
    }
}
