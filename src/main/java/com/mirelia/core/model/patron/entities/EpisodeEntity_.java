/*
 * Describes EpisodeEntity to ObjectBox: its name, entity id, twelve properties, id property, id
 * getter, cursor factory and two relations. EpisodeEntityCursor reads each Property's id to key
 * the values it writes. The EntityInfo getters hand these same static objects to the store. Java
 * forbids forward references in static initializers, so __INSTANCE must sit above every Property
 * and RelationInfo that takes it, and __ALL_PROPERTIES must sit below all the properties it lists.
 */
package com.mirelia.core.model.patron.entities;

import com.mirelia.core.util.objectbox.converter.ZonedDateTimeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

import org.threeten.bp.ZonedDateTime;

/**
 * Properties for entity "EpisodeEntity".
 */
public final class EpisodeEntity_ implements EntityInfo<EpisodeEntity> {

  public static final String __ENTITY_NAME = "EpisodeEntity";

  public static final int __ENTITY_ID = 27;

  public static final Class<EpisodeEntity> __ENTITY_CLASS = EpisodeEntity.class;

  public static final String __DB_NAME = "EpisodeEntity";

  public static final CursorFactory<EpisodeEntity> __CURSOR_FACTORY = new EpisodeEntityCursor.Factory();

  static final EpisodeEntityIdGetter __ID_GETTER = new EpisodeEntityIdGetter();

  /**
   * Every Property and RelationInfo initializer below passes __INSTANCE, so this declaration must
   * stay above them.
   */
  public static final EpisodeEntity_ __INSTANCE = new EpisodeEntity_();

  /**
   * The arguments are ordinal, property id, type and name. The id (here 1) is what
   * EpisodeEntityCursor reads as __ID_coverUrl.
   */
  public static final Property<EpisodeEntity> coverUrl = new Property<>(__INSTANCE, 0, 1, String.class, "coverUrl");

  public static final Property<EpisodeEntity> title = new Property<>(__INSTANCE, 1, 2, String.class, "title");

  public static final Property<EpisodeEntity> subtitle = new Property<>(__INSTANCE, 2, 3, String.class, "subtitle");

  public static final Property<EpisodeEntity> description = new Property<>(__INSTANCE, 3, 4, String.class, "description");

  public static final Property<EpisodeEntity> url = new Property<>(__INSTANCE, 4, 5, String.class, "url");

  public static final Property<EpisodeEntity> embedCode = new Property<>(__INSTANCE, 5, 6, String.class, "embedCode");

  public static final Property<EpisodeEntity> number = new Property<>(__INSTANCE, 6, 7, long.class, "number");

  public static final Property<EpisodeEntity> duration = new Property<>(__INSTANCE, 7, 8, long.class, "duration");

  /**
   * The value is stored as a String but exposed as ZonedDateTime. This converter class matches the
   * one EpisodeEntityCursor uses to turn non-null dates into the stored value before writing.
   */
  public static final Property<EpisodeEntity> published_at = new Property<>(__INSTANCE, 8, 9, String.class, "published_at", false, "published_at", ZonedDateTimeConverter.class, ZonedDateTime.class);

  public static final Property<EpisodeEntity> updated_at = new Property<>(__INSTANCE, 9, 10, String.class, "updated_at", false, "updated_at", ZonedDateTimeConverter.class, ZonedDateTime.class);

  /**
   * The true flag marks this as the id property, which is also returned by getIdProperty through
   * __ID_PROPERTY.
   */
  public static final Property<EpisodeEntity> objectBoxId = new Property<>(__INSTANCE, 10, 11, long.class, "objectBoxId", true, "objectBoxId");

  /**
   * Holds the MediaEntity id that put writes from entity.media.getTargetId(). The media
   * RelationInfo below links through this property.
   */
  public static final Property<EpisodeEntity> mediaId = new Property<>(__INSTANCE, 11, 12, long.class, "mediaId", true);

  /**
   * Entries are listed in ordinal order, 0 to 11, and the array must stay below every Property it
   * lists.
   */
  @SuppressWarnings("unchecked")
  public static final Property<EpisodeEntity>[] __ALL_PROPERTIES = new Property[]{
      coverUrl,
      title,
      subtitle,
      description,
      url,
      embedCode,
      number,
      duration,
      published_at,
      updated_at,
      objectBoxId,
      mediaId
  };

  public static final Property<EpisodeEntity> __ID_PROPERTY = objectBoxId;

  @Override
  public Class<EpisodeEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Property<EpisodeEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<EpisodeEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<EpisodeEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<EpisodeEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  /**
   * Shared with EpisodeEntityCursor through __ID_GETTER, so both getId paths read getObjectBoxId()
   * unchanged.
   */
  static final class EpisodeEntityIdGetter implements IdGetter<EpisodeEntity> {
    @Override
    public long getId(EpisodeEntity object) {
      return object.getObjectBoxId();
    }
  }

  /** To-one relation "media" to target entity "MediaEntity". */
  public final static RelationInfo<EpisodeEntity, MediaEntity> media =
      new RelationInfo<>(__INSTANCE, MediaEntity_.__INSTANCE, mediaId, new ToOneGetter<EpisodeEntity, MediaEntity>() {
        // Returns the entity's media field itself, which is the same ToOne that put saves and
        // reads getTargetId() from.
        @Override
        public ToOne<MediaEntity> getToOne(EpisodeEntity entity) {
          return entity.media;
        }
      });

  /** To-many relation "chaptermarks" to target entity "ChaptermarkEntity". */
  public final static RelationInfo<EpisodeEntity, ChaptermarkEntity> chaptermarks =
      new RelationInfo<>(__INSTANCE, ChaptermarkEntity_.__INSTANCE,
      new ToManyGetter<EpisodeEntity, ChaptermarkEntity>() {
        // Returns the live chaptermarks list, which is the same one EpisodeEntityCursor.put passes
        // to checkApplyToManyToDb.
        @Override
        public List<ChaptermarkEntity> getToMany(EpisodeEntity entity) {
          return entity.chaptermarks;
        }
      }, 5);

}
