/*
 * Gives ObjectBox the metadata for QuoteEntity: the store name, the type id, a Property for each
 * of its three strings and for its long id, the id getter and the cursor factory.
 * QuoteEntityCursor copies the Property ids from here when it loads, and it shares the id getter.
 * Static fields depend on textual order, which is why __INSTANCE sits ahead of the properties that
 * reference it.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * All properties to run queries and build projections.
 */
public final class QuoteEntity_ implements EntityInfo<QuoteEntity> {

    public static final String __DB_NAME = "QuoteEntity";

    public static final int __ENTITY_ID = 42;

    public static final String __ENTITY_NAME = "QuoteEntity";

    public static final Class<QuoteEntity> __ENTITY_CLASS = QuoteEntity.class;

    public static final CursorFactory<QuoteEntity> __CURSOR_FACTORY = new QuoteEntityCursor.Factory();

    /**
     * Package-private so that QuoteEntityCursor can share this one instance.
     */
    static final QuoteEntityIdGetter __ID_GETTER = new QuoteEntityIdGetter();

    public final static QuoteEntity_ __INSTANCE = new QuoteEntity_();
 
    /**
     * Ordinal 0 and property id 1; the cursor's __ID_quote takes the id, not the ordinal.
     */
    public final static Property<QuoteEntity> quote = new Property<>(__INSTANCE, 0, 1, String.class, "quote");

    public final static Property<QuoteEntity> quotee = new Property<>(__INSTANCE, 1, 2, String.class, "quotee");

    public final static Property<QuoteEntity> quoteeAttribute = new Property<>(__INSTANCE, 2, 3, String.class, "quoteeAttribute");

    /**
     * Flagged as the id property; it holds the row id that the cursor's put writes back into the
     * entity.
     */
    public final static Property<QuoteEntity> objectBoxId = new Property<>(__INSTANCE, 3, 4, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Listed in ordinal order 0 to 3, so each index matches the ordinal given to that Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<QuoteEntity>[] __ALL_PROPERTIES = new Property[]{
            quote,
            quotee,
            quoteeAttribute,
            objectBoxId
    };

    public final static Property<QuoteEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<QuoteEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<QuoteEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<QuoteEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<QuoteEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<QuoteEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    static final class QuoteEntityIdGetter implements IdGetter<QuoteEntity> {

        /**
         * QuoteEntityCursor.getId delegates here, so both the cursor and the store read the id
         * from getObjectBoxId.
         */
        @Override
        public long getId(QuoteEntity object) {
            return object.getObjectBoxId();
        }
    }

}
