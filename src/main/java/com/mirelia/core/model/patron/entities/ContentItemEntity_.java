/*
 * Describes to the ObjectBox runtime how ContentItemEntity is stored: its entity id, its
 * twenty-four properties, its ten to-one and seven to-many relations, and the factory and id
 * getter the store uses to open cursors and read keys. Every Property and RelationInfo is built
 * around the one shared __INSTANCE, and the interface methods at the bottom only return these
 * static fields or matching literals. The object key is objectBoxId, not the int property named
 * id. Each relation reads its field straight off a ContentItemEntity through a small getter.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class ContentItemEntity_ implements EntityInfo<ContentItemEntity> {

    /**
     * Stored name of the entity; getDbName returns the same text as a literal, so a rename has to
     * change both.
     */
    public static final String __DB_NAME = "ContentItemEntity";

    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "ContentItemEntity";

    public static final Class<ContentItemEntity> __ENTITY_CLASS = ContentItemEntity.class;

    /**
     * The store calls this to obtain a ContentItemEntityCursor, the class that does the actual
     * reads and writes for this entity.
     */
    public static final CursorFactory<ContentItemEntity> __CURSOR_FACTORY = new ContentItemEntityCursor.Factory();

    /**
     * Package-private, so other classes in this package can share the getter, which reads the key
     * through getObjectBoxId.
     */
    static final ContentItemEntityIdGetter __ID_GETTER = new ContentItemEntityIdGetter();

    /**
     * Must stay above every Property and RelationInfo below: static fields are set in text order,
     * so moving it lower would hand each of them null as its owning entity.
     */
    public static final ContentItemEntity_ __INSTANCE = new ContentItemEntity_();

    // region Properties

    public static final Property<ContentItemEntity> id = new Property<>(__INSTANCE, 0, 1, int.class, "id");

    public static final Property<ContentItemEntity> type = new Property<>(__INSTANCE, 1, 2, String.class, "type");

    public static final Property<ContentItemEntity> href = new Property<>(__INSTANCE, 2, 3, String.class, "href");

    public static final Property<ContentItemEntity> created = new Property<>(__INSTANCE, 3, 4, String.class, "created");

    public static final Property<ContentItemEntity> updated = new Property<>(__INSTANCE, 4, 5, String.class, "updated");

    public static final Property<ContentItemEntity> edited = new Property<>(__INSTANCE, 5, 6, String.class, "edited");

    public static final Property<ContentItemEntity> published = new Property<>(__INSTANCE, 6, 7, String.class, "published");

    public static final Property<ContentItemEntity> kicker = new Property<>(__INSTANCE, 7, 8, String.class, "kicker");

    public static final Property<ContentItemEntity> title = new Property<>(__INSTANCE, 8, 9, String.class, "title");

    public static final Property<ContentItemEntity> htmlContent = new Property<>(__INSTANCE, 9, 10, String.class, "htmlContent");

    public static final Property<ContentItemEntity> lead = new Property<>(__INSTANCE, 10, 11, String.class, "lead");

    /**
     * Ordinal and model id need not agree: this property sits at ordinal 11 but carries id 27,
     * while cacheTimeMillis below has ordinal 12 and id 22, so both numbers must be kept as they
     * are when fields are reordered.
     */
    public static final Property<ContentItemEntity> smartAdPageId = new Property<>(__INSTANCE, 11, 27, String.class, "smartAdPageId");

    public static final Property<ContentItemEntity> cacheTimeMillis = new Property<>(__INSTANCE, 12, 22, long.class, "cacheTimeMillis");

    /**
     * The key property: the extra true and repeated name mark it as the id, and both __ID_PROPERTY
     * and the id getter resolve to it.
     */
    public static final Property<ContentItemEntity> objectBoxId = new Property<>(__INSTANCE, 13, 12, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Holds the key of the FieldsEntity target and is passed to the fields relation below; each
     * following ...Id property serves exactly one to-one relation in the same way.
     */
    public static final Property<ContentItemEntity> fieldsId = new Property<>(__INSTANCE, 14, 14, long.class, "fieldsId", true);

    public static final Property<ContentItemEntity> homeSectionId = new Property<>(__INSTANCE, 15, 15, long.class, "homeSectionId", true);

    public static final Property<ContentItemEntity> imageId = new Property<>(__INSTANCE, 16, 16, long.class, "imageId", true);

    public static final Property<ContentItemEntity> groupOptionsId = new Property<>(__INSTANCE, 17, 17, long.class, "groupOptionsId", true);

    public static final Property<ContentItemEntity> badgeId = new Property<>(__INSTANCE, 18, 18, long.class, "badgeId", true);

    public static final Property<ContentItemEntity> podcastId = new Property<>(__INSTANCE, 19, 21, long.class, "podcastId", true);

    public static final Property<ContentItemEntity> dynamicListItemsId = new Property<>(__INSTANCE, 20, 24, long.class, "dynamicListItemsId", true);

    public static final Property<ContentItemEntity> videoJwpId = new Property<>(__INSTANCE, 21, 25, long.class, "videoJwpId", true);

    public static final Property<ContentItemEntity> packageListId = new Property<>(__INSTANCE, 22, 26, long.class, "packageListId", true);

    public static final Property<ContentItemEntity> teaserId = new Property<>(__INSTANCE, 23, 28, long.class, "teaserId", true);

    /**
     * Entries must sit in ordinal order, id at 0 through teaserId at 23, and the array must come
     * after the properties it lists or it would be filled with nulls.
     */
    public static final Property<ContentItemEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        type,
        href,
        created,
        updated,
        edited,
        published,
        kicker,
        title,
        htmlContent,
        lead,
        smartAdPageId,
        cacheTimeMillis,
        objectBoxId,
        fieldsId,
        homeSectionId,
        imageId,
        groupOptionsId,
        badgeId,
        podcastId,
        dynamicListItemsId,
        videoJwpId,
        packageListId,
        teaserId
    };

    /**
     * Declared after objectBoxId for the same text-order reason as the array above.
     */
    public static final Property<ContentItemEntity> __ID_PROPERTY = objectBoxId;
    // endregion

    // region ToOne relationships

    public static final RelationInfo<ContentItemEntity, FieldsEntity> fields =
        new RelationInfo<>(__INSTANCE, FieldsEntity_.__INSTANCE, fieldsId, new ToOneGetter<ContentItemEntity, FieldsEntity>() {
            @Override
            public ToOne<FieldsEntity> getToOne(ContentItemEntity entity) {
                return entity.fields;
            }
        });

    public static final RelationInfo<ContentItemEntity, SectionEntity> homeSection =
        new RelationInfo<>(__INSTANCE, SectionEntity_.__INSTANCE, homeSectionId, new ToOneGetter<ContentItemEntity, SectionEntity>() {
            @Override
            public ToOne<SectionEntity> getToOne(ContentItemEntity entity) {
                return entity.homeSection;
            }
        });

    public static final RelationInfo<ContentItemEntity, ImageEntity> image =
        new RelationInfo<>(__INSTANCE, ImageEntity_.__INSTANCE, imageId, new ToOneGetter<ContentItemEntity, ImageEntity>() {
            @Override
            public ToOne<ImageEntity> getToOne(ContentItemEntity entity) {
                return entity.image;
            }
        });

    public static final RelationInfo<ContentItemEntity, GroupOptionsEntity> groupOptions =
        new RelationInfo<>(__INSTANCE, GroupOptionsEntity_.__INSTANCE, groupOptionsId, new ToOneGetter<ContentItemEntity, GroupOptionsEntity>() {
            @Override
            public ToOne<GroupOptionsEntity> getToOne(ContentItemEntity entity) {
                return entity.groupOptions;
            }
        });

    public static final RelationInfo<ContentItemEntity, BadgeEntity> badge =
        new RelationInfo<>(__INSTANCE, BadgeEntity_.__INSTANCE, badgeId, new ToOneGetter<ContentItemEntity, BadgeEntity>() {
            @Override
            public ToOne<BadgeEntity> getToOne(ContentItemEntity entity) {
                return entity.badge;
            }
        });

    public static final RelationInfo<ContentItemEntity, PodcastEntity> podcast =
        new RelationInfo<>(__INSTANCE, PodcastEntity_.__INSTANCE, podcastId, new ToOneGetter<ContentItemEntity, PodcastEntity>() {
            @Override
            public ToOne<PodcastEntity> getToOne(ContentItemEntity entity) {
                return entity.podcast;
            }
        });

    /**
     * dynamicListItems and packageList below both target ContentItemItemsEntity but keep separate
     * id properties, so one content item can point at two different lists.
     */
    public static final RelationInfo<ContentItemEntity, ContentItemItemsEntity> dynamicListItems =
        new RelationInfo<>(__INSTANCE, ContentItemItemsEntity_.__INSTANCE, dynamicListItemsId, new ToOneGetter<ContentItemEntity, ContentItemItemsEntity>() {
            @Override
            public ToOne<ContentItemItemsEntity> getToOne(ContentItemEntity entity) {
                return entity.dynamicListItems;
            }
        });

    public static final RelationInfo<ContentItemEntity, VideoJwpEntity> videoJwp =
        new RelationInfo<>(__INSTANCE, VideoJwpEntity_.__INSTANCE, videoJwpId, new ToOneGetter<ContentItemEntity, VideoJwpEntity>() {
            @Override
            public ToOne<VideoJwpEntity> getToOne(ContentItemEntity entity) {
                return entity.videoJwp;
            }
        });

    public static final RelationInfo<ContentItemEntity, ContentItemItemsEntity> packageList =
        new RelationInfo<>(__INSTANCE, ContentItemItemsEntity_.__INSTANCE, packageListId, new ToOneGetter<ContentItemEntity, ContentItemItemsEntity>() {
            @Override
            public ToOne<ContentItemItemsEntity> getToOne(ContentItemEntity entity) {
                return entity.packageList;
            }
        });

    public static final RelationInfo<ContentItemEntity, TeaserEntity> teaser =
        new RelationInfo<>(__INSTANCE, TeaserEntity_.__INSTANCE, teaserId, new ToOneGetter<ContentItemEntity, TeaserEntity>() {
            @Override
            public ToOne<TeaserEntity> getToOne(ContentItemEntity entity) {
                return entity.teaser;
            }
        });

    // endregion

    // region ToMany relationships

    public static final RelationInfo<ContentItemEntity, AuthorEntity> authors =
        new RelationInfo<>(__INSTANCE, AuthorEntity_.__INSTANCE,
            new ToManyGetter<ContentItemEntity, AuthorEntity>() {
                @Override
                public List<AuthorEntity> getToMany(ContentItemEntity entity) {
                    return entity.authors;
                }
            }, 2);

    public static final RelationInfo<ContentItemEntity, ChannelEntity> channels =
        new RelationInfo<>(__INSTANCE, ChannelEntity_.__INSTANCE,
            new ToManyGetter<ContentItemEntity, ChannelEntity>() {
                @Override
                public List<ChannelEntity> getToMany(ContentItemEntity entity) {
                    return entity.channels;
                }
            }, 3);

    public static final RelationInfo<ContentItemEntity, ContentEntity> content =
        new RelationInfo<>(__INSTANCE, ContentEntity_.__INSTANCE,
            new ToManyGetter<ContentItemEntity, ContentEntity>() {
                @Override
                public List<ContentEntity> getToMany(ContentItemEntity entity) {
                    return entity.content;
                }
            }, 9);

    /**
     * galleryItems and items both target ImageEntity; only their getters and relation numbers keep
     * them apart.
     */
    public static final RelationInfo<ContentItemEntity, ImageEntity> galleryItems =
        new RelationInfo<>(__INSTANCE, ImageEntity_.__INSTANCE,
            new ToManyGetter<ContentItemEntity, ImageEntity>() {
                @Override
                public List<ImageEntity> getToMany(ContentItemEntity entity) {
                    return entity.galleryItems;
                }
            }, 17);

    /**
     * Self-referencing relation: source and target are both this entity's __INSTANCE, so a content
     * item can list other content items.
     */
    public static final RelationInfo<ContentItemEntity, ContentItemEntity> packageItems =
        new RelationInfo<>(__INSTANCE, __INSTANCE,
            new ToManyGetter<ContentItemEntity, ContentItemEntity>() {
                @Override
                public List<ContentItemEntity> getToMany(ContentItemEntity entity) {
                    return entity.packageItems;
                }
            }, 18);

    public static final RelationInfo<ContentItemEntity, ImageEntity> items =
        new RelationInfo<>(__INSTANCE, ImageEntity_.__INSTANCE,
            new ToManyGetter<ContentItemEntity, ImageEntity>() {
                @Override
                public List<ImageEntity> getToMany(ContentItemEntity entity) {
                    return entity.items;
                }
            }, 20);

    public static final RelationInfo<ContentItemEntity, PushTopicEntity> pushTopics =
        new RelationInfo<>(__INSTANCE, PushTopicEntity_.__INSTANCE,
            new ToManyGetter<ContentItemEntity, PushTopicEntity>() {
                @Override
                public List<PushTopicEntity> getToMany(ContentItemEntity entity) {
                    return entity.pushTopics;
                }
            }, 21);

    // endregion

    @Override
    public Class<ContentItemEntity> getEntityClass() {
        // Like the other overrides below, this answers from the static fields above and builds
        // nothing new on each call.
        return __ENTITY_CLASS;
    }

    @Override
    public Property<ContentItemEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getEntityName() {
        // Returns a literal equal to __ENTITY_NAME rather than the constant, so changing the
        // constant alone leaves this result unchanged.
        return "ContentItemEntity";
    }

    @Override
    public Property<ContentItemEntity> getIdProperty() {
        // Points the runtime at objectBoxId, the same property the id getter reads.
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<ContentItemEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ContentItemEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return "ContentItemEntity";
    }

    /**
     * Reads the key through getObjectBoxId, so it yields the same value that __ID_PROPERTY names.
     */
    static final class ContentItemEntityIdGetter implements IdGetter<ContentItemEntity> {

        @Override
        public long getId(ContentItemEntity object) {
            return object.getObjectBoxId();
        }
    }
}
