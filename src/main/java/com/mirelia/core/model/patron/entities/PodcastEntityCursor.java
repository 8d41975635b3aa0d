/*
 * Writes PodcastEntity objects into the store through ObjectBox's native collect calls. put first
 * saves any unsaved targets of the three to-one relations. It then sends the twelve string fields
 * in three batches of four and finishes with a batch that carries the three relation target IDs
 * and the object's own key. The key returned by the store is copied back into the entity, which
 * then receives the store reference. Property IDs come from PodcastEntity_ when the class loads.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for {@link PodcastEntity}.
 */
@Internal
public final class PodcastEntityCursor extends Cursor<PodcastEntity> {

  /**
   * Reads objectBoxId through the same getter that PodcastEntity_ registers for the box.
   */
  private final static PodcastEntity_.PodcastEntityIdGetter ID_GETTER = PodcastEntity_.__ID_GETTER;

  /**
   * Cached model property IDs; all of them are nonzero (1 to 12, then 17 to 19). In put, sending 0
   * in place of one of these marks that field as absent.
   */
  private final static int __ID_feed = PodcastEntity_.feed.id;

  private final static int __ID_title = PodcastEntity_.title.id;

  private final static int __ID_subtitle = PodcastEntity_.subtitle.id;

  private final static int __ID_description = PodcastEntity_.description.id;

  private final static int __ID_coverUrl = PodcastEntity_.coverUrl.id;

  private final static int __ID_embedCode = PodcastEntity_.embedCode.id;

  private final static int __ID_episodes = PodcastEntity_.episodes.id;

  private final static int __ID_url = PodcastEntity_.url.id;

  private final static int __ID_language = PodcastEntity_.language.id;

  private final static int __ID_label = PodcastEntity_.label.id;

  private final static int __ID_color = PodcastEntity_.color.id;

  private final static int __ID_logo = PodcastEntity_.logo.id;

  private final static int __ID_connectionsId = PodcastEntity_.connectionsId.id;

  private final static int __ID_episodeId = PodcastEntity_.episodeId.id;

  private final static int __ID_extensionsId = PodcastEntity_.extensionsId.id;

  public PodcastEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
    // Binds this cursor to the native handle within tx. boxStoreForEntities is the store that put
    // later attaches to each saved entity.
    super(tx, cursor, PodcastEntity_.__INSTANCE, boxStoreForEntities);
  }

  @Override
  public long getId(PodcastEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(PodcastEntity entity) {
    // Relation targets are saved before the owner so that their keys exist when getTargetId is
    // read in the final batch. Each temporary target cursor is closed in finally, even if saving
    // the target throws.
    ToOne<ConnectionsEntity> connections = entity.connections;
    if (connections != null && connections.internalRequiresPutTarget()) {
      Cursor<ConnectionsEntity> targetCursor = getRelationTargetCursor(ConnectionsEntity.class);
      try {
        connections.internalPutTarget(targetCursor);
      } finally {
        targetCursor.close();
      }
    }
    ToOne<EpisodeEntity> episode = entity.episode;
    if (episode != null && episode.internalRequiresPutTarget()) {
      Cursor<EpisodeEntity> targetCursor = getRelationTargetCursor(EpisodeEntity.class);
      try {
        episode.internalPutTarget(targetCursor);
      } finally {
        targetCursor.close();
      }
    }
    ToOne<ExtensionsEntity> extensions = entity.extensions;
    if (extensions != null && extensions.internalRequiresPutTarget()) {
      Cursor<ExtensionsEntity> targetCursor = getRelationTargetCursor(ExtensionsEntity.class);
      try {
        extensions.internalPutTarget(targetCursor);
      } finally {
        targetCursor.close();
      }
    }

    // Each null string gets property ID 0 for its slot, so that field is left out of the stored
    // object; a non-null string is sent under its real ID.
    String feed = entity.getFeed();
    int __id1 = feed != null ? __ID_feed : 0;
    String title = entity.getTitle();
    int __id2 = title != null ? __ID_title : 0;
    String subtitle = entity.getSubtitle();
    int __id3 = subtitle != null ? __ID_subtitle : 0;
    String description = entity.getDescription();
    int __id4 = description != null ? __ID_description : 0;

    // Flag 1 opens a multi-call put, and key 0 is only a placeholder here. The object's real key
    // is passed in the final call.
    collect400000(cursor, 0, 1, __id1, feed, __id2, title, __id3, subtitle, __id4, description);

    String coverUrl = entity.getCoverUrl();
    int __id5 = coverUrl != null ? __ID_coverUrl : 0;
    String embedCode = entity.getEmbedCode();
    int __id6 = embedCode != null ? __ID_embedCode : 0;
    String episodes = entity.getEpisodes();
    int __id7 = episodes != null ? __ID_episodes : 0;
    String url = entity.getUrl();
    int __id8 = url != null ? __ID_url : 0;

    // Flag 0 marks a middle batch that neither opens nor closes the put.
    collect400000(cursor, 0, 0, __id5, coverUrl, __id6, embedCode, __id7, episodes, __id8, url);

    String language = entity.getLanguage();
    int __id9 = language != null ? __ID_language : 0;
    String label = entity.getLabel();
    int __id10 = label != null ? __ID_label : 0;
    String color = entity.getColor();
    int __id11 = color != null ? __ID_color : 0;
    String logo = entity.getLogo();
    int __id12 = logo != null ? __ID_logo : 0;

    collect400000(cursor, 0, 0, __id9, language, __id10, label, __id11, color, __id12, logo);

    // Flag 2 completes the put using the object's key. The three string slots and the byte array
    // slot are empty. The three long slots carry the relation target IDs under property IDs 17, 18
    // and 19. The int, float and double slots are unused. A key of 0 makes the store assign a new
    // key; a nonzero key overwrites that object.
    long __assignedId = collect313311(cursor, entity.getObjectBoxId(), 2, 0, null, 0, null, 0,
        null, 0, null, __ID_connectionsId, entity.connections.getTargetId(), __ID_episodeId,
        entity.episode.getTargetId(), __ID_extensionsId, entity.extensions.getTargetId(), 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0);
    // Writing the assigned key back means a second put of the same instance updates the object
    // instead of inserting a copy.
    entity.setObjectBoxId(__assignedId);
    attachEntity(entity);
    return __assignedId;
  }

  private void attachEntity(PodcastEntity entity) {
    // Gives the entity a reference to the store, which its ToOne fields use to load or save
    // targets after this put.
    entity.__boxStore = boxStoreForEntities;
  }

  @Internal
  static final class Factory implements CursorFactory<PodcastEntity> {
    @Override
    public Cursor<PodcastEntity> createCursor(Transaction tx, long cursor,
        BoxStore boxStoreForEntities) {
      // Called by the box each time it opens a cursor for PodcastEntity, using the transaction and
      // native handle it supplies.
      return new PodcastEntityCursor(tx, cursor, boxStoreForEntities);
    }
  }
}
