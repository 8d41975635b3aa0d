/*
 * Metadata for ContentItemItemsEntity: an int numFound, the key objectBoxId, and one to-many list
 * of ContentItemEntity. Stores reach writes through the cursor factory,
 * ContentItemItemsEntityCursor reuses __ID_GETTER and numFound's id from here, and
 * ContentItemEntity_ targets this class from its dynamicListItems and packageList relations.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

public final class ContentItemItemsEntity_ implements EntityInfo<ContentItemItemsEntity> {

    public static final String __DB_NAME = "ContentItemItemsEntity";

    public static final int __ENTITY_ID = 46;

    public static final String __ENTITY_NAME = "ContentItemItemsEntity";

    public static final Class<ContentItemItemsEntity> __ENTITY_CLASS = ContentItemItemsEntity.class;

    public static final CursorFactory<ContentItemItemsEntity> __CURSOR_FACTORY = new ContentItemItemsEntityCursor.Factory();

    static final ContentItemItemsEntityIdGetter __ID_GETTER = new ContentItemItemsEntityIdGetter();

    /**
     * Kept above the properties and the relation below, because static fields are set in text
     * order and those fields take this instance as their owner.
     */
    public static final ContentItemItemsEntity_ __INSTANCE = new ContentItemItemsEntity_();

    // region Properties

    public static final Property<ContentItemItemsEntity> numFound = new Property<>(__INSTANCE, 0, 1, int.class, "numFound");

    /**
     * Key property: __ID_PROPERTY and the id getter both resolve to it, and the cursor overwrites
     * its value with the key returned by each put.
     */
    public static final Property<ContentItemItemsEntity> objectBoxId = new Property<>(__INSTANCE, 1, 2, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Entries follow the ordinals 0 and 1 given above.
     */
    public static final Property<ContentItemItemsEntity>[] __ALL_PROPERTIES = new Property[]{
        numFound,
        objectBoxId
    };

    public static final Property<ContentItemItemsEntity> __ID_PROPERTY = objectBoxId;
    // endregion

    // region ToMany relationships

    public static final RelationInfo<ContentItemItemsEntity, ContentItemEntity> contents =
        new RelationInfo<>(__INSTANCE, ContentItemEntity_.__INSTANCE,
            new ToManyGetter<ContentItemItemsEntity, ContentItemEntity>() {
                @Override
                public List<ContentItemEntity> getToMany(ContentItemItemsEntity entity) {
                    return entity.contents;
                }
            }, 16);

    // endregion

    @Override
    public Class<ContentItemItemsEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<ContentItemItemsEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getEntityName() {
        // Literal matching __ENTITY_NAME; keep the two in step if the name changes.
        return "ContentItemItemsEntity";
    }

    @Override
    public Property<ContentItemItemsEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<ContentItemItemsEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ContentItemItemsEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "ContentItemItemsEntity";
    }

    static final class ContentItemItemsEntityIdGetter implements IdGetter<ContentItemItemsEntity> {

        @Override
        public long getId(ContentItemItemsEntity object) {
            return object.getObjectBoxId();
        }
    }
}
