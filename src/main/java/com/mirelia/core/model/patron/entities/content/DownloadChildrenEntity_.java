/*
 * Describes DownloadChildrenEntity to the store: its names, entity id 32, four properties, its key
 * property and a to-one relation to DownloadRelationEntity held in relationId.
 * DownloadChildrenEntityCursor reads the property ids and __ID_GETTER from here, and the store
 * reaches that cursor through getCursorFactory. Static fields initialize in the order they are
 * written, so __INSTANCE comes before every property and relation that receives it.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class DownloadChildrenEntity_ implements EntityInfo<DownloadChildrenEntity> {

    public static final String __DB_NAME = "DownloadChildrenEntity";

    /**
     * getEntityId returns the same number as a literal, so the two must be kept equal.
     */
    public static final int __ENTITY_ID = 32;

    public static final String __ENTITY_NAME = "DownloadChildrenEntity";

    public static final Class<DownloadChildrenEntity> __ENTITY_CLASS = DownloadChildrenEntity.class;

    // __INSTANCE must be initialized before the properties that reference it.

    public static final DownloadChildrenEntity_ __INSTANCE = new DownloadChildrenEntity_();

    /**
     * Arguments are the entity info, the ordinal, the property id, the Java type and the name; the
     * ids 1 to 4 are what the cursor caches as __ID_id and the others.
     */
    public static final Property<DownloadChildrenEntity> id = new Property<>(__INSTANCE, 0, 1, String.class, "id");

    public static final Property<DownloadChildrenEntity> type = new Property<>(__INSTANCE, 1, 2, String.class, "type");

    /**
     * objectBoxId is the key property, as __ID_PROPERTY shows, and its value comes from
     * getObjectBoxId through the id getter.
     */
    public static final Property<DownloadChildrenEntity> objectBoxId = new Property<>(__INSTANCE, 2, 3, long.class,
            "objectBoxId", true, "objectBoxId");

    /**
     * relationId holds the key of the linked DownloadRelationEntity; the cursor fills it from the
     * relation's target id.
     */
    public static final Property<DownloadChildrenEntity> relationId = new Property<>(__INSTANCE, 3, 4, long.class,
            "relationId", true);

    /**
     * The array lists the properties in ordinal order, 0 through 3, and getAllProperties returns
     * this same array.
     */
    @SuppressWarnings("unchecked")
    public static final Property<DownloadChildrenEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            objectBoxId,
            relationId
    };

    public static final Property<DownloadChildrenEntity> __ID_PROPERTY = objectBoxId;

    /**
     * Ties relationId to DownloadRelationEntity_, and its getter hands library code the entity's
     * relation field given only the entity.
     */
    public final static RelationInfo<DownloadChildrenEntity, DownloadRelationEntity> relation =
            new RelationInfo<>(__INSTANCE, DownloadRelationEntity_.__INSTANCE,
                    relationId, new ToOneGetter<DownloadChildrenEntity, DownloadRelationEntity>() {
                @Override
                public ToOne<DownloadRelationEntity> getToOne(DownloadChildrenEntity entity) {
                    return entity.relation;
                }
            });

    @SuppressWarnings("unchecked")
    @Override
    public Property<DownloadChildrenEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DownloadChildrenEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DownloadChildrenEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DownloadChildrenEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from the entity; the cursor's getId goes through this getter.
     */
    static final class DownloadChildrenEntityIdGetter implements IdGetter<DownloadChildrenEntity> {
        @Override
        public long getId(DownloadChildrenEntity object) {
            return object.getObjectBoxId();
        }
    }

    /**
     * Declared after __INSTANCE, but neither this nor the factory below passes __INSTANCE in, so
     * their place in the order does not matter.
     */
    static final DownloadChildrenEntityIdGetter __ID_GETTER = new DownloadChildrenEntityIdGetter();

    public static final CursorFactory<DownloadChildrenEntity> __CURSOR_FACTORY = new DownloadChildrenEntityCursor.Factory();

    @Override
    public String getDbName() {
        // Returns the same text as __DB_NAME and __ENTITY_NAME; a change to one must be made to
        // all three.
        return "DownloadChildrenEntity";
    }

    @Override
    public Class<DownloadChildrenEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "DownloadChildrenEntity";
    }

    @Override
    public int getEntityId() {
        return 32;
    }
}
