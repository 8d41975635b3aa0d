/*
 * Writes ContentItemEntity objects into the ObjectBox store inside a transaction. put first saves
 * any pending to-one targets so that their keys exist. It then streams the entity's scalar and
 * target-id columns through a chain of collect calls that starts with PUT_FLAG_FIRST and ends with
 * PUT_FLAG_COMPLETE, and that last call returns the row key. The key is copied back onto the
 * entity, the entity is bound to the store, and its to-many lists are written last, because their
 * links need the owner's key. Factory builds a cursor for a given transaction and native cursor
 * handle.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

public final class ContentItemEntityCursor extends Cursor<ContentItemEntity> {
    /**
     * Shared with ContentItemEntity_, so getId reads the key exactly as the entity info does.
     */
    private static final ContentItemEntity_.ContentItemEntityIdGetter ID_GETTER = ContentItemEntity_.__ID_GETTER;


    /**
     * Model property ids are read once from ContentItemEntity_ and passed to the collect calls to
     * say which column each value fills; a 0 in their place means the slot is skipped.
     */
    private final static int __ID_id = ContentItemEntity_.id.id;
    private final static int __ID_type = ContentItemEntity_.type.id;
    private final static int __ID_href = ContentItemEntity_.href.id;
    private final static int __ID_created = ContentItemEntity_.created.id;
    private final static int __ID_updated = ContentItemEntity_.updated.id;
    private final static int __ID_edited = ContentItemEntity_.edited.id;
    private final static int __ID_published = ContentItemEntity_.published.id;
    private final static int __ID_kicker = ContentItemEntity_.kicker.id;
    private final static int __ID_title = ContentItemEntity_.title.id;
    private final static int __ID_htmlContent = ContentItemEntity_.htmlContent.id;
    private final static int __ID_lead = ContentItemEntity_.lead.id;
    private final static int __ID_smartAdPageId = ContentItemEntity_.smartAdPageId.id;
    private final static int __ID_cacheTimeMillis = ContentItemEntity_.cacheTimeMillis.id;
    private final static int __ID_fieldsId = ContentItemEntity_.fieldsId.id;
    private final static int __ID_homeSectionId = ContentItemEntity_.homeSectionId.id;
    private final static int __ID_imageId = ContentItemEntity_.imageId.id;
    private final static int __ID_groupOptionsId = ContentItemEntity_.groupOptionsId.id;
    private final static int __ID_badgeId = ContentItemEntity_.badgeId.id;
    private final static int __ID_podcastId = ContentItemEntity_.podcastId.id;
    private final static int __ID_dynamicListItemsId = ContentItemEntity_.dynamicListItemsId.id;
    private final static int __ID_videoJwpId = ContentItemEntity_.videoJwpId.id;
    private final static int __ID_packageListId = ContentItemEntity_.packageListId.id;
    private final static int __ID_teaserId = ContentItemEntity_.teaserId.id;

    /**
     * Holds the transaction, the native cursor handle and the store; ContentItemEntity_.__INSTANCE
     * tells the base Cursor which entity layout it handles.
     */
    public ContentItemEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ContentItemEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ContentItemEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ContentItemEntity entity) {
        {
            // When the ToOne holds a target object that still has to be stored, a cursor for the
            // target type puts it within this transaction first, so the getTargetId calls further
            // down see its new key. The finally block closes the target cursor even if that put
            // throws.
            ToOne<FieldsEntity> to_one = entity.fields;
            if (to_one != null && to_one.internalRequiresPutTarget()) {
                Cursor<FieldsEntity> targetCursor = getRelationTargetCursor(FieldsEntity.class);
                try {
                    to_one.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<SectionEntity> to_one = entity.homeSection;
            if (to_one != null && to_one.internalRequiresPutTarget()) {
                Cursor<SectionEntity> targetCursor = getRelationTargetCursor(SectionEntity.class);
                try {
                    to_one.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<ImageEntity> to_one = entity.image;
            if (to_one != null && to_one.internalRequiresPutTarget()) {
                Cursor<ImageEntity> targetCursor = getRelationTargetCursor(ImageEntity.class);
                try {
                    to_one.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<GroupOptionsEntity> to_one = entity.groupOptions;
            if (to_one != null && to_one.internalRequiresPutTarget()) {
                Cursor<GroupOptionsEntity> targetCursor = getRelationTargetCursor(GroupOptionsEntity.class);
                try {
                    to_one.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<BadgeEntity> to_one = entity.badge;
            if (to_one != null && to_one.internalRequiresPutTarget()) {
                Cursor<BadgeEntity> targetCursor = getRelationTargetCursor(BadgeEntity.class);
                try {
                    to_one.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<PodcastEntity> to_one = entity.podcast;
            if (to_one != null && to_one.internalRequiresPutTarget()) {
                Cursor<PodcastEntity> targetCursor = getRelationTargetCursor(PodcastEntity.class);
                try {
                    to_one.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            // dynamicListItems and packageList both point at ContentItemItemsEntity; each opens
            // its own target cursor and closes it before the next block runs.
            ToOne<ContentItemItemsEntity> to_one = entity.dynamicListItems;
            if (to_one != null && to_one.internalRequiresPutTarget()) {
                Cursor<ContentItemItemsEntity> targetCursor = getRelationTargetCursor(ContentItemItemsEntity.class);
                try {
                    to_one.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<VideoJwpEntity> to_one = entity.videoJwp;
            if (to_one != null && to_one.internalRequiresPutTarget()) {
                Cursor<VideoJwpEntity> targetCursor = getRelationTargetCursor(VideoJwpEntity.class);
                try {
                    to_one.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<ContentItemItemsEntity> to_one = entity.packageList;
            if (to_one != null && to_one.internalRequiresPutTarget()) {
                Cursor<ContentItemItemsEntity> targetCursor = getRelationTargetCursor(ContentItemItemsEntity.class);
                try {
                    to_one.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        {
            ToOne<TeaserEntity> to_one = entity.teaser;
            if (to_one != null && to_one.internalRequiresPutTarget()) {
                Cursor<TeaserEntity> targetCursor = getRelationTargetCursor(TeaserEntity.class);
                try {
                    to_one.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }
        // A null string is sent with property id 0, which tells collect to skip that slot and
        // leave the column unset; for example, a null href gives hrefPropertyId 0.
        String type = entity.getType();
        int typePropertyId = type != null ? __ID_type : 0;
        String href = entity.getHref();
        int hrefPropertyId = href != null ? __ID_href : 0;
        String created = entity.getCreated();
        int createdPropertyId = created != null ? __ID_created : 0;
        String updated = entity.getUpdated();
        int updatedPropertyId = updated != null ? __ID_updated : 0;
        // The first call passes key 0 and PUT_FLAG_FIRST to open a new record. collect400000
        // carries up to four strings, here type, href, created and updated.
        collect400000(cursor, 0, PUT_FLAG_FIRST, typePropertyId, type, hrefPropertyId, href, createdPropertyId, created, updatedPropertyId, updated);
        String kicker = entity.getKicker();
        int kickerPropertyId = kicker != null ? __ID_kicker : 0;
        String title = entity.getTitle();
        int titlePropertyId = title != null ? __ID_title : 0;
        String edited = entity.getEdited();
        int editedPropertyId = edited != null ? __ID_edited : 0;
        String published = entity.getPublished();
        int publishedPropertyId = published != null ? __ID_published : 0;
        // Each value travels with its own property id, so the slot order does not have to follow
        // the read order; edited and published fill the first two slots, ahead of kicker and
        // title.
        collect400000(cursor, 0, 0, editedPropertyId, edited, publishedPropertyId, published, kickerPropertyId, kicker, titlePropertyId, title);
        String htmlContent = entity.getHtmlContent();
        int htmlContentPropertyId = htmlContent != null ? __ID_htmlContent : 0;
        String lead = entity.getLead();
        int leadPropertyId = lead != null ? __ID_lead : 0;
        String smartAdPageId = entity.getSmartAdPageId();
        int smartAdPageIdPropertyId = smartAdPageId != null ? __ID_smartAdPageId : 0;
        // collect313311 offers three string slots, one byte-array slot, three long slots, then
        // integer, float and double slots. This call fills the strings, cacheTimeMillis, two
        // target ids and entity.getId(); every unused slot gets id 0.
        collect313311(cursor, 0, 0, htmlContentPropertyId, htmlContent, leadPropertyId, lead, smartAdPageIdPropertyId, smartAdPageId, 0, null, __ID_cacheTimeMillis, entity.getCacheTimeMillis(), __ID_fieldsId, entity.fields.getTargetId(), __ID_homeSectionId, entity.homeSection.getTargetId(), __ID_id, entity.getId(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Middle calls use flag 0 and key 0 and only add columns to the record already opened;
        // here they carry three more target ids.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_imageId, entity.image.getTargetId(), __ID_groupOptionsId, entity.groupOptions.getTargetId(), __ID_badgeId, entity.badge.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_podcastId, entity.podcast.getTargetId(), __ID_dynamicListItemsId, entity.dynamicListItems.getTargetId(), __ID_videoJwpId, entity.videoJwp.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The closing call carries the entity's objectBoxId as key together with
        // PUT_FLAG_COMPLETE. A key of 0 lets the store assign a new one, while a non-zero key
        // writes to that row. The call returns the key actually used.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_packageListId, entity.packageList.getTargetId(), __ID_teaserId, entity.teaser.getTargetId(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the key back means a later put of the same object targets this row instead of
        // inserting another.
        entity.setObjectBoxId(__assignedId);
        // Binding the store to the entity is done before the to-many lists are written below.
        attachEntity(entity);
        // The lists are applied only now, because each link records the owner's key assigned
        // above. galleryItems and items both target ImageEntity, and packageItems links items to
        // other ContentItemEntity rows.
        checkApplyToManyToDb(entity.authors, AuthorEntity.class);
        checkApplyToManyToDb(entity.channels, ChannelEntity.class);
        checkApplyToManyToDb(entity.content, ContentEntity.class);
        checkApplyToManyToDb(entity.galleryItems, ImageEntity.class);
        checkApplyToManyToDb(entity.packageItems, ContentItemEntity.class);
        checkApplyToManyToDb(entity.items, ImageEntity.class);
        checkApplyToManyToDb(entity.pushTopics, PushTopicEntity.class);
        return __assignedId;
    }

    private void attachEntity(ContentItemEntity entity) {
        // Gives the entity a reference to the cursor's store, which its relation fields can use
        // after the put.
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * The store calls createCursor with the transaction and native handle; each call returns a new
     * ContentItemEntityCursor.
     */
    static final class Factory implements CursorFactory<ContentItemEntity> {

        @Override
        public Cursor<ContentItemEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ContentItemEntityCursor(tx, cursor, boxStore);
        }
    }


}
