/*
 * Describes PodcastEntity to ObjectBox. It lists twelve string properties, a long key, and three
 * long columns that hold relation target keys, and adds three RelationInfo links that tie those
 * columns to ConnectionsEntity, EpisodeEntity and ExtensionsEntity. PodcastEntityCursor copies
 * property IDs from here when it loads, and each RelationInfo's getter lets the library reach the
 * matching ToOne field on an entity. Ordinals run from 0 to 15 without gaps, while property IDs
 * jump from 13 to 17. Code must therefore use .id for the model and ordinals only for positions.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class PodcastEntity_ implements EntityInfo<PodcastEntity> {

  public static final String __ENTITY_NAME = "PodcastEntity";

  /**
   * Numeric entity ID in the model. getEntityId repeats it as the literal 23, so the two must be
   * kept equal.
   */
  public static final int __ENTITY_ID = 23;

  public static final String __DB_NAME = "PodcastEntity";

  public static final Class<PodcastEntity> __ENTITY_CLASS = PodcastEntity.class;

  /**
   * Single factory that the box uses to create a PodcastEntityCursor for each transaction.
   */
  public static final io.objectbox.internal.CursorFactory<PodcastEntity> __CURSOR_FACTORY = new PodcastEntityCursor.Factory();

  @Internal
  static final PodcastEntityIdGetter __ID_GETTER = new PodcastEntityIdGetter();

  /**
   * Must be declared before the Property and RelationInfo fields, which all pass it as owner or
   * source; static fields initialize in textual order.
   */
  public final static PodcastEntity_ __INSTANCE = new PodcastEntity_();

  /**
   * Arguments are owner, ordinal, property ID, Java type and name. For example, feed has ordinal 0
   * and ID 1, and logo has ordinal 11 and ID 12.
   */
  public final static io.objectbox.Property<PodcastEntity> feed = new io.objectbox.Property<>(__INSTANCE, 0, 1, String.class, "feed");

  public final static io.objectbox.Property<PodcastEntity> title = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "title");

  public final static io.objectbox.Property<PodcastEntity> subtitle = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "subtitle");

  public final static io.objectbox.Property<PodcastEntity> description = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "description");

  public final static io.objectbox.Property<PodcastEntity> coverUrl = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "coverUrl");

  public final static io.objectbox.Property<PodcastEntity> embedCode = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "embedCode");

  public final static io.objectbox.Property<PodcastEntity> episodes = new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "episodes");

  public final static io.objectbox.Property<PodcastEntity> url = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "url");

  public final static io.objectbox.Property<PodcastEntity> language = new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "language");

  public final static io.objectbox.Property<PodcastEntity> label = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "label");

  public final static io.objectbox.Property<PodcastEntity> color = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "color");

  public final static io.objectbox.Property<PodcastEntity> logo = new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "logo");

  /**
   * Key property; the extra arguments flag it as the ID and give its stored name. Its ordinal is
   * 12 and its property ID is 13.
   */
  public final static io.objectbox.Property<PodcastEntity> objectBoxId = new io.objectbox.Property<>(__INSTANCE, 12, 13, long.class, "objectBoxId", true, "objectBoxId");

  /**
   * Stores the key of the linked ConnectionsEntity. Its ordinal is 13 but its property ID is 17,
   * and the cursor sends it under ID 17 in a long slot of its final batch.
   */
  public final static io.objectbox.Property<PodcastEntity> connectionsId = new io.objectbox.Property<>(__INSTANCE, 13, 17, long.class, "connectionsId", true);

  /**
   * Key of the linked EpisodeEntity, with ordinal 14 and property ID 18.
   */
  public final static io.objectbox.Property<PodcastEntity> episodeId = new io.objectbox.Property<>(__INSTANCE, 14, 18, long.class, "episodeId", true);

  /**
   * Key of the linked ExtensionsEntity, with ordinal 15 and property ID 19.
   */
  public final static io.objectbox.Property<PodcastEntity> extensionsId = new io.objectbox.Property<>(__INSTANCE, 15, 19, long.class, "extensionsId", true);

  /**
   * Each entry sits at the index equal to its ordinal, so inserting a property means shifting the
   * ordinals of those after it.
   */
  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<PodcastEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      feed,
      title,
      subtitle,
      description,
      coverUrl,
      embedCode,
      episodes,
      url,
      language,
      label,
      color,
      logo,
      objectBoxId,
      connectionsId,
      episodeId,
      extensionsId
  };

  /**
   * Same object as objectBoxId; getIdProperty returns it.
   */
  public final static io.objectbox.Property<PodcastEntity> __ID_PROPERTY = objectBoxId;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<PodcastEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return 23;
  }

  @Override
  public io.objectbox.Property<PodcastEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.Property<PodcastEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.internal.IdGetter<PodcastEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.internal.CursorFactory<PodcastEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Internal
  static final class PodcastEntityIdGetter implements io.objectbox.internal.IdGetter<PodcastEntity> {
    @Override
    public long getId(PodcastEntity object) {
      // Returns the key that PodcastEntityCursor.put wrote back after saving.
      return object.getObjectBoxId();
    }
  }

  /**
   * Connects the connectionsId column to ConnectionsEntity_. The anonymous getter returns the
   * entity's ToOne field so the library can read or set the target. It runs after __INSTANCE and
   * connectionsId are set, because those are declared earlier in the class.
   */
  public final static RelationInfo<PodcastEntity, ConnectionsEntity> connections = new RelationInfo<>(__INSTANCE, ConnectionsEntity_.__INSTANCE, connectionsId, new ToOneGetter<PodcastEntity, ConnectionsEntity>() {
    @Override
        public ToOne<ConnectionsEntity> getToOne(PodcastEntity entity) {
      return entity.connections;
    }
  });

  /**
   * Same pattern for the episode link, stored in episodeId and pointing at EpisodeEntity_.
   */
  public final static RelationInfo<PodcastEntity, EpisodeEntity> episode = new RelationInfo<>(__INSTANCE, EpisodeEntity_.__INSTANCE, episodeId, new ToOneGetter<PodcastEntity, EpisodeEntity>() {
    @Override
        public ToOne<EpisodeEntity> getToOne(PodcastEntity entity) {
      return entity.episode;
    }
  });

  /**
   * Same pattern for the extensions link, stored in extensionsId and pointing at
   * ExtensionsEntity_.
   */
  public final static RelationInfo<PodcastEntity, ExtensionsEntity> extensions = new RelationInfo<>(__INSTANCE, ExtensionsEntity_.__INSTANCE, extensionsId, new ToOneGetter<PodcastEntity, ExtensionsEntity>() {
    @Override
        public ToOne<ExtensionsEntity> getToOne(PodcastEntity entity) {
      return entity.extensions;
    }
  });

}
