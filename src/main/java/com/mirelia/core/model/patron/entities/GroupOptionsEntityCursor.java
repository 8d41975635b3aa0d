/*
 * Writes GroupOptionsEntity objects into the store. The nested factory builds a cursor over a
 * transaction, and put sends the key and value strings in one collect call, then sets the returned
 * id on the object.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class GroupOptionsEntityCursor extends Cursor<GroupOptionsEntity> {
    static final class Factory implements CursorFactory<GroupOptionsEntity> {
        @Override
        public Cursor<GroupOptionsEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new GroupOptionsEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final GroupOptionsEntity_.GroupOptionsEntityIdGetter ID_GETTER = GroupOptionsEntity_.__ID_GETTER;


    /**
     * Model ids cached once from GroupOptionsEntity_, 1 for key and 2 for value, so put does not
     * look them up on each call.
     */
    private final static int __ID_key = GroupOptionsEntity_.key.id;
    private final static int __ID_value = GroupOptionsEntity_.value.id;

    public GroupOptionsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GroupOptionsEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(GroupOptionsEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the inserted object
     */
    @Override
    public final long put(GroupOptionsEntity entity) {
        String key = entity.getKey();
        // A null string is sent with property id 0, so no value is written for that field.
        int __id1 = key != null ? __ID_key : 0;
        String value = entity.getValue();
        int __id2 = value != null ? __ID_value : 0;

        // Two strings fit in this call's string slots, so FIRST and COMPLETE go together in one
        // call. Every other slot gets id 0 and carries nothing.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, key, __id2, value, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // Writing the returned id back means a later put of the same object passes this id as its
        // key.
        entity.setObjectBoxId(__assignedId);

        return __assignedId;
    }
}
