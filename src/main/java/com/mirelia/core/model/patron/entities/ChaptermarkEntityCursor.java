/*
 * Writes ChaptermarkEntity objects into the ObjectBox store. put sends title and start with the
 * object's id in one collect313311 call flagged both first and complete, and stores the returned
 * id on the entity. Every other slot of that call is given id 0, so it is ignored. The nested
 * Factory lets ChaptermarkEntity_ create this cursor.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link ChaptermarkEntity}.
 */
public final class ChaptermarkEntityCursor extends Cursor<ChaptermarkEntity> {
    // Property IDs from ChaptermarkEntity_.
    private static final ChaptermarkEntity_.ChaptermarkEntityIdGetter ID_GETTER = ChaptermarkEntity_.__ID_GETTER;
    private static final int __ID_title = ChaptermarkEntity_.title.id;
    /**
     * start is a String property, so it takes a string slot in collect313311 and not a numeric
     * one.
     */
    private static final int __ID_start = ChaptermarkEntity_.start.id;

    public ChaptermarkEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ChaptermarkEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ChaptermarkEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ChaptermarkEntity entity) {
        String title = entity.getTitle();
        // A null title or start gets id 0, so nothing is stored for that property.
        int __id1 = title != null ? __ID_title : 0;

        String start = entity.getStart();
        int __id2 = start != null ? __ID_start : 0;

        // Primary property.
        long objectBoxId = collect313311(
                cursor, entity.getObjectBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, title, __id2, start,
                0, null, 0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        // An incoming id of 0 makes the store assign a new id. Writing it back makes the next put
        // update that record.
        entity.setObjectBoxId(objectBoxId);

        return objectBoxId;
    }


    static final class Factory implements CursorFactory<ChaptermarkEntity> {
        @Override
        public Cursor<ChaptermarkEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ChaptermarkEntityCursor(tx, cursor, boxStore);
        }
    }
}
