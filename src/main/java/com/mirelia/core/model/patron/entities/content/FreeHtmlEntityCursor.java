/*
 * Writes FreeHtmlEntity objects through ObjectBox. put first stores an unsaved consent target
 * through a cursor on ConsentDetailsEntity. It then writes the freeHtml string and the consent
 * target ID in one collect call and copies the assigned ID back. Property IDs come from
 * FreeHtmlEntity_, whose factory field creates this cursor.
 */
package com.mirelia.core.model.patron.entities.content;

import com.mirelia.core.model.patron.entities.ConsentDetailsEntity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for {@link FreeHtmlEntity}. Used internally by ObjectBox; code should instead use
 * {@link io.objectbox.Box} or {@link io.objectbox.query.Query} for data access.
 */
@SuppressWarnings("unused")
public final class FreeHtmlEntityCursor extends Cursor<FreeHtmlEntity> {
    private final static int __ID_freeHtml = FreeHtmlEntity_.freeHtml.id;
    private final static int __ID_consentId = FreeHtmlEntity_.consentId.id;

    public FreeHtmlEntityCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
        super(tx, cursor, FreeHtmlEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(FreeHtmlEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * To-one relations of standard type, attach on put, update references.
     */
    @SuppressWarnings("unused")
    @Override
    public final long put(FreeHtmlEntity entity) {
        // Convert to-one standard type properties to target IDs, like a foreign key.
        ToOne<ConsentDetailsEntity> consent = entity.consent;
        // The target is put first because its ID must exist before it can be written into the
        // consentId slot below. internalRequiresPutTarget signals that the ToOne holds an object
        // that still needs saving.
        if (consent != null && consent.internalRequiresPutTarget()) {
            Cursor<ConsentDetailsEntity> targetCursor = getRelationTargetCursor(ConsentDetailsEntity.class);
            // The finally block closes the target cursor even when internalPutTarget throws, so
            // the cursor does not outlive this call.
            try {
                consent.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String _freeHtml = entity.getFreeHtml();
        // A null freeHtml gets ID 0, so only consentId is written.
        int __id1 = _freeHtml != null ? __ID_freeHtml : 0;

        // The consentId slot receives whatever ID the ToOne reports now, including an ID that was
        // just assigned in the block above.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, _freeHtml, 0, null,
                0, null,
                0, null, __ID_consentId, entity.consent.getTargetId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        entity.setObjectBoxId(__assignedId);

        attachEntity(entity);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<FreeHtmlEntity> {
        @Override
        public Cursor<FreeHtmlEntity> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new FreeHtmlEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final FreeHtmlEntity_.FreeHtmlEntityIdGetter ID_GETTER = FreeHtmlEntity_.__ID_GETTER;

    private void attachEntity(FreeHtmlEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
