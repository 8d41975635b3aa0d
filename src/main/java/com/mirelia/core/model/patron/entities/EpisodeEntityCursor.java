/*
 * Writes EpisodeEntity objects into the store through one transaction's native cursor, keying each
 * value by the property ids in EpisodeEntity_. put saves a pending media target first. It then
 * streams the values in three chained collect calls, writes the assigned id back to the entity,
 * and applies chaptermark changes last. Factory creates one cursor per transaction.
 */
package com.mirelia.core.model.patron.entities;

import com.mirelia.core.util.objectbox.converter.ZonedDateTimeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import org.threeten.bp.ZonedDateTime;

/**
 * Cursor of EpisodeEntity
 *
 * @see Cursor
 */
public final class EpisodeEntityCursor extends Cursor<EpisodeEntity> {
  private final ZonedDateTimeConverter published_atConverter = new ZonedDateTimeConverter();
  private final ZonedDateTimeConverter updated_atConverter = new ZonedDateTimeConverter();
  private static final EpisodeEntity_.EpisodeEntityIdGetter ID_GETTER = EpisodeEntity_.__ID_GETTER;

  /**
   * These ids come from EpisodeEntity_. For example, coverUrl is built there with id 1, so
   * __ID_coverUrl is 1 and the cover URL is written under key 1.
   */
  private static final int __ID_coverUrl = EpisodeEntity_.coverUrl.id;
  private static final int __ID_title = EpisodeEntity_.title.id;
  private static final int __ID_subtitle = EpisodeEntity_.subtitle.id;
  private static final int __ID_description = EpisodeEntity_.description.id;
  private static final int __ID_url = EpisodeEntity_.url.id;
  private static final int __ID_embedCode = EpisodeEntity_.embedCode.id;
  private static final int __ID_number = EpisodeEntity_.number.id;
  private static final int __ID_duration = EpisodeEntity_.duration.id;
  private static final int __ID_published_at = EpisodeEntity_.published_at.id;
  private static final int __ID_updated_at = EpisodeEntity_.updated_at.id;
  private static final int __ID_mediaId = EpisodeEntity_.mediaId.id;

  public EpisodeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, EpisodeEntity_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(EpisodeEntity entity) {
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
  public long put(EpisodeEntity entity) {
    ToOne<MediaEntity> media = entity.media;
    // The media target is put first so that entity.media.getTargetId() in the last collect call
    // returns its stored id instead of 0. The finally block closes the target cursor even if that
    // put throws.
    if (media != null && media.internalRequiresPutTarget()) {
      {
        Cursor<MediaEntity> targetCursor = getRelationTargetCursor(MediaEntity.class);
        try {
          media.internalPutTarget(targetCursor);
        } finally {
          targetCursor.close();
        }
      }
    }
    String coverUrl = entity.getCoverUrl();
    // A null string gets id 0, which leaves its slot unwritten. For example, a null title gives
    // __id2 = 0, so no title is stored.
    int __id1 = coverUrl != null ? __ID_coverUrl : 0;
    String title = entity.getTitle();
    int __id2 = title != null ? __ID_title : 0;
    String subtitle = entity.getSubtitle();
    int __id3 = subtitle != null ? __ID_subtitle : 0;
    String description = entity.getDescription();
    int __id4 = description != null ? __ID_description : 0;
    // PUT_FLAG_FIRST opens the put. The key stays 0 here because only the completing call passes
    // the entity id.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
        __id1, coverUrl, __id2, title, __id3, subtitle, __id4, description);

    String url = entity.getUrl();
    int __id5 = url != null ? __ID_url : 0;
    String embedCode = entity.getEmbedCode();
    int __id6 = embedCode != null ? __ID_embedCode : 0;
    ZonedDateTime published_at = entity.getPublished_at();
    int __id7 = published_at != null ? __ID_published_at : 0;
    ZonedDateTime updated_at = entity.getUpdated_at();
    int __id8 = updated_at != null ? __ID_updated_at : 0;
    // Dates are converted only when their id is non-zero. A null published_at therefore sends 0
    // and null without calling the converter.
    collect400000(cursor, 0, 0,
        __id5, url, __id6, embedCode, __id7, __id7 != 0 ? published_atConverter.convertToDatabaseValue(published_at) : null, __id8, __id8 != 0 ? updated_atConverter.convertToDatabaseValue(updated_at) : null);

    long number = entity.getNumber();
    int __id9 = __ID_number;
    long duration = entity.getDuration();
    int __id10 = __ID_duration;
    // This is the finishing call, with PUT_FLAG_COMPLETE and the entity's current id. number and
    // duration are primitives, so their ids are never 0 and they are written even when their value
    // is 0.
    long __assignedId = collect313311(cursor, entity.getObjectBoxId(), PUT_FLAG_COMPLETE,
        0, null, 0, null, 0, null, 0, null,
        __id9, number, __id10, duration,
        __ID_mediaId, entity.media.getTargetId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // The assigned id is stored on the entity so that a later put of the same object targets the
    // same row.
    entity.setObjectBoxId(__assignedId);

    // Attaching and applying chaptermarks happen only after the id is set, because the to-many
    // changes are written against this episode's id.
    attachEntity(entity);
    checkApplyToManyToDb(entity.chaptermarks, ChaptermarkEntity.class);
    return __assignedId;
  }

  private void attachEntity(EpisodeEntity entity) {
    entity.__boxStore = boxStoreForEntities;
  }

  static final class Factory implements CursorFactory<EpisodeEntity> {
    @Override
    public Cursor<EpisodeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new EpisodeEntityCursor(tx, cursor, boxStore);
    }
  }
}
