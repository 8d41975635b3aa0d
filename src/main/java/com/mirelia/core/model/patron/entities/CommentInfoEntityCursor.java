/*
 * Writes CommentInfoEntity objects into the ObjectBox store. Both values are primitives and can
 * never be null, so put always stores both. It sends them with the object's id in one
 * collect004000 call flagged both first and complete, then writes the returned id back. The nested
 * Factory lets CommentInfoEntity_ create this cursor.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link CommentInfoEntity}.
 */
public final class CommentInfoEntityCursor extends Cursor<CommentInfoEntity> {
    // Property IDs from CommentInfoEntity_.
    private static final CommentInfoEntity_.CommentInfoEntityIdGetter ID_GETTER = CommentInfoEntity_.__ID_GETTER;
    /**
     * From CommentInfoEntity_: showComments has id 6 and commentCount has id 7.
     */
    private static final int __ID_showComments = CommentInfoEntity_.showComments.id;
    private static final int __ID_commentCount = CommentInfoEntity_.commentCount.id;

    public CommentInfoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CommentInfoEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CommentInfoEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(CommentInfoEntity entity) {
        // Primary property.
        long objectBoxId = entity.getObjectBoxId();
        
        int commentCount = entity.getCommentCount();
        // commentCount goes in the first numeric slot and showComments in the second. Each value
        // travels with its own property id, so the slot order does not decide where a value lands.
        int __id2 = __ID_commentCount;

        boolean showComments = entity.getShowComments();
        int __id1 = __ID_showComments;
        // The boolean is sent as 1 or 0, and the last two zero ids leave the remaining slots
        // unused. The store assigns a new id if objectBoxId was 0.
        objectBoxId = collect004000(cursor, objectBoxId, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, commentCount, __id1, showComments ? 1 : 0, 0, 0, 0, 0);

        // Storing the returned id makes a later put of this object update the same record.
        entity.setObjectBoxId(objectBoxId);

        return objectBoxId;
    }


    static final class Factory implements CursorFactory<CommentInfoEntity> {
        @Override
        public Cursor<CommentInfoEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CommentInfoEntityCursor(tx, cursor, boxStore);
        }
    }
}
