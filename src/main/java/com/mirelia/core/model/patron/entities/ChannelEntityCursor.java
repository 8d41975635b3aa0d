/*
 * Writes ChannelEntity objects into the ObjectBox store. put collects the four strings and the
 * object's id into one collect400000 call flagged both first and complete. It then stores the
 * returned id on the entity. The nested Factory lets ChannelEntity_ create this cursor for a
 * transaction.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link ChannelEntity}.
 */
public final class ChannelEntityCursor extends Cursor<ChannelEntity> {
    // Property IDs from ChannelEntity_.
    private static final ChannelEntity_.ChannelEntityIdGetter ID_GETTER = ChannelEntity_.__ID_GETTER;
    /**
     * This is the id of the String property named id. It is not the record key, which is
     * objectBoxId.
     */
    private static final int __ID_id = ChannelEntity_.id.id;
    private static final int __ID_path = ChannelEntity_.path.id;
    private static final int __ID_uniqueName = ChannelEntity_.uniqueName.id;
    private static final int __ID_name = ChannelEntity_.name.id;

    public ChannelEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChannelEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ChannelEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ChannelEntity entity) {
        String id = entity.getId();
        // A null string gets property id 0, so collect400000 stores nothing for it. The same holds
        // for the next three fields.
        int __id1 = id != null ? __ID_id : 0;
        String path = entity.getPath();
        int __id2 = path != null ? __ID_path : 0;
        String uniqueName = entity.getUniqueName();
        int __id3 = uniqueName != null ? __ID_uniqueName : 0;
        String name = entity.getName();
        int __id4 = name != null ? __ID_name : 0;

        // Primary property.
        long objectBoxId = collect400000(cursor, entity.getObjectBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, id, __id2, path, __id3, uniqueName, __id4, name);

        // The store assigns a new id when getObjectBoxId returned 0. Writing it back makes a later
        // put update that record.
        entity.setObjectBoxId(objectBoxId);

        return objectBoxId;
    }


    static final class Factory implements CursorFactory<ChannelEntity> {
        @Override
        public Cursor<ChannelEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChannelEntityCursor(tx, cursor, boxStore);
        }
    }
}
