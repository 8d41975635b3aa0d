/*
 * Writes InlineGalleryContentEntity objects through ObjectBox. put reads fifteen string properties
 * and spreads them over four collect calls in a fixed order. The first call is flagged
 * PUT_FLAG_FIRST, the two middle calls carry no flag, and the last call carries PUT_FLAG_COMPLETE
 * and returns the object ID. That ID is then copied back into the entity. The nested Factory
 * creates a cursor for a given transaction, and getId delegates to the shared ID getter.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link InlineGalleryContentEntity}. Used internally by ObjectBox; code should instead use
 * {@link io.objectbox.Box} or {@link io.objectbox.query.Query} for data access.
 */
@SuppressWarnings("unused")
public final class InlineGalleryContentEntityCursor extends Cursor<InlineGalleryContentEntity> {
    /**
     * Each property ID is read once when the class loads. __ID_id belongs to the string property
     * named id, which is separate from the objectBoxId key.
     */
    private final static int __ID_id = InlineGalleryContentEntity_.id.id;
    private final static int __ID_type = InlineGalleryContentEntity_.type.id;
    private final static int __ID_caption = InlineGalleryContentEntity_.caption.id;
    private final static int __ID_webUrl = InlineGalleryContentEntity_.webUrl.id;
    private final static int __ID_title = InlineGalleryContentEntity_.title.id;
    private final static int __ID_byline = InlineGalleryContentEntity_.byline.id;
    private final static int __ID_credit = InlineGalleryContentEntity_.credit.id;
    private final static int __ID_original = InlineGalleryContentEntity_.original.id;
    private final static int __ID_small = InlineGalleryContentEntity_.small.id;
    private final static int __ID_medium = InlineGalleryContentEntity_.medium.id;
    private final static int __ID_large = InlineGalleryContentEntity_.large.id;
    private final static int __ID_originalLandscape = InlineGalleryContentEntity_.originalLandscape.id;
    private final static int __ID_smallLandscape = InlineGalleryContentEntity_.smallLandscape.id;
    private final static int __ID_mediumLandscape = InlineGalleryContentEntity_.mediumLandscape.id;
    private final static int __ID_largeLandscape = InlineGalleryContentEntity_.largeLandscape.id;

    public InlineGalleryContentEntityCursor(io.objectbox.Transaction tx, long cursor, io.objectbox.BoxStore boxStore) {
        super(tx, cursor, InlineGalleryContentEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(InlineGalleryContentEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @SuppressWarnings("unused")
    @Override
    public final long put(InlineGalleryContentEntity entity) {
        // This string id is an ordinary stored value. The store looks objects up by objectBoxId,
        // which goes to the completing call only.
        String _id = entity.getId();
        // Each null string gets property ID 0, so the collect call skips it instead of writing a
        // value.
        int __id1 = _id != null ? __ID_id : 0;
        String _type = entity.getType();
        int __id2 = _type != null ? __ID_type : 0;
        String _caption = entity.getCaption();
        int __id3 = _caption != null ? __ID_caption : 0;
        String _webUrl = entity.getWebUrl();
        int __id4 = _webUrl != null ? __ID_webUrl : 0;

        // The first four strings open the put. Key 0 is passed because only the completing call
        // uses the object ID.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, _id, __id2, _type, __id3, _caption, __id4, _webUrl);
        String _title = entity.getTitle();
        int __id5 = _title != null ? __ID_title : 0;
        String _byline = entity.getByline();
        int __id6 = _byline != null ? __ID_byline : 0;
        String _credit = entity.getCredit();
        int __id7 = _credit != null ? __ID_credit : 0;
        String _original = entity.getOriginal();
        int __id8 = _original != null ? __ID_original : 0;

        // Flag 0 marks a middle chunk. It has to come after the PUT_FLAG_FIRST call and before the
        // PUT_FLAG_COMPLETE call, or the put is not framed as one object.
        collect400000(cursor, 0, 0, __id5, _title, __id6, _byline, __id7, _credit, __id8, _original);
        String _small = entity.getSmall();
        int __id9 = _small != null ? __ID_small : 0;
        String _medium = entity.getMedium();
        int __id10 = _medium != null ? __ID_medium : 0;
        String _large = entity.getLarge();
        int __id11 = _large != null ? __ID_large : 0;
        String _originalLandscape = entity.getOriginalLandscape();
        int __id12 = _originalLandscape != null ? __ID_originalLandscape : 0;

        // The third chunk covers the next four strings, small through originalLandscape.
        collect400000(cursor, 0, 0, __id9, _small, __id10, _medium, __id11, _large, __id12, _originalLandscape);
        String _smallLandscape = entity.getSmallLandscape();
        int __id13 = _smallLandscape != null ? __ID_smallLandscape : 0;
        String _mediumLandscape = entity.getMediumLandscape();
        int __id14 = _mediumLandscape != null ? __ID_mediumLandscape : 0;
        String _largeLandscape = entity.getLargeLandscape();
        int __id15 = _largeLandscape != null ? __ID_largeLandscape : 0;

        // The last three strings finish the count: 15 = 4 + 4 + 4 + 3, so the fourth string slot
        // stays 0/null and the other slots are unused. The returned ID is a new one when
        // getObjectBoxId() was 0.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), PUT_FLAG_COMPLETE,
                __id13, _smallLandscape, __id14, _mediumLandscape,
                __id15, _largeLandscape, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Copying the ID back makes a later put of the same object update its row instead of
        // inserting another one.
        entity.setObjectBoxId(__assignedId);

        return __assignedId;
    }

    /**
     * Creates a cursor bound to the given transaction handle and store for this entity type.
     */
    static final class Factory implements CursorFactory<InlineGalleryContentEntity> {
        @Override
        public Cursor<InlineGalleryContentEntity> createCursor(io.objectbox.Transaction tx, long cursor,
                                                               BoxStore boxStore) {
            return new InlineGalleryContentEntityCursor(tx, cursor, boxStore);
        }
    }

    /**
     * getId only uses this field when it is called, after class initialisation, so declaring it
     * below Factory does no harm.
     */
    private static final InlineGalleryContentEntity_.InlineGalleryContentEntityIdGetter ID_GETTER = InlineGalleryContentEntity_.__ID_GETTER;

}
