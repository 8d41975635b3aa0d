/*
 * Writes BadgeEntity objects into the ObjectBox store. put passes text through unchanged and turns
 * the Badge.Type into a String with BadgeTypeConverter. It then sends both values with the
 * object's id in a single collect313311 call flagged both first and complete. The returned id is
 * written back to the entity. The nested Factory lets BadgeEntity_ create this cursor.
 */
package com.mirelia.core.model.patron.entities;

import com.mirelia.core.model.patron.contentitem.Badge;
import com.mirelia.core.util.objectbox.converter.BadgeTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for {@link BadgeEntity}.
 */
public final class BadgeEntityCursor extends Cursor<BadgeEntity> {
    // Property IDs from BadgeEntity_.
    private static final BadgeEntity_.BadgeEntityIdGetter ID_GETTER = BadgeEntity_.__ID_GETTER;
    /**
     * Ids come from BadgeEntity_, so they follow the model's property ids: 1 for text and 2 for
     * type.
     */
    private static final int __ID_text = BadgeEntity_.text.id;
    private static final int __ID_type = BadgeEntity_.type.id;

    public BadgeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BadgeEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BadgeEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(BadgeEntity entity) {
        String text = entity.getText();
        // A null text gets id 0, so the collect call stores nothing for it.
        int __id1 = text != null ? __ID_text : 0;

        Badge.Type type = entity.getType();
        int __id2 = type != null ? __ID_type : 0;
        // The converter runs only for a non-null type. A null type leaves both the id and the
        // value empty, so nothing is stored.
        String __converted2 = __id2 != 0? typeConverter.convertToDatabaseValue(type) : null;

        // Primary property.
        long objectBoxId = collect313311(
                cursor, entity.getObjectBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, text, __id2, __converted2,
                0, null, 0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0f,
                0, 0.0);

        // The store assigns a fresh id when the incoming one is 0. Storing it on the entity makes
        // the next put update that record.
        entity.setObjectBoxId(objectBoxId);

        return objectBoxId;
    }

    /**
     * An instance field initializer, so it is set during construction and is ready before put
     * runs, even though it is declared after that method.
     */
    private final BadgeTypeConverter typeConverter = new BadgeTypeConverter();

    static final class Factory implements CursorFactory<BadgeEntity> {
        @Override
        public Cursor<BadgeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new BadgeEntityCursor(tx, cursor, boxStore);
        }
    }
}
