/*
 * Describes InlineDiashowEntity to ObjectBox: its entity ID, four string properties, objectBoxId
 * as key, contentId as the stored target of a to-one relation to ContentItemEntity, the ID getter
 * and the cursor factory. InlineDiashowEntityCursor reads each Property's id and __ID_GETTER from
 * here. Static initialisation follows declaration order, so __INSTANCE precedes the properties and
 * contentId precedes the relation that uses it.
 */
package com.mirelia.core.model.patron.entities.content;

import com.mirelia.core.model.patron.entities.ContentItemEntity;
import com.mirelia.core.model.patron.entities.ContentItemEntity_;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "InlineDiashowEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class InlineDiashowEntity_ implements EntityInfo<InlineDiashowEntity> {

    // constants
    public static final int __ENTITY_ID = 39;
    public static final String __ENTITY_NAME = "InlineDiashowEntity";
    public static final String __DB_NAME = "InlineDiashowEntity";

    public static final Class<InlineDiashowEntity> __ENTITY_CLASS = InlineDiashowEntity.class;
    public static final CursorFactory<InlineDiashowEntity> __CURSOR_FACTORY = new InlineDiashowEntityCursor.Factory();
    static final InlineDiashowEntityIdGetter __ID_GETTER = new InlineDiashowEntityIdGetter();

    public final static InlineDiashowEntity_ __INSTANCE = new InlineDiashowEntity_();

    /**
     * Ordinals and IDs run title 0/1, summary 1/2, date 2/3 and display 3/4. The ordinal is the
     * position in __ALL_PROPERTIES, and the ID is what the cursor writes under.
     */
    public final static Property<InlineDiashowEntity> title = new Property<>(__INSTANCE, 0, 1, String.class, "title");

    public final static Property<InlineDiashowEntity> summary = new Property<>(__INSTANCE, 1, 2, String.class, "summary");

    public final static Property<InlineDiashowEntity> date = new Property<>(__INSTANCE, 2, 3, String.class, "date");

    public final static Property<InlineDiashowEntity> display = new Property<>(__INSTANCE, 3, 4, String.class, "display");

    /**
     * __ID_PROPERTY refers to this property. The last argument gives its database name.
     */
    public final static Property<InlineDiashowEntity> objectBoxId = new Property<>(__INSTANCE, 4, 5, long.class, "objectBoxId",
            true, "objectBoxId");

    /**
     * The cursor takes this value from entity.content.getTargetId(); no getter on the entity
     * supplies it.
     */
    public final static Property<InlineDiashowEntity> contentId = new Property<>(__INSTANCE, 5, 6, long.class, "contentId",
            true);

    /**
     * The order must match the ordinals 0 to 5 set in the constructors, from title through
     * contentId.
     */
    @SuppressWarnings("unchecked")
    public final static Property<InlineDiashowEntity>[] __ALL_PROPERTIES = new Property[]{
            title,
            summary,
            date,
            display,
            objectBoxId,
            contentId
    };

    public final static Property<InlineDiashowEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<InlineDiashowEntity> getEntityClass() {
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
    public Property<InlineDiashowEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<InlineDiashowEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<InlineDiashowEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<InlineDiashowEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Binds the content ToOne to the contentId column. The getter returns the same ToOne that the
     * cursor saves during put.
     */
    public static final RelationInfo<InlineDiashowEntity, ContentItemEntity> content = new RelationInfo<>(__INSTANCE, ContentItemEntity_.__INSTANCE,
            contentId, new ToOneGetter<InlineDiashowEntity, ContentItemEntity>() {
                @Override
                public ToOne<ContentItemEntity> getToOne(InlineDiashowEntity entity) {
                    return entity.content;
                }
            });

    /**
     * Returns objectBoxId, which the cursor overwrites with the assigned ID after each put.
     */
    static final class InlineDiashowEntityIdGetter implements IdGetter<InlineDiashowEntity> {
        @Override
        public long getId(InlineDiashowEntity object) {
            return object.getObjectBoxId();
        }
    }

}
