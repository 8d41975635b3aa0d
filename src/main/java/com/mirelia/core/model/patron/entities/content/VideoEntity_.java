/*
 * Describes VideoEntity to ObjectBox: its entity id and name and five properties. videoId,
 * videoType and url are strings, objectBoxId is the key and consentId holds the linked consent's
 * key. The consent relation ties consentId to the entity's consent field. The cursor reads
 * property ids from here, and the relation info lets ObjectBox find the ToOne on any VideoEntity.
 * The literals returned by the getters repeat the static constants and must stay equal to them.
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
 * Properties for entity "VideoEntity". 
 */
public final class VideoEntity_ implements EntityInfo<VideoEntity> {

    public static final String __DB_NAME = "VideoEntity";

    public static final int __ENTITY_ID = 45;

    public static final String __ENTITY_NAME = "VideoEntity";

    public static final Class<VideoEntity> __ENTITY_CLASS = VideoEntity.class;

    public static final CursorFactory<VideoEntity> __CURSOR_FACTORY = new VideoEntityCursor.Factory();

    static final VideoEntityIdGetter __ID_GETTER = new VideoEntityIdGetter();

    public final static VideoEntity_ __INSTANCE = new VideoEntity_();

    public final static Property<VideoEntity> videoId = new Property<>(__INSTANCE, 0, 1, String.class, "videoId");
    public final static Property<VideoEntity> videoType = new Property<>(__INSTANCE, 1, 2, String.class, "videoType");
    /**
     * Ordinal 2 but property id 6: ordinals follow the order in __ALL_PROPERTIES, while ids come
     * from the stored model and need not be consecutive, so the cursor passes 6 for url.
     */
    public final static Property<VideoEntity> url = new Property<>(__INSTANCE, 2, 6, String.class, "url");

    public final static Property<VideoEntity> objectBoxId =
        new Property<>(__INSTANCE, 3, 4, long.class, "objectBoxId", true, "objectBoxId");
    /**
     * Holds the key of the linked ConsentDetailsEntity; it is ordinal 4 with id 7, and the
     * relation below uses it as its target id property.
     */
    public final static Property<VideoEntity> consentId =
        new Property<>(__INSTANCE, 4, 7, long.class, "consentId", true);

    @SuppressWarnings("unchecked")
    public final static Property<VideoEntity>[] __ALL_PROPERTIES = new Property[] {
        videoId,
        videoType,
        url,
        objectBoxId,
        consentId
    };

    public final static Property<VideoEntity> __ID_PROPERTY = objectBoxId;

    /**
     * Pairs the source and target entity info with consentId and a getter for the consent ToOne,
     * so code that works from the entity info can reach the relation without knowing the field.
     */
    public final static RelationInfo<VideoEntity, ConsentDetailsEntity> consent =
        new RelationInfo(__INSTANCE, ConsentDetailsEntity_.__INSTANCE, consentId,
            new ToOneGetter<VideoEntity, ConsentDetailsEntity>() {
                @Override
                public ToOne<ConsentDetailsEntity> getToOne(VideoEntity entity) {
                    return entity.consent;
                }
            });

    @Override
    public Class<VideoEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "VideoEntity";
    }

    @Override
    public int getEntityId() {
        return 45;
    }

    @Override
    public String getDbName() {
        return "VideoEntity";
    }

    @Override
    public Property<VideoEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VideoEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VideoEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VideoEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class VideoEntityIdGetter implements IdGetter<VideoEntity> {
        @Override
        public long getId(VideoEntity object) {
            return object.getObjectBoxId();
        }
    }
}
