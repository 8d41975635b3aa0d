/*
 * Describes FactBoxEntity to ObjectBox: its entity ID, its layout and objectBoxId properties, the
 * ID getter, the cursor factory and the to-many content relation. Static fields initialise top to
 * bottom, so __INSTANCE exists before the Property and RelationInfo fields that receive it.
 * Likewise, the Property objects exist before __ALL_PROPERTIES and __ID_PROPERTY take them.
 * FactBoxEntityCursor reads layout.id and __ID_GETTER from here, and the store asks
 * getCursorFactory for a cursor when it needs one.
 */
package com.mirelia.core.model.patron.entities.content;

import com.mirelia.core.model.patron.entities.ContentEntity;
import com.mirelia.core.model.patron.entities.ContentEntity_;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * Properties for entity "FactBoxEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class FactBoxEntity_ implements EntityInfo<FactBoxEntity> {

    // constants
    public static final int __ENTITY_ID = 36;
    public static final String __ENTITY_NAME = "FactBoxEntity";
    public static final String __DB_NAME = "FactBoxEntity";

    public static final Class<FactBoxEntity> __ENTITY_CLASS = FactBoxEntity.class;
    public static final CursorFactory<FactBoxEntity> __CURSOR_FACTORY = new FactBoxEntityCursor.Factory();
    static final FactBoxEntityIdGetter __ID_GETTER = new FactBoxEntityIdGetter();

    public final static FactBoxEntity_ __INSTANCE = new FactBoxEntity_();

    /**
     * Ordinal 0 is the position in __ALL_PROPERTIES, and property ID 2 is the value
     * FactBoxEntityCursor passes to its collect call when layout is non-null.
     */
    public final static Property<FactBoxEntity> layout = new Property<>(__INSTANCE, 0, 2, String.class, "layout");

    /**
     * __ID_PROPERTY points here, so this long is the object key, and the last argument is its
     * database name.
     */
    public final static Property<FactBoxEntity> objectBoxId = new Property<>(__INSTANCE, 1, 3, long.class, "objectBoxId",
            true, "objectBoxId");

    @SuppressWarnings("unchecked")
    public final static Property<FactBoxEntity>[] __ALL_PROPERTIES = new Property[]{
            layout,
            objectBoxId
    };

    public final static Property<FactBoxEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<FactBoxEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<FactBoxEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FactBoxEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FactBoxEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FactBoxEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * No property on FactBoxEntity backs this relation; the getter hands ObjectBox the entity's
     * content list directly. FactBoxEntityCursor applies the same list after each put.
     */
    public static final RelationInfo<FactBoxEntity, ContentEntity> content = new RelationInfo<>(__INSTANCE, ContentEntity_.__INSTANCE,
            new ToManyGetter<FactBoxEntity, ContentEntity>() {
                @Override
                public List<ContentEntity> getToMany(FactBoxEntity entity) {
                    return entity.content;
                }
            }, 11);

    /**
     * Reads objectBoxId, the same field that the cursor's put overwrites with the assigned ID, so
     * getId and put stay in step.
     */
    static final class FactBoxEntityIdGetter implements IdGetter<FactBoxEntity> {
        @Override
        public long getId(FactBoxEntity object) {
            return object.getObjectBoxId();
        }
    }

}
