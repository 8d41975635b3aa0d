/*
 * Stores VideoEntity objects in ObjectBox together with their to-one link to a
 * ConsentDetailsEntity. put first saves the linked consent when the relation says it needs saving.
 * It then passes the three strings and the consent's target id to the native collector, writes the
 * returned key onto the entity and gives the entity the cursor's box store. The nested factory
 * builds this cursor for a transaction.
 */
package com.mirelia.core.model.patron.entities.content;

import com.mirelia.core.model.patron.entities.ConsentDetailsEntity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Generated ObjectBox cursor for {@link VideoEntity}.
 */
public final class VideoEntityCursor extends Cursor<VideoEntity> {
    private static final VideoEntity_.VideoEntityIdGetter ID_GETTER = VideoEntity_.__ID_GETTER;

    private static final int __ID_videoId = VideoEntity_.videoId.id;
    private static final int __ID_videoType = VideoEntity_.videoType.id;
    private static final int __ID_url = VideoEntity_.url.id;
    private static final int __ID_consentId = VideoEntity_.consentId.id;

    public VideoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VideoEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(VideoEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(VideoEntity entity) {
        {
            // Put the related consent first if the relation requires it
            ToOne<ConsentDetailsEntity> relationToOne = entity.consent;
            // The consent has to be stored before the video so that getTargetId below yields its
            // assigned id; the target cursor is closed in finally so that it is released even if
            // that put throws.
            if (relationToOne != null && relationToOne.internalRequiresPutTarget()) {
                Cursor<ConsentDetailsEntity> targetCursor = getRelationTargetCursor(ConsentDetailsEntity.class);
                try {
                    relationToOne.internalPutTarget(targetCursor);
                } finally {
                    targetCursor.close();
                }
            }
        }

        String videoId = entity.getVideoId();
        int __id1 = videoId != null ? __ID_videoId : 0;
        String videoType = entity.getVideoType();
        int __id2 = videoType != null ? __ID_videoType : 0;
        String url = entity.getUrl();
        int __id3 = url != null ? __ID_url : 0;

        // Null strings get id 0 and are skipped, as in the other cursor; consentId is always sent
        // and holds whatever target id the relation reports at this point.
        long __key = collect313311(cursor, entity.getObjectBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, videoId, __id2, videoType, __id3, url, 0, null, __ID_consentId, entity.consent.getTargetId(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setObjectBoxId(__key);
        attachEntity(entity);
        return __key;
    }

    /**
     * Runs only after the key is set; entities with relations keep this store reference, which
     * ObjectBox uses to resolve them later.
     */
    private void attachEntity(VideoEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory<VideoEntity> {
        @Override
        public Cursor<VideoEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VideoEntityCursor(tx, cursor, boxStore);
        }
    }
}
