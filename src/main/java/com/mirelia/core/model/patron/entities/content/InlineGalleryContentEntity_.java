/*
 * Describes the InlineGalleryContentEntity type to ObjectBox: the store name, the numeric type id,
 * one Property per persisted field, which field is the id, how to read that id from an object, and
 * which factory builds cursors for the type. Java runs static fields in textual order, so the
 * shared __INSTANCE exists before the Property constants that point to it. The array and the id
 * alias come after the properties they name. Query code names fields through the public Property
 * constants, and the EntityInfo getters at the bottom return these same constants on every call.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * All properties to run queries and build projections.
 */
public final class InlineGalleryContentEntity_ implements EntityInfo<InlineGalleryContentEntity> {

    public static final String __DB_NAME = "InlineGalleryContentEntity";

    /**
     * Identifies this type to the store separately from its name, so it has to agree with the
     * model the store was opened with.
     */
    public static final int __ENTITY_ID = 41;

    public static final String __ENTITY_NAME = "InlineGalleryContentEntity";

    public static final Class<InlineGalleryContentEntity> __ENTITY_CLASS = InlineGalleryContentEntity.class;

    /**
     * Returned by getCursorFactory; each cursor it creates is an InlineGalleryContentEntityCursor
     * bound to one transaction.
     */
    public static final CursorFactory<InlineGalleryContentEntity> __CURSOR_FACTORY = new InlineGalleryContentEntityCursor.Factory();

    static final InlineGalleryContentEntityIdGetter __ID_GETTER = new InlineGalleryContentEntityIdGetter();

    /**
     * Declared above every Property because each Property constructor receives it; placed lower,
     * the static initializers would pass null.
     */
    public final static InlineGalleryContentEntity_ __INSTANCE = new InlineGalleryContentEntity_();
 
    /**
     * The arguments are owner, ordinal, property id, Java type and name: the ordinal is the
     * position in __ALL_PROPERTIES, and the id is what stored values are keyed by.
     */
    public final static Property<InlineGalleryContentEntity> id = new Property<>(__INSTANCE, 0, 1, String.class, "id");

    public final static Property<InlineGalleryContentEntity> type = new Property<>(__INSTANCE, 1, 2, String.class, "type");

    public final static Property<InlineGalleryContentEntity> caption = new Property<>(__INSTANCE, 2, 3, String.class, "caption");

    public final static Property<InlineGalleryContentEntity> webUrl = new Property<>(__INSTANCE, 3, 4, String.class, "webUrl");

    public final static Property<InlineGalleryContentEntity> title = new Property<>(__INSTANCE, 4, 5, String.class, "title");

    public final static Property<InlineGalleryContentEntity> byline = new Property<>(__INSTANCE, 5, 6, String.class, "byline");

    public final static Property<InlineGalleryContentEntity> credit = new Property<>(__INSTANCE, 6, 7, String.class, "credit");

    /**
     * The true flag and trailing name mark this long as the id property, and __ID_PROPERTY and the
     * id getter both resolve to it.
     */
    public final static Property<InlineGalleryContentEntity> objectBoxId = new Property<>(__INSTANCE, 7, 8, long.class, "objectBoxId", true, "objectBoxId");

    public final static Property<InlineGalleryContentEntity> original = new Property<>(__INSTANCE, 8, 9, String.class, "original");

    /**
     * Ids need not follow the ordinals: here the ordinal is 9 but the id jumps from 9 to 11, so
     * code must read .id rather than assume ordinal plus one.
     */
    public final static Property<InlineGalleryContentEntity> small = new Property<>(__INSTANCE, 9, 11, String.class, "small");

    public final static Property<InlineGalleryContentEntity> medium = new Property<>(__INSTANCE, 10, 12, String.class, "medium");

    public final static Property<InlineGalleryContentEntity> large = new Property<>(__INSTANCE, 11, 13, String.class, "large");

    public final static Property<InlineGalleryContentEntity> originalLandscape = new Property<>(__INSTANCE, 12, 14, String.class, "originalLandscape");

    public final static Property<InlineGalleryContentEntity> smallLandscape = new Property<>(__INSTANCE, 13, 15, String.class, "smallLandscape");

    public final static Property<InlineGalleryContentEntity> mediumLandscape = new Property<>(__INSTANCE, 14, 16, String.class, "mediumLandscape");

    public final static Property<InlineGalleryContentEntity> largeLandscape = new Property<>(__INSTANCE, 15, 17, String.class, "largeLandscape");

    /**
     * Entries are in ordinal order 0 through 15, so index i holds the property whose ordinal is i;
     * a new Property must go in at its ordinal's position.
     */
    @SuppressWarnings("unchecked")
    public final static Property<InlineGalleryContentEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            caption,
            webUrl,
            title,
            byline,
            credit,
            objectBoxId,
            original,
            small,
            medium,
            large,
            originalLandscape,
            smallLandscape,
            mediumLandscape,
            largeLandscape
    };

    public final static Property<InlineGalleryContentEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<InlineGalleryContentEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<InlineGalleryContentEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<InlineGalleryContentEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<InlineGalleryContentEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<InlineGalleryContentEntity> getCursorFactory() {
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

    static final class InlineGalleryContentEntityIdGetter implements IdGetter<InlineGalleryContentEntity> {

        /**
         * Cursors reach this through getIdGetter to learn which stored row an object belongs to;
         * it reads the value from getObjectBoxId as it stands.
         */
        @Override
        public long getId(InlineGalleryContentEntity object) {
            return object.getObjectBoxId();
        }
    }

}
