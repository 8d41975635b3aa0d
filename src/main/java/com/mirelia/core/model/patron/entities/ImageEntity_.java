/*
 * Describes ImageEntity to the ObjectBox store: entity id 12, sixteen String properties and a long
 * objectBoxId key. Each Property pairs a position in __ALL_PROPERTIES with a model id.
 * ImageEntityCursor copies those model ids into its __ID_ constants and writes each field under
 * them. The EntityInfo getters return the static descriptors, which all share one instance.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ImageEntity_ implements EntityInfo<ImageEntity> {

    public static final String __DB_NAME = "ImageEntity";
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "ImageEntity";

    public static final Class<ImageEntity> __ENTITY_CLASS = ImageEntity.class;

    public static final CursorFactory<ImageEntity> __CURSOR_FACTORY = new ImageEntityCursor.Factory();
    static final ImageEntityIdGetter __ID_GETTER = new ImageEntityIdGetter();

    /**
     * Must come before the Property fields, which pass it in during static initialisation.
     */
    public final static ImageEntity_ __INSTANCE = new ImageEntity_();

    public final static Property<ImageEntity> id = new Property<>(__INSTANCE, 0, 1, String.class, "id");

    public final static Property<ImageEntity> type = new Property<>(__INSTANCE, 1, 2, String.class, "type");

    public final static Property<ImageEntity> caption = new Property<>(__INSTANCE, 2, 3, String.class, "caption");

    public final static Property<ImageEntity> alignment = new Property<>(__INSTANCE, 3, 4, String.class, "alignment");

    public final static Property<ImageEntity> webUrl = new Property<>(__INSTANCE, 4, 5, String.class, "webUrl");

    public final static Property<ImageEntity> title = new Property<>(__INSTANCE, 5, 6, String.class, "title");

    public final static Property<ImageEntity> byline = new Property<>(__INSTANCE, 6, 7, String.class, "byline");

    public final static Property<ImageEntity> credit = new Property<>(__INSTANCE, 7, 8, String.class, "credit");

    /**
     * The key, flagged by the true argument and stored under the name objectBoxId. It sits at
     * position 8 among the strings, but ImageEntityCursor writes it only as the key of its final
     * collect call, not as a string field.
     */
    public final static Property<ImageEntity> objectBoxId = new Property<>(__INSTANCE, 8, 9, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * original has model id 10 at position 9. From small onward the id runs two ahead of the
     * position, 12 at position 10 up to 18 at position 16, and no property uses id 11.
     */
    public final static Property<ImageEntity> original = new Property<>(__INSTANCE, 9, 10, String.class, "original");

    public final static Property<ImageEntity> small = new Property<>(__INSTANCE, 10, 12, String.class, "small");

    public final static Property<ImageEntity> medium = new Property<>(__INSTANCE, 11, 13, String.class, "medium");

    public final static Property<ImageEntity> large = new Property<>(__INSTANCE, 12, 14, String.class, "large");

    public final static Property<ImageEntity> originalLandscape = new Property<>(__INSTANCE, 13, 15, String.class, "originalLandscape");

    public final static Property<ImageEntity> smallLandscape = new Property<>(__INSTANCE, 14, 16, String.class, "smallLandscape");

    public final static Property<ImageEntity> mediumLandscape = new Property<>(__INSTANCE, 15, 17, String.class, "mediumLandscape");

    public final static Property<ImageEntity> largeLandscape = new Property<>(__INSTANCE, 16, 18, String.class, "largeLandscape");

    /**
     * Listed in position order from 0 to 16, with objectBoxId at index 8. The cursor's batch order
     * is separate from this order.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ImageEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            caption,
            alignment,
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

    /**
     * getIdProperty returns this, so the store and queries treat objectBoxId as the key.
     */
    public final static Property<ImageEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<ImageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ImageEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ImageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ImageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ImageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key from getObjectBoxId; ImageEntityCursor.getId delegates here.
     */
    static final class ImageEntityIdGetter implements IdGetter<ImageEntity> {
        @Override
        public long getId(ImageEntity object) {
            return object.getObjectBoxId();
        }
    }
}
