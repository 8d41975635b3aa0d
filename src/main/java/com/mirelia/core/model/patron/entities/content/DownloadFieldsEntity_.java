/*
 * Describes DownloadFieldsEntity to the store: its names, entity id 33, three properties with
 * objectBoxId as the key, and a to-many relation named metadata that points at
 * DownloadMetadataEntity. DownloadFieldsEntityCursor reads property ids and __ID_GETTER from here,
 * and the store obtains that cursor through getCursorFactory. DownloadRelationEntity_ refers to
 * __INSTANCE as the target of its fields relation. Static fields initialize in the order they are
 * written, so __INSTANCE must come first.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

public final class DownloadFieldsEntity_ implements EntityInfo<DownloadFieldsEntity> {

    public static final String __DB_NAME = "DownloadFieldsEntity";

    /**
     * getEntityId returns this number as a literal; both must change together.
     */
    public static final int __ENTITY_ID = 33;

    public static final String __ENTITY_NAME = "DownloadFieldsEntity";

    public static final Class<DownloadFieldsEntity> __ENTITY_CLASS = DownloadFieldsEntity.class;

    // __INSTANCE must be initialized before the properties that reference it.

    public static final DownloadFieldsEntity_ __INSTANCE = new DownloadFieldsEntity_();

    /**
     * Ordinal 0 and property id 1; the cursor caches this id as __ID_title.
     */
    public static final Property<DownloadFieldsEntity> title = new Property<>(__INSTANCE, 0, 1, String.class, "title");

    public static final Property<DownloadFieldsEntity> description = new Property<>(__INSTANCE, 1, 2, String.class, "description");

    /**
     * The key property, which comes last in ordinal order for this entity.
     */
    public static final Property<DownloadFieldsEntity> objectBoxId = new Property<>(__INSTANCE, 2, 3, long.class,
            "objectBoxId", true, "objectBoxId");

    /**
     * The properties in ordinal order, 0 to 2, returned unchanged by getAllProperties.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DownloadFieldsEntity>[] __ALL_PROPERTIES = new Property[]{
            title,
            description,
            objectBoxId
    };

    /**
     * objectBoxId is named as the key here, and the id getter reads the same value.
     */
    public static final Property<DownloadFieldsEntity> __ID_PROPERTY = objectBoxId;


    /**
     * Unlike the to-one relations in the other classes, no property of this entity holds the link,
     * so the relation is reached only through the getter, which returns the entity's metadata
     * list.
     */
    public final static RelationInfo<DownloadFieldsEntity, DownloadMetadataEntity> metadata =
            new RelationInfo<>(__INSTANCE, DownloadMetadataEntity_.__INSTANCE, new ToManyGetter<DownloadFieldsEntity, DownloadMetadataEntity>() {
                @Override
                public List<DownloadMetadataEntity> getToMany(DownloadFieldsEntity entity) {
                    return entity.metadata;
                }
            }, 10);
    @SuppressWarnings("unchecked")
    @Override
    public Property<DownloadFieldsEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DownloadFieldsEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DownloadFieldsEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DownloadFieldsEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns getObjectBoxId, the value stored in the key property.
     */
    static final class DownloadFieldsEntityIdGetter implements IdGetter<DownloadFieldsEntity> {
        @Override
        public long getId(DownloadFieldsEntity object) {
            return object.getObjectBoxId();
        }
    }

    static final DownloadFieldsEntityIdGetter __ID_GETTER = new DownloadFieldsEntityIdGetter();

    /**
     * Declared after __INSTANCE; it does not take __INSTANCE, so its place in the order is free.
     */
    public static final CursorFactory<DownloadFieldsEntity> __CURSOR_FACTORY = new DownloadFieldsEntityCursor.Factory();

    @Override
    public String getDbName() {
        // Returns the same text as __DB_NAME.
        return "DownloadFieldsEntity";
    }

    @Override
    public Class<DownloadFieldsEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "DownloadFieldsEntity";
    }

    @Override
    public int getEntityId() {
        return 33;
    }
}
