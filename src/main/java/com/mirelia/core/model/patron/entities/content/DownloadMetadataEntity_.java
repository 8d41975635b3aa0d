/*
 * Describes DownloadMetadataEntity to the store: its names, entity id 34 and three properties,
 * key, value and the objectBoxId key. It declares no relations of its own. DownloadFieldsEntity_
 * refers to its __INSTANCE as the target of the metadata list. DownloadMetadataEntityCursor reads
 * property ids and __ID_GETTER from here. Static fields initialize in the order written, so
 * __INSTANCE must precede every property.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DownloadMetadataEntity_ implements EntityInfo<DownloadMetadataEntity> {

    public static final String __DB_NAME = "DownloadMetadataEntity";

    /**
     * getEntityId returns the same number as a literal, so keep the two equal.
     */
    public static final int __ENTITY_ID = 34;

    public static final String __ENTITY_NAME = "DownloadMetadataEntity";

    public static final Class<DownloadMetadataEntity> __ENTITY_CLASS = DownloadMetadataEntity.class;

    // __INSTANCE must be initialized before the properties that reference it.

    public static final DownloadMetadataEntity_ __INSTANCE = new DownloadMetadataEntity_();

    /**
     * Ordinal 0, property id 1; the cursor caches this id as __ID_key.
     */
    public static final Property<DownloadMetadataEntity> key = new Property<>(__INSTANCE, 0, 1, String.class, "key");

    public static final Property<DownloadMetadataEntity> value = new Property<>(__INSTANCE, 1, 2, String.class, "value");

    /**
     * The key property, placed last at ordinal 2 and named by __ID_PROPERTY.
     */
    public static final Property<DownloadMetadataEntity> objectBoxId = new Property<>(__INSTANCE, 2, 3, long.class,
            "objectBoxId", true, "objectBoxId");

    /**
     * Properties in ordinal order, returned as they are by getAllProperties.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DownloadMetadataEntity>[] __ALL_PROPERTIES = new Property[]{
            key,
            value,
            objectBoxId
    };

    public static final Property<DownloadMetadataEntity> __ID_PROPERTY = objectBoxId;


    @SuppressWarnings("unchecked")
    @Override
    public Property<DownloadMetadataEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DownloadMetadataEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DownloadMetadataEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DownloadMetadataEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns getObjectBoxId, the value held in the key property.
     */
    static final class DownloadMetadataEntityIdGetter implements IdGetter<DownloadMetadataEntity> {
        @Override
        public long getId(DownloadMetadataEntity object) {
            return object.getObjectBoxId();
        }
    }

    static final DownloadMetadataEntityIdGetter __ID_GETTER = new DownloadMetadataEntityIdGetter();

    /**
     * Links this description to DownloadMetadataEntityCursor through its Factory.
     */
    public static final CursorFactory<DownloadMetadataEntity> __CURSOR_FACTORY = new DownloadMetadataEntityCursor.Factory();

    @Override
    public String getDbName() {
        // Returns the same text as __DB_NAME and __ENTITY_NAME.
        return "DownloadMetadataEntity";
    }

    @Override
    public Class<DownloadMetadataEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "DownloadMetadataEntity";
    }

    @Override
    public int getEntityId() {
        return 34;
    }
}
