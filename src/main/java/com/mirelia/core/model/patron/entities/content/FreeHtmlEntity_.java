/*
 * Describes FreeHtmlEntity to ObjectBox: its entity ID, its three properties, the ID getter, the
 * cursor factory and a to-one relation to ConsentDetailsEntity stored in consentId.
 * FreeHtmlEntityCursor reads the property IDs and ID getter from here. Static initialisation runs
 * in declaration order, so __INSTANCE is built before the fields that take it. For the same
 * reason, consentId exists before the consent relation refers to it.
 */
package com.mirelia.core.model.patron.entities.content;

import com.mirelia.core.model.patron.entities.ConsentDetailsEntity;
import com.mirelia.core.model.patron.entities.ConsentDetailsEntity_;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "FreeHtmlEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class FreeHtmlEntity_ implements EntityInfo<FreeHtmlEntity> {

    // constants
    public static final int __ENTITY_ID = 37;
    public static final String __ENTITY_NAME = "FreeHtmlEntity";
    public static final String __DB_NAME = "FreeHtmlEntity";

    public static final Class<FreeHtmlEntity> __ENTITY_CLASS = FreeHtmlEntity.class;
    public static final CursorFactory<FreeHtmlEntity> __CURSOR_FACTORY = new FreeHtmlEntityCursor.Factory();
    static final FreeHtmlEntityIdGetter __ID_GETTER = new FreeHtmlEntityIdGetter();

    public final static FreeHtmlEntity_ __INSTANCE = new FreeHtmlEntity_();

    /**
     * Ordinal 0 is the position in __ALL_PROPERTIES; property ID 1 is the value the cursor writes
     * freeHtml under.
     */
    public final static Property<FreeHtmlEntity> freeHtml = new Property<>(__INSTANCE, 0, 1, String.class, "freeHtml");

    /**
     * __ID_PROPERTY refers to this property, making it the object key. Its value is what
     * FreeHtmlEntityIdGetter returns.
     */
    public final static Property<FreeHtmlEntity> objectBoxId = new Property<>(__INSTANCE, 1, 3, long.class, "objectBoxId",
            true, "objectBoxId");

    /**
     * The cursor fills this value from entity.consent.getTargetId() rather than from a getter,
     * which is why it takes a different flag form from objectBoxId.
     */
    public final static Property<FreeHtmlEntity> consentId = new Property<>(__INSTANCE, 2, 5, long.class, "consentId",
            true);

    /**
     * The array order matches the ordinals 0, 1 and 2 given in the constructors above.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FreeHtmlEntity>[] __ALL_PROPERTIES = new Property[]{
            freeHtml,
            objectBoxId,
            consentId
    };

    public final static Property<FreeHtmlEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<FreeHtmlEntity> getEntityClass() {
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
    public Property<FreeHtmlEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FreeHtmlEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FreeHtmlEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FreeHtmlEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Ties the consent ToOne to the consentId column. The getter returns the entity's ToOne, which
     * the cursor also reads during put.
     */
    public static final RelationInfo<FreeHtmlEntity, ConsentDetailsEntity> consent = new RelationInfo<>(__INSTANCE, ConsentDetailsEntity_.__INSTANCE,
            consentId, new ToOneGetter<FreeHtmlEntity, ConsentDetailsEntity>() {
                @Override
                public ToOne<ConsentDetailsEntity> getToOne(FreeHtmlEntity entity) {
                    return entity.consent;
                }
            });

    /**
     * Returns the same objectBoxId that the cursor sets after each put.
     */
    static final class FreeHtmlEntityIdGetter implements IdGetter<FreeHtmlEntity> {
        @Override
        public long getId(FreeHtmlEntity object) {
            return object.getObjectBoxId();
        }
    }

}
