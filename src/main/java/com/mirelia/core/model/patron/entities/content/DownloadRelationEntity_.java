/*
 * Describes DownloadRelationEntity to the store: its names, entity id 35, three properties and a
 * to-one relation to DownloadFieldsEntity held in fieldsId. DownloadRelationEntityCursor reads the
 * property ids and __ID_GETTER from here, and the store reaches that cursor through
 * getCursorFactory. DownloadChildrenEntity_ refers to __INSTANCE as the target of its relation.
 * Static fields initialize in the order written, so __INSTANCE must precede the properties and the
 * relation.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class DownloadRelationEntity_ implements EntityInfo<DownloadRelationEntity> {

    public static final String __DB_NAME = "DownloadRelationEntity";

    /**
     * getEntityId returns this number as a literal; the two must agree.
     */
    public static final int __ENTITY_ID = 35;

    public static final String __ENTITY_NAME = "DownloadRelationEntity";

    public static final Class<DownloadRelationEntity> __ENTITY_CLASS = DownloadRelationEntity.class;

    // __INSTANCE must be initialized before the properties that reference it.

    public static final DownloadRelationEntity_ __INSTANCE = new DownloadRelationEntity_();

    /**
     * Here the key property comes first, at ordinal 0 with property id 1, unlike the other three
     * entities, where it comes last.
     */
    public static final Property<DownloadRelationEntity> objectBoxId = new Property<>(__INSTANCE, 0, 1, long.class,
            "objectBoxId", true, "objectBoxId");

    /**
     * Ordinal 1, property id 2; the cursor caches this as __ID_hrefDownload.
     */
    public static final Property<DownloadRelationEntity> hrefDownload = new Property<>(__INSTANCE, 1, 2, String.class,
            "hrefDownload");

    /**
     * Holds the key of the linked DownloadFieldsEntity, filled by the cursor from the relation's
     * target id.
     */
    public static final Property<DownloadRelationEntity> fieldsId = new Property<>(__INSTANCE, 2, 3, long.class,
            "fieldsId", true);

    /**
     * Properties in ordinal order, 0 to 2, returned unchanged by getAllProperties.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DownloadRelationEntity>[] __ALL_PROPERTIES = new Property[]{
            objectBoxId,
            hrefDownload,
            fieldsId
    };

    /**
     * Names objectBoxId as the key, which the id getter also reads.
     */
    public static final Property<DownloadRelationEntity> __ID_PROPERTY = objectBoxId;

    /**
     * Ties fieldsId to DownloadFieldsEntity_, and its getter returns the entity's fields relation
     * to library code.
     */
    public final static RelationInfo<DownloadRelationEntity, DownloadFieldsEntity> fields =
            new RelationInfo<>(__INSTANCE, DownloadFieldsEntity_.__INSTANCE,
                    fieldsId, new ToOneGetter<DownloadRelationEntity, DownloadFieldsEntity>() {
                @Override
                public ToOne<DownloadFieldsEntity> getToOne(DownloadRelationEntity entity) {
                    return entity.fields;
                }
            });

    @SuppressWarnings("unchecked")
    @Override
    public Property<DownloadRelationEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DownloadRelationEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DownloadRelationEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DownloadRelationEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns getObjectBoxId; the cursor's getId delegates here.
     */
    static final class DownloadRelationEntityIdGetter implements IdGetter<DownloadRelationEntity> {
        @Override
        public long getId(DownloadRelationEntity object) {
            return object.getObjectBoxId();
        }
    }

    static final DownloadRelationEntityIdGetter __ID_GETTER = new DownloadRelationEntityIdGetter();

    /**
     * Declared after __INSTANCE but does not use it, so its position in the order does not matter.
     */
    public static final CursorFactory<DownloadRelationEntity> __CURSOR_FACTORY = new DownloadRelationEntityCursor.Factory();

    @Override
    public String getDbName() {
        // Returns the same text as __DB_NAME.
        return "DownloadRelationEntity";
    }

    @Override
    public Class<DownloadRelationEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "DownloadRelationEntity";
    }

    @Override
    public int getEntityId() {
        // Same value as __ENTITY_ID; change both together.
        return 35;
    }
}
