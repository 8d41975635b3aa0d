/*
 * Describes the ContentEntity type to the ObjectBox store: its names and numeric entity id, the
 * ordered property list, which column is the key, how to build a cursor, how to read an entity's
 * key, and the relations it owns. Every Property and RelationInfo is built against the shared
 * __INSTANCE, so queries and cursors reach columns and links through these static constants. Ten
 * to-one relations each pair a target-id column with a getter for the entity's ToOne field. Three
 * to-many relations have no column and are keyed only by a standalone relation number. The
 * EntityInfo methods at the end hand back the static values unchanged.
 */
package com.mirelia.core.model.patron.entities;

import com.mirelia.core.model.patron.entities.content.DownloadChildrenEntity;
import com.mirelia.core.model.patron.entities.content.DownloadChildrenEntity_;
import com.mirelia.core.model.patron.entities.content.FactBoxEntity;
import com.mirelia.core.model.patron.entities.content.FactBoxEntity_;
import com.mirelia.core.model.patron.entities.content.FreeHtmlEntity;
import com.mirelia.core.model.patron.entities.content.FreeHtmlEntity_;
import com.mirelia.core.model.patron.entities.content.InlineDiashowEntity;
import com.mirelia.core.model.patron.entities.content.InlineDiashowEntity_;
import com.mirelia.core.model.patron.entities.content.InlineGalleryContentEntity;
import com.mirelia.core.model.patron.entities.content.InlineGalleryContentEntity_;
import com.mirelia.core.model.patron.entities.content.QuoteEntity;
import com.mirelia.core.model.patron.entities.content.QuoteEntity_;
import com.mirelia.core.model.patron.entities.content.SocialMediaOembedEntity;
import com.mirelia.core.model.patron.entities.content.SocialMediaOembedEntity_;
import com.mirelia.core.model.patron.entities.content.TableEntity;
import com.mirelia.core.model.patron.entities.content.TableEntity_;
import com.mirelia.core.model.patron.entities.content.VideoEntity;
import com.mirelia.core.model.patron.entities.content.VideoEntity_;
import com.mirelia.core.util.objectbox.converter.ContentTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class ContentEntity_ implements EntityInfo<ContentEntity> {

    public static final String __DB_NAME = "ContentEntity";
    public static final Class<ContentEntity> __ENTITY_CLASS = ContentEntity.class;
    /**
     * getEntityId returns this number, which identifies the type inside the store's model; it is
     * separate from the class object and the two name strings above.
     */
    public static final int __ENTITY_ID = 31;
    public static final String __ENTITY_NAME = "ContentEntity";
    /**
     * One factory instance is shared by every caller of getCursorFactory; it builds the
     * ContentEntityCursor that reads and writes rows of this type.
     */
    public static final io.objectbox.internal.CursorFactory<ContentEntity> __CURSOR_FACTORY = new ContentEntityCursor.Factory();
    static final ContentEntityIdGetter __ID_GETTER = new ContentEntityIdGetter();
    /**
     * __INSTANCE must stay above the Property and RelationInfo fields, because Java runs static
     * initialisers top to bottom and each of those constructors receives __INSTANCE; moved below
     * them, they would be handed null.
     */
    public static final ContentEntity_ __INSTANCE = new ContentEntity_();

    // Properties
    public static final io.objectbox.Property<ContentEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, String.class, "id");
    /**
     * The column holds a String, but the entity field is a ContentType; ContentTypeConverter
     * translates between the two on every read and write, and the database name is given
     * explicitly as typeName.
     */
    public static final io.objectbox.Property<ContentEntity> typeName = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "typeName", false, "typeName", ContentTypeConverter.class, com.mirelia.core.wrapper.content.ContentType.class);
    /**
     * The true flag makes objectBoxId the key column; the String property id above is ordinary
     * data and plays no part in identifying the row.
     */
    public static final io.objectbox.Property<ContentEntity> objectBoxId = new io.objectbox.Property<>(__INSTANCE, 2, 3, long.class, "objectBoxId", true, "objectBoxId");
    public static final io.objectbox.Property<ContentEntity> paragraphContent = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "paragraphContent");
    /**
     * The second argument is the ordinal (position in __ALL_PROPERTIES) and the third is the model
     * property id; titleContent sits at ordinal 4 but has id 21, so the two numbers must not be
     * assumed equal.
     */
    public static final io.objectbox.Property<ContentEntity> titleContent = new io.objectbox.Property<>(__INSTANCE, 4, 21, String.class, "titleContent");
    public static final io.objectbox.Property<ContentEntity> subHeadContent = new io.objectbox.Property<>(__INSTANCE, 5, 5, String.class, "subHeadContent");
    public static final io.objectbox.Property<ContentEntity> listBulletedContent = new io.objectbox.Property<>(__INSTANCE, 6, 6, String.class, "listBulletedContent");
    public static final io.objectbox.Property<ContentEntity> listNumberedContent = new io.objectbox.Property<>(__INSTANCE, 7, 7, String.class, "listNumberedContent");
    public static final io.objectbox.Property<ContentEntity> premium = new io.objectbox.Property<>(__INSTANCE, 8, 8, boolean.class, "premium");
    public static final io.objectbox.Property<ContentEntity> questionContent = new io.objectbox.Property<>(__INSTANCE, 9, 9, String.class, "questionContent");
    public static final io.objectbox.Property<ContentEntity> answerContent = new io.objectbox.Property<>(__INSTANCE, 10, 10, String.class, "answerContent");
    /**
     * imageId through podcastId (ordinals 11 to 20) each store the key of the target of one to-one
     * RelationInfo declared below; the trailing true flag sets them apart from the plain data
     * columns.
     */
    public static final io.objectbox.Property<ContentEntity> imageId = new io.objectbox.Property<>(__INSTANCE, 11, 11, long.class, "imageId", true);
    public static final io.objectbox.Property<ContentEntity> inlineGalleryId = new io.objectbox.Property<>(__INSTANCE, 12, 12, long.class, "inlineGalleryId", true);
    public static final io.objectbox.Property<ContentEntity> pullQuoteId = new io.objectbox.Property<>(__INSTANCE, 13, 13, long.class, "pullQuoteId", true);
    public static final io.objectbox.Property<ContentEntity> videoEmbedId = new io.objectbox.Property<>(__INSTANCE, 14, 14, long.class, "videoEmbedId", true);
    public static final io.objectbox.Property<ContentEntity> factboxId = new io.objectbox.Property<>(__INSTANCE, 15, 15, long.class, "factboxId", true);
    public static final io.objectbox.Property<ContentEntity> tableId = new io.objectbox.Property<>(__INSTANCE, 16, 16, long.class, "tableId", true);
    public static final io.objectbox.Property<ContentEntity> freeHtmlId = new io.objectbox.Property<>(__INSTANCE, 17, 17, long.class, "freeHtmlId", true);
    public static final io.objectbox.Property<ContentEntity> relationId = new io.objectbox.Property<>(__INSTANCE, 18, 18, long.class, "relationId", true);
    public static final io.objectbox.Property<ContentEntity> socialMediaOembedId = new io.objectbox.Property<>(__INSTANCE, 19, 19, long.class, "socialMediaOembedId", true);
    public static final io.objectbox.Property<ContentEntity> podcastId = new io.objectbox.Property<>(__INSTANCE, 20, 20, long.class, "podcastId", true);

    /**
     * Entries must appear in ordinal order, because a Property's ordinal is its index here; for
     * example, premium has ordinal 8 and is the ninth element.
     */
    @SuppressWarnings("unchecked")
    public static final io.objectbox.Property<ContentEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            typeName,
            objectBoxId,
            paragraphContent,
            titleContent,
            subHeadContent,
            listBulletedContent,
            listNumberedContent,
            premium,
            questionContent,
            answerContent,
            imageId,
            inlineGalleryId,
            pullQuoteId,
            videoEmbedId,
            factboxId,
            tableId,
            freeHtmlId,
            relationId,
            socialMediaOembedId,
            podcastId
    };
    /**
     * The store keys rows by objectBoxId. ContentEntityIdGetter reads the same field, so the two
     * must change together.
     */
    public static final io.objectbox.Property<ContentEntity> __ID_PROPERTY = objectBoxId;
    /**
     * Each to-one RelationInfo joins a target-id column, here imageId, to the target type's info
     * and to a getter that returns the entity's ToOne field. This lets the store reach the link
     * object when it loads or saves the relation.
     */
    public static final io.objectbox.relation.RelationInfo<ContentEntity, ImageEntity> image = new io.objectbox.relation.RelationInfo<>(__INSTANCE, ImageEntity_.__INSTANCE,
            imageId, new io.objectbox.internal.ToOneGetter<ContentEntity, ImageEntity>() {
        @Override
        public ToOne<ImageEntity> getToOne(ContentEntity entity) {
            return entity.image;
        }
    });
    public static final io.objectbox.relation.RelationInfo<ContentEntity, InlineDiashowEntity> inlineGallery = new io.objectbox.relation.RelationInfo<>(__INSTANCE, InlineDiashowEntity_.__INSTANCE,
            inlineGalleryId, new io.objectbox.internal.ToOneGetter<ContentEntity, InlineDiashowEntity>() {
        @Override
        public ToOne<InlineDiashowEntity> getToOne(ContentEntity entity) {
            return entity.inlineGallery;
        }
    });
    public static final io.objectbox.relation.RelationInfo<ContentEntity, QuoteEntity> pullQuote = new io.objectbox.relation.RelationInfo<>(__INSTANCE, QuoteEntity_.__INSTANCE,
            pullQuoteId, new io.objectbox.internal.ToOneGetter<ContentEntity, QuoteEntity>() {
        @Override
        public ToOne<QuoteEntity> getToOne(ContentEntity entity) {
            return entity.pullQuote;
        }
    });
    public static final io.objectbox.relation.RelationInfo<ContentEntity, VideoEntity> videoEmbed = new io.objectbox.relation.RelationInfo<>(__INSTANCE, VideoEntity_.__INSTANCE,
            videoEmbedId, new io.objectbox.internal.ToOneGetter<ContentEntity, VideoEntity>() {
        @Override
        public ToOne<VideoEntity> getToOne(ContentEntity entity) {
            return entity.videoEmbed;
        }
    });
    public static final io.objectbox.relation.RelationInfo<ContentEntity, FactBoxEntity> factbox = new io.objectbox.relation.RelationInfo<>(__INSTANCE, FactBoxEntity_.__INSTANCE,
            factboxId, new io.objectbox.internal.ToOneGetter<ContentEntity, FactBoxEntity>() {
        @Override
        public ToOne<FactBoxEntity> getToOne(ContentEntity entity) {
            return entity.factbox;
        }
    });
    public static final io.objectbox.relation.RelationInfo<ContentEntity, TableEntity> table = new io.objectbox.relation.RelationInfo<>(__INSTANCE, TableEntity_.__INSTANCE,
            tableId, new io.objectbox.internal.ToOneGetter<ContentEntity, TableEntity>() {
        @Override
        public ToOne<TableEntity> getToOne(ContentEntity entity) {
            return entity.table;
        }
    });
    public static final io.objectbox.relation.RelationInfo<ContentEntity, FreeHtmlEntity> freeHtml = new io.objectbox.relation.RelationInfo<>(__INSTANCE, FreeHtmlEntity_.__INSTANCE,
            freeHtmlId, new io.objectbox.internal.ToOneGetter<ContentEntity, FreeHtmlEntity>() {
        @Override
        public ToOne<FreeHtmlEntity> getToOne(ContentEntity entity) {
            return entity.freeHtml;
        }
    });
    /**
     * This link points at ContentItemEntity, while ContentItemEntity keeps its own to-many content
     * list of ContentEntity, which ContentItemEntityCursor writes separately; the two directions
     * are stored independently.
     */
    public static final io.objectbox.relation.RelationInfo<ContentEntity, ContentItemEntity> relation = new io.objectbox.relation.RelationInfo<>(__INSTANCE, ContentItemEntity_.__INSTANCE,
            relationId, new io.objectbox.internal.ToOneGetter<ContentEntity, ContentItemEntity>() {
        @Override
        public ToOne<ContentItemEntity> getToOne(ContentEntity entity) {
            return entity.relation;
        }
    });
    public static final io.objectbox.relation.RelationInfo<ContentEntity, SocialMediaOembedEntity> socialMediaOembed = new io.objectbox.relation.RelationInfo<>(__INSTANCE, SocialMediaOembedEntity_.__INSTANCE,
            socialMediaOembedId, new io.objectbox.internal.ToOneGetter<ContentEntity, SocialMediaOembedEntity>() {
        @Override
        public ToOne<SocialMediaOembedEntity> getToOne(ContentEntity entity) {
            return entity.socialMediaOembed;
        }
    });
    public static final io.objectbox.relation.RelationInfo<ContentEntity, PodcastEntity> podcast = new io.objectbox.relation.RelationInfo<>(__INSTANCE, PodcastEntity_.__INSTANCE,
            podcastId, new io.objectbox.internal.ToOneGetter<ContentEntity, PodcastEntity>() {
        @Override
        public ToOne<PodcastEntity> getToOne(ContentEntity entity) {
            return entity.podcast;
        }
    });
    /**
     * To-many relations have no id column on this entity. The trailing 6 is the standalone
     * relation number under which links are kept, and the getter hands the store the entity's list
     * to read or fill.
     */
    public static final io.objectbox.relation.RelationInfo<ContentEntity, InlineGalleryContentEntity> galleryInlContent = new io.objectbox.relation.RelationInfo<>(__INSTANCE, InlineGalleryContentEntity_.__INSTANCE, new io.objectbox.internal.ToManyGetter<ContentEntity, InlineGalleryContentEntity>() {
        @Override
        public List<InlineGalleryContentEntity> getToMany(ContentEntity entity) {
            return entity.galleryInlContent;
        }
    }, 6);
    public static final io.objectbox.relation.RelationInfo<ContentEntity, DownloadChildrenEntity> downloadChildren = new io.objectbox.relation.RelationInfo<>(__INSTANCE, DownloadChildrenEntity_.__INSTANCE, new io.objectbox.internal.ToManyGetter<ContentEntity, DownloadChildrenEntity>() {
        @Override
        public List<DownloadChildrenEntity> getToMany(ContentEntity entity) {
            return entity.downloadChildren;
        }
    }, 7);
    /**
     * Source and target are both __INSTANCE, so interviewChildren links ContentEntity rows to
     * other ContentEntity rows under relation number 8.
     */
    public static final io.objectbox.relation.RelationInfo<ContentEntity, ContentEntity> interviewChildren = new io.objectbox.relation.RelationInfo<>(__INSTANCE, __INSTANCE, new io.objectbox.internal.ToManyGetter<ContentEntity, ContentEntity>() {
        @Override
        public List<ContentEntity> getToMany(ContentEntity entity) {
            return entity.interviewChildren;
        }
    }, 8);


    /**
     * The overrides below each return one of the static constants, so all callers share the same
     * factory, getter, property array and names.
     */
    @Override
    public Class<ContentEntity> getEntityClass() {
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
    public CursorFactory<ContentEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ContentEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<ContentEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ContentEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }


    /**
     * Supplies the key that the store reads during a put or lookup; it returns objectBoxId, which
     * matches __ID_PROPERTY.
     */
    static final class ContentEntityIdGetter implements io.objectbox.internal.IdGetter<ContentEntity> {
        @Override
        public long getId(ContentEntity object) {
            return object.getObjectBoxId();
        }
    }


}
