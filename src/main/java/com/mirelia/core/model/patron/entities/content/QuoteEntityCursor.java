/*
 * Writes QuoteEntity objects into an ObjectBox store. QuoteEntity_ hands out the nested Factory,
 * which creates this cursor for a transaction. put sends the three string fields under property
 * ids cached from QuoteEntity_, then copies the id that the store returns back onto the entity.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "QuoteEntity".
 */
public final class QuoteEntityCursor extends Cursor<QuoteEntity> {
    static final class Factory implements CursorFactory<QuoteEntity> {
        @Override
        public Cursor<QuoteEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new QuoteEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final QuoteEntity_.QuoteEntityIdGetter ID_GETTER = QuoteEntity_.__ID_GETTER;

    /**
     * Read once when the class loads, from the Property constants in QuoteEntity_; put uses them
     * to label each value it sends.
     */
    private final static int __ID_quote = QuoteEntity_.quote.id;
    private final static int __ID_quotee = QuoteEntity_.quotee.id;
    private final static int __ID_quoteeAttribute = QuoteEntity_.quoteeAttribute.id;

    public QuoteEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, QuoteEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(QuoteEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(QuoteEntity entity) {
        String quote = entity.getQuote();
        // A null string gets id 0, which makes the collect call skip that slot. For example, a
        // non-null quote gives __id1 = 1 while a null quotee leaves __id2 at 0.
        int __id1 = quote != null ? __ID_quote : 0;
        String quotee = entity.getQuotee();
        int __id2 = quotee != null ? __ID_quotee : 0;
        String quoteeAttribute = entity.getQuoteeAttribute();
        int __id3 = quoteeAttribute != null ? __ID_quoteeAttribute : 0;

        // A single call carries every field, so flag 3 marks it as both the opening and closing
        // part of the put; the unused slots are zero ids with empty values.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), 3,
                __id1, quote, __id2, quotee, __id3, quoteeAttribute,
                0, null, 0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        // Writes the returned id back, so an object put with id 0 keeps its new id and a later put
        // of it updates that row instead of adding one.
        entity.setObjectBoxId(__assignedId);

        return __assignedId;
    }
}
