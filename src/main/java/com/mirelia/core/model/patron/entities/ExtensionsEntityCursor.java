package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor of ExtensionsEntity
 *
 * @see Cursor
 */
public final class ExtensionsEntityCursor extends Cursor<ExtensionsEntity> {
  /**
   * All properties are primitive booleans, so every slot is always written and no null handling
   * applies.
   */
  private static final ExtensionsEntity_.ExtensionsEntityIdGetter ID_GETTER = ExtensionsEntity_.__ID_GETTER;

  private static final int __ID_chapterMarksDisabled = ExtensionsEntity_.chapterMarksDisabled.id;
  private static final int __ID_downloadDisabled = ExtensionsEntity_.downloadDisabled.id;
  private static final int __ID_episodeInfoDisabled = ExtensionsEntity_.episodeInfoDisabled.id;
  private static final int __ID_playlistDisabled = ExtensionsEntity_.playlistDisabled.id;
  private static final int __ID_shareDisabled = ExtensionsEntity_.shareDisabled.id;
  private static final int __ID_transcriptDisabled = ExtensionsEntity_.transcriptDisabled.id;
  private static final int __ID_subscribeBarDisabled = ExtensionsEntity_.subscribeBarDisabled.id;

  public ExtensionsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ExtensionsEntity_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(ExtensionsEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Writes the entity to the database.
   * If the ID property returns zero, a new entity is inserted into the database and
   * a new unique ID assigned. In all other cases an existing entity is updated.
   *
   * @param entity The entity to be written to the database.
   * @return The ID (key) of the newly inserted or updated entity in the database.
   */
  @Override
  public long put(ExtensionsEntity entity) {
    // Booleans are stored as 1 or 0 in the integer slots of the collect calls.
    boolean chapterMarksDisabled = entity.getChapterMarksDisabled();
    int __id1 = __ID_chapterMarksDisabled;
    boolean downloadDisabled = entity.getDownloadDisabled();
    int __id2 = __ID_downloadDisabled;
    boolean episodeInfoDisabled = entity.getEpisodeInfoDisabled();
    int __id3 = __ID_episodeInfoDisabled;
    boolean playlistDisabled = entity.getPlaylistDisabled();
    // First of two calls; four values per call is the limit, so the seven flags are split over two
    // puts.
    collect004000(cursor, 0, PUT_FLAG_FIRST,
        __id1, chapterMarksDisabled ? 1 : 0, __id2, downloadDisabled ? 1 : 0, __id3, episodeInfoDisabled ? 1 : 0, __ID_playlistDisabled, playlistDisabled ? 1 : 0);

    boolean shareDisabled = entity.getShareDisabled();
    int __id4 = __ID_shareDisabled;
    boolean transcriptDisabled = entity.getTranscriptDisabled();
    int __id5 = __ID_transcriptDisabled;
    boolean subscribeBarDisabled = entity.getSubscribeBarDisabled();
    int __id6 = __ID_subscribeBarDisabled;
    // The unused fourth slot gets ID 0 so it is skipped; the ID of 0 on a new entity makes this an
    // insert.
    long __assignedId = collect004000(cursor, entity.getObjectBoxId(), PUT_FLAG_COMPLETE,
        __id4, shareDisabled ? 1 : 0, __id5, transcriptDisabled ? 1 : 0, __id6, subscribeBarDisabled ? 1 : 0, 0, 0);
    // Writing back the assigned ID makes later puts of this object updates.
    entity.setObjectBoxId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<ExtensionsEntity> {
    @Override
    public Cursor<ExtensionsEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new ExtensionsEntityCursor(tx, cursor, boxStore);
    }
  }
}
