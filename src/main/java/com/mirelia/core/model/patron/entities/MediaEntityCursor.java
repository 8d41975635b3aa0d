/*
 * Writes MediaEntity objects, which have four string fields (mp3, aac, vorbis and opus), into the
 * store. A single collect400000 call with four string slots carries all of them, and the returned
 * id is then set back on the object. The nested factory lets the store create this cursor inside a
 * transaction.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class MediaEntityCursor extends Cursor<MediaEntity> {
    static final class Factory implements CursorFactory<MediaEntity> {
        @Override
        public Cursor<MediaEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MediaEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final MediaEntity_.MediaEntityIdGetter ID_GETTER = MediaEntity_.__ID_GETTER;


    /**
     * Model ids are read once from MediaEntity_ and sent alongside each value.
     */
    private final static int __ID_mp3 = MediaEntity_.mp3.id;
    private final static int __ID_aac = MediaEntity_.aac.id;
    private final static int __ID_vorbis = MediaEntity_.vorbis.id;
    private final static int __ID_opus = MediaEntity_.opus.id;

    public MediaEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MediaEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MediaEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the inserted object
     */
    @Override
    public final long put(MediaEntity entity) {
        String mp3 = entity.getMp3();
        // A null field is sent with id 0, so nothing is stored for it, while the other fields are
        // still written.
        int __id1 = mp3 != null ? __ID_mp3 : 0;
        String aac = entity.getAac();
        int __id2 = aac != null ? __ID_aac : 0;
        String vorbis = entity.getVorbis();
        int __id3 = vorbis != null ? __ID_vorbis : 0;
        String opus = entity.getOpus();
        int __id4 = opus != null ? __ID_opus : 0;

        // The four strings exactly fill the call's four slots, so FIRST and COMPLETE go together
        // here. ImageEntityCursor, by contrast, needs four calls for its sixteen strings.
        long __assignedId = collect400000(cursor, entity.getObjectBoxId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, mp3, __id2, aac, __id3, vorbis, __id4, opus);
        entity.setObjectBoxId(__assignedId);

        return __assignedId;
    }
}
