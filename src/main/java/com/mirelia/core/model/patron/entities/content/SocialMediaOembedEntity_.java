/*
 * Holds the ObjectBox metadata for SocialMediaOembedEntity: its names, type id, one Property per
 * stored column, the id getter, the cursor factory and a RelationInfo for the consent link to
 * ConsentDetailsEntity. The consentId column stores the id of the consent target. The RelationInfo
 * ties that column to the entity's consent field. SocialMediaOembedEntityCursor caches the
 * Property ids from here when it loads. Static fields are initialized in textual order, so
 * __INSTANCE, the properties and consentId all exist before consent is built.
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
 * All properties to run queries and build projections.
 */
public final class SocialMediaOembedEntity_ implements EntityInfo<SocialMediaOembedEntity> {

    public static final String __DB_NAME = "SocialMediaOembedEntity";

    public static final int __ENTITY_ID = 51;

    public static final String __ENTITY_NAME = "SocialMediaOembedEntity";

    public static final Class<SocialMediaOembedEntity> __ENTITY_CLASS = SocialMediaOembedEntity.class;

    public static final CursorFactory<SocialMediaOembedEntity> __CURSOR_FACTORY = new SocialMediaOembedEntityCursor.Factory();

    static final SocialMediaOembedEntityIdGetter __ID_GETTER = new SocialMediaOembedEntityIdGetter();

    public final static SocialMediaOembedEntity_ __INSTANCE = new SocialMediaOembedEntity_();
 
    /**
     * Ordinal 0 and id 1: the ordinals follow the array positions, and the ids are what the cursor
     * writes values under.
     */
    public final static Property<SocialMediaOembedEntity> embeddedLink = new Property<>(__INSTANCE, 0, 1, String.class, "embeddedLink");

    public final static Property<SocialMediaOembedEntity> html = new Property<>(__INSTANCE, 1, 2, String.class, "html");

    public final static Property<SocialMediaOembedEntity> oEmbedType = new Property<>(__INSTANCE, 2, 3, String.class, "oEmbedType");

    public final static Property<SocialMediaOembedEntity> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");

    public final static Property<SocialMediaOembedEntity> provider = new Property<>(__INSTANCE, 4, 5, String.class, "provider");

    /**
     * The id property; put writes its row id back into the entity's objectBoxId.
     */
    public final static Property<SocialMediaOembedEntity> objectBoxId = new Property<>(__INSTANCE, 5, 6, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * The cursor fills this column from entity.consent.getTargetId(), not from a getter of its
     * own, and the extra true flag sets it apart from the plain string columns.
     */
    public final static Property<SocialMediaOembedEntity> consentId = new Property<>(__INSTANCE, 6, 7, long.class, "consentId", true);

    /**
     * All seven properties in ordinal order, including the consent id column.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SocialMediaOembedEntity>[] __ALL_PROPERTIES = new Property[]{
            embeddedLink,
            html,
            oEmbedType,
            title,
            provider,
            objectBoxId,
            consentId
    };

    public final static Property<SocialMediaOembedEntity> __ID_PROPERTY = objectBoxId;
 
    /**
     * Built last because it needs both __INSTANCE and consentId. It links this type to
     * ConsentDetailsEntity_ through the consentId column, and the anonymous getter returns the
     * entity's consent field.
     */
    @SuppressWarnings("unchecked")
    public final static RelationInfo<SocialMediaOembedEntity, ConsentDetailsEntity> consent = new RelationInfo<>(__INSTANCE, ConsentDetailsEntity_.__INSTANCE, consentId, new ToOneGetter<SocialMediaOembedEntity, ConsentDetailsEntity>() {
         @Override
         public ToOne<ConsentDetailsEntity> getToOne(SocialMediaOembedEntity entity) {
             return entity.consent;
         }
    });

    @Override
    public Class<SocialMediaOembedEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<SocialMediaOembedEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SocialMediaOembedEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SocialMediaOembedEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SocialMediaOembedEntity> getCursorFactory() {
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

    static final class SocialMediaOembedEntityIdGetter implements IdGetter<SocialMediaOembedEntity> {

        /**
         * The cursor's getId delegates here, so the id always comes from getObjectBoxId.
         */
        @Override
        public long getId(SocialMediaOembedEntity object) {
            return object.getObjectBoxId();
        }
    }

}
