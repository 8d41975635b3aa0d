/*
 * Writes ImageEntity objects, which carry sixteen string fields, into the store. put splits the
 * fields into four batches of four and sends each batch with a collect400000 call that takes four
 * string slots. The first call opens the put and the last completes it with the object's key. The
 * id the store returns is set on the object and returned.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ImageEntityCursor extends Cursor<ImageEntity> {
    static final class Factory implements CursorFactory<ImageEntity> {
        @Override
        public Cursor<ImageEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ImageEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final ImageEntity_.ImageEntityIdGetter ID_GETTER = ImageEntity_.__ID_GETTER;


    /**
     * These are model ids, not positions: small sits at position 10 but has model id 12, so
     * __ID_small is 12.
     */
    private final static int __ID_id = ImageEntity_.id.id;
    private final static int __ID_type = ImageEntity_.type.id;
    private final static int __ID_caption = ImageEntity_.caption.id;
    private final static int __ID_alignment = ImageEntity_.alignment.id;
    private final static int __ID_webUrl = ImageEntity_.webUrl.id;
    private final static int __ID_title = ImageEntity_.title.id;
    private final static int __ID_byline = ImageEntity_.byline.id;
    private final static int __ID_credit = ImageEntity_.credit.id;
    private final static int __ID_original = ImageEntity_.original.id;
    private final static int __ID_small = ImageEntity_.small.id;
    private final static int __ID_medium = ImageEntity_.medium.id;
    private final static int __ID_large = ImageEntity_.large.id;
    private final static int __ID_originalLandscape = ImageEntity_.originalLandscape.id;
    private final static int __ID_smallLandscape = ImageEntity_.smallLandscape.id;
    private final static int __ID_mediumLandscape = ImageEntity_.mediumLandscape.id;
    private final static int __ID_largeLandscape = ImageEntity_.largeLandscape.id;

    public ImageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ImageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ImageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the inserted object
     */
    @Override
    public final long put(ImageEntity entity) {
        String id = entity.getId();
        // A null string goes out with id 0, so nothing is written for it. Here id is the entity's
        // String field, distinct from the long objectBoxId used as the store key.
        int __id1 = id != null ? __ID_id : 0;
        String type = entity.getType();
        int __id2 = type != null ? __ID_type : 0;
        String caption = entity.getCaption();
        int __id3 = caption != null ? __ID_caption : 0;
        String alignment = entity.getAlignment();
        int __id4 = alignment != null ? __ID_alignment : 0;

        // The first batch passes 0 as the key and PUT_FLAG_FIRST to start a new put; its return
        // value is ignored.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, id, __id2, type, __id3, caption, __id4, alignment);

        String webUrl = entity.getWebUrl();
        int __id5 = webUrl != null ? __ID_webUrl : 0;
        String title = entity.getTitle();
        int __id6 = title != null ? __ID_title : 0;
        String byline = entity.getByline();
        int __id7 = byline != null ? __ID_byline : 0;
        String credit = entity.getCredit();
        int __id8 = credit != null ? __ID_credit : 0;

        // Middle batches pass flags 0, which adds fields to the put already started.
        // PUT_FLAG_FIRST must stay on the first call and PUT_FLAG_COMPLETE on the last, or the put
        // would start or finish at the wrong call.
        collect400000(cursor, 0, 0,
                __id5, webUrl, __id6, title, __id7, byline, __id8, credit);

        String original = entity.getOriginal();
        int __id9 = original != null ? __ID_original : 0;
        String small = entity.getSmall();
        int __id10 = small != null ? __ID_small : 0;
        String medium = entity.getMedium();
        int __id11 = medium != null ? __ID_medium : 0;
        String large = entity.getLarge();
        int __id12 = large != null ? __ID_large : 0;

        collect400000(cursor, 0, 0,
                __id9, original, __id10, small, __id11, medium, __id12, large);

        String originalLandscape = entity.getOriginalLandscape();
        int __id13 = originalLandscape != null ? __ID_originalLandscape : 0;
        String smallLandscape = entity.getSmallLandscape();
        int __id14 = smallLandscape != null ? __ID_smallLandscape : 0;
        String mediumLandscape = entity.getMediumLandscape();
        int __id15 = mediumLandscape != null ? __ID_mediumLandscape : 0;
        String largeLandscape = entity.getLargeLandscape();
        int __id16 = largeLandscape != null ? __ID_largeLandscape : 0;

        // Only this final call carries the object's current objectBoxId and PUT_FLAG_COMPLETE, so
        // only its return value is the stored id.
        long __assignedId = collect400000(cursor, entity.getObjectBoxId(), PUT_FLAG_COMPLETE,
                __id13, originalLandscape, __id14, smallLandscape, __id15, mediumLandscape, __id16, largeLandscape);
        // Stored back on the object so that later puts of it send the same key.
        entity.setObjectBoxId(__assignedId);

        return __assignedId;
    }
}
