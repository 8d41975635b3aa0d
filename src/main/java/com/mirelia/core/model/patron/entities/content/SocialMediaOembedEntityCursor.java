/*
 * Writes SocialMediaOembedEntity objects together with their to-one link to a
 * ConsentDetailsEntity. put first stores a consent target that needs a put, so that the target has
 * an id. It then sends the four text fields in one collect call, and sends the provider and
 * consent id in a second call that also returns the entity's id. Finally it records that id on the
 * entity and attaches the store to it.
 */
package com.mirelia.core.model.patron.entities.content;

import com.mirelia.core.model.patron.entities.ConsentDetailsEntity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor implementation for "SocialMediaOembedEntity".
 */
public final class SocialMediaOembedEntityCursor extends Cursor<SocialMediaOembedEntity> {
    static final class Factory implements CursorFactory<SocialMediaOembedEntity> {
        @Override
        public Cursor<SocialMediaOembedEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SocialMediaOembedEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final SocialMediaOembedEntity_.SocialMediaOembedEntityIdGetter ID_GETTER = SocialMediaOembedEntity_.__ID_GETTER;

    private final static int __ID_embeddedLink = SocialMediaOembedEntity_.embeddedLink.id;
    private final static int __ID_html = SocialMediaOembedEntity_.html.id;
    private final static int __ID_oEmbedType = SocialMediaOembedEntity_.oEmbedType.id;
    private final static int __ID_title = SocialMediaOembedEntity_.title.id;
    private final static int __ID_provider = SocialMediaOembedEntity_.provider.id;
    private final static int __ID_consentId = SocialMediaOembedEntity_.consentId.id;

    public SocialMediaOembedEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SocialMediaOembedEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SocialMediaOembedEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(SocialMediaOembedEntity entity) {
        ToOne<ConsentDetailsEntity> consent = entity.consent;
        // A target is written here only when its ToOne reports that it needs a put, and this
        // happens through a cursor for ConsentDetailsEntity; it must run before the collect calls,
        // because the consent id written below comes from that target.
        if (consent != null && consent.internalRequiresPutTarget()) {
            Cursor<ConsentDetailsEntity> targetCursor = getRelationTargetCursor(ConsentDetailsEntity.class);
            try {
                consent.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String embeddedLink = entity.getEmbeddedLink();
        // As with the other strings, a null value maps to id 0 and its slot is skipped.
        int __id1 = embeddedLink != null ? __ID_embeddedLink : 0;
        String html = entity.getHtml();
        int __id2 = html != null ? __ID_html : 0;
        String oEmbedType = entity.getOEmbedType();
        int __id3 = oEmbedType != null ? __ID_oEmbedType : 0;
        String title = entity.getTitle();
        int __id4 = title != null ? __ID_title : 0;

        // First of two calls: flag 1 opens the put, and the object id is 0 here because the real
        // id goes with the closing call; all four slots hold strings.
        collect400000(cursor, 0, 1,
                __id1, embeddedLink, __id2, html, __id3, oEmbedType, __id4, title);

        String provider = entity.getProvider();
        int __id6 = provider != null ? __ID_provider : 0;

        // The closing call, with flag 2, puts the provider in the first string slot and the
        // consent id in a long slot labelled __ID_consentId; a consent stored with id 7 writes 7
        // there. The entity's current id decides between insert and update, and the returned id is
        // the one to keep.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), 2,
                __id6, provider, 0, null, 0, null,
                0, null, __ID_consentId, entity.consent.getTargetId(),
                0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        entity.setObjectBoxId(__assignedId);

        // Runs after the id is set; from here on the entity holds the cursor's store in
        // __boxStore.
        attachEntity(entity);

        return __assignedId;
    }


    private void attachEntity(SocialMediaOembedEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

}
