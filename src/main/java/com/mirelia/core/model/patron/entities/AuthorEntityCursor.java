/*
 * Writes AuthorEntity objects into the ObjectBox store and reads their ids, using the property ids
 * held in AuthorEntity_. put sends one object through two collect calls. The first call is flagged
 * PUT_FLAG_FIRST and carries the four strings. The second is flagged PUT_FLAG_COMPLETE and carries
 * the boolean and the object's id, and it returns the stored id. The nested Factory is how
 * AuthorEntity_ builds a cursor for a transaction.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link AuthorEntity}.
 */
public final class AuthorEntityCursor extends Cursor<AuthorEntity> {
    // Property IDs from AuthorEntity_.
    private static final AuthorEntity_.AuthorEntityIdGetter ID_GETTER = AuthorEntity_.__ID_GETTER;
    /**
     * Ids are read once from AuthorEntity_, so they always match the store model; for example,
     * authorId is 7, not its ordinal 3.
     */
    private static final int __ID_name = AuthorEntity_.name.id;
    private static final int __ID_username = AuthorEntity_.username.id;
    private static final int __ID_image = AuthorEntity_.image.id;
    private static final int __ID_authorId = AuthorEntity_.authorId.id;
    private static final int __ID_canBeFollowed = AuthorEntity_.canBeFollowed.id;

    public AuthorEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AuthorEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(AuthorEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(AuthorEntity entity) {
        String name = entity.getName();
        // A null string gets id 0, so the collect call leaves that property out instead of storing
        // a value.
        int __id1 = name != null ? __ID_name : 0;
        String username = entity.getUsername();
        int __id2 = username != null ? __ID_username : 0;
        String image = entity.getImage();
        int __id3 = image != null ? __ID_image : 0;
        String authorId = entity.getAuthorId();
        int __id7 = authorId != null ? __ID_authorId : 0;

        // The key here is 0 because only the final PUT_FLAG_COMPLETE call carries the object's id.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, name, __id2, username, __id3, image, __id7, authorId);

        // Primary property.
        long objectBoxId = entity.getObjectBoxId();
        
        boolean canBeFollowed = entity.getCanBeFollowed();
        int __id5 = __ID_canBeFollowed;
        // The boolean goes through a long slot as 1 or 0, and the trailing zero ids mark unused
        // slots. An incoming id of 0 makes the store assign a new one.
        objectBoxId = collect004000(cursor, objectBoxId, PUT_FLAG_COMPLETE, __id5, canBeFollowed ? 1 : 0, 0, 0, 0, 0, 0, 0);

        // Writing the id back makes a later put of this object update the same record rather than
        // add another.
        entity.setObjectBoxId(objectBoxId);

        return objectBoxId;
    }


    static final class Factory implements CursorFactory<AuthorEntity> {
        @Override
        public Cursor<AuthorEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AuthorEntityCursor(tx, cursor, boxStore);
        }
    }
}
