/*
 * Writes InlineDiashowEntity objects through ObjectBox. put first saves an unsaved
 * ContentItemEntity target. It then sends the four strings title, summary, date and display in one
 * collect call, and sends contentId in a second call that completes the put and returns the ID.
 * That ID is copied back into the entity. Property IDs come from InlineDiashowEntity_.
 */
package com.mirelia.core.model.patron.entities.content;

import com.mirelia.core.model.patron.entities.ContentItemEntity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for {@link InlineDiashowEntity}. Used internally by ObjectBox; code should instead use
 * {@link io.objectbox.Box} or {@link io.objectbox.query.Query} for data access.
 */
@SuppressWarnings("unused")
public final class InlineDiashowEntityCursor extends Cursor<InlineDiashowEntity> {
    private final static int __ID_title = InlineDiashowEntity_.title.id;
    private final static int __ID_summary = InlineDiashowEntity_.summary.id;
    private final static int __ID_date = InlineDiashowEntity_.date.id;
    private final static int __ID_display = InlineDiashowEntity_.display.id;
    private final static int __ID_contentId = InlineDiashowEntity_.contentId.id;

    public InlineDiashowEntityCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
        super(tx, cursor, InlineDiashowEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(InlineDiashowEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * To-one relations of standard type, attach on put, update references.
     */
    @SuppressWarnings("unused")
    @Override
    public final long put(InlineDiashowEntity entity) {
        // Convert to-one standard type properties to target IDs, like a foreign key.
        ToOne<ContentItemEntity> content = entity.content;
        // The target must be stored first so that it has an ID that can go into the contentId slot
        // below.
        if (content != null && content.internalRequiresPutTarget()) {
            Cursor<ContentItemEntity> targetCursor = getRelationTargetCursor(ContentItemEntity.class);
            try {
                // The finally block closes the target cursor even if this put throws.
                content.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String _title = entity.getTitle();
        // Each null string gets property ID 0 and is skipped. For example, a null title with a set
        // summary writes only the summary.
        int __id1 = _title != null ? __ID_title : 0;
        String _summary = entity.getSummary();
        int __id2 = _summary != null ? __ID_summary : 0;
        String _date = entity.getDate();
        int __id3 = _date != null ? __ID_date : 0;
        String _display = entity.getDisplay();
        int __id4 = _display != null ? __ID_display : 0;

        // The four strings fill all four slots of this call, which opens the put with
        // PUT_FLAG_FIRST. Key 0 is passed here; the object's real ID goes to the completing call
        // below.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, _title, __id2, _summary, __id3, _date, __id4, _display);
        // This call carries only contentId; its string slots have ID 0 and add nothing.
        // PUT_FLAG_COMPLETE ends the put and returns the ID, which is a new one when
        // getObjectBoxId() was 0.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null, __ID_contentId, entity.content.getTargetId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        entity.setObjectBoxId(__assignedId);

        // Runs after setObjectBoxId, so the entity carries both its ID and this cursor's store
        // reference.
        attachEntity(entity);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<InlineDiashowEntity> {
        @Override
        public Cursor<InlineDiashowEntity> createCursor(io.objectbox.Transaction tx, long cursor, BoxStore boxStore) {
            return new InlineDiashowEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final InlineDiashowEntity_.InlineDiashowEntityIdGetter ID_GETTER = InlineDiashowEntity_.__ID_GETTER;

    private void attachEntity(InlineDiashowEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
