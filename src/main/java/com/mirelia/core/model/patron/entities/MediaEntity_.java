/*
 * Describes MediaEntity to ObjectBox. It supplies the entity's name, its numeric entity ID, four
 * string properties and a long key property, a getter that reads an object's key, and a factory
 * that creates MediaEntityCursor instances. The static Property constants also serve as query
 * handles. __ALL_PROPERTIES lists them in the order of their ordinals.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

public final class MediaEntity_ implements EntityInfo<MediaEntity> {

  public static final String __ENTITY_NAME = "MediaEntity";

  /**
   * Numeric entity ID in the store model. getEntityId returns the same number as a literal, so the
   * two must stay equal.
   */
  public static final int __ENTITY_ID = 29;

  public static final String __DB_NAME = "MediaEntity";

  public static final Class<MediaEntity> __ENTITY_CLASS = MediaEntity.class;

  /**
   * One shared factory; the box asks it for a new MediaEntityCursor whenever it opens a cursor
   * inside a transaction.
   */
  public static final io.objectbox.internal.CursorFactory<MediaEntity> __CURSOR_FACTORY = new MediaEntityCursor.Factory();

  @Internal
  static final MediaEntityIdGetter __ID_GETTER = new MediaEntityIdGetter();

  /**
   * Declared before the Property fields because each of them passes it as its owner. Moving it
   * below them would hand them null during static initialization.
   */
  public final static MediaEntity_ __INSTANCE = new MediaEntity_();

  /**
   * Arguments are owner, ordinal (index in __ALL_PROPERTIES), property ID in the model, Java type
   * and name. For example, aac has ordinal 1 and property ID 2.
   */
  public final static io.objectbox.Property<MediaEntity> mp3 = new io.objectbox.Property<>(__INSTANCE, 0, 1, String.class, "mp3");

  public final static io.objectbox.Property<MediaEntity> aac = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "aac");

  public final static io.objectbox.Property<MediaEntity> vorbis = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "vorbis");

  public final static io.objectbox.Property<MediaEntity> opus = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "opus");

  /**
   * The extra arguments mark this long as the key property and give its stored name. __ID_PROPERTY
   * refers to it, and the ID getter reads the same field.
   */
  public final static io.objectbox.Property<MediaEntity> objectBoxId = new io.objectbox.Property<>(__INSTANCE, 4, 5, long.class, "objectBoxId", true, "objectBoxId");

  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<MediaEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      mp3,
      aac,
      vorbis,
      opus,
      objectBoxId
  };

  public final static io.objectbox.Property<MediaEntity> __ID_PROPERTY = objectBoxId;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<MediaEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return 29;
  }

  @Override
  public io.objectbox.Property<MediaEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.Property<MediaEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.internal.IdGetter<MediaEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.internal.CursorFactory<MediaEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Internal
  static final class MediaEntityIdGetter implements io.objectbox.internal.IdGetter<MediaEntity> {
    @Override
    public long getId(MediaEntity object) {
      // Reads the key straight from the object's objectBoxId field, the same field the cursor sets
      // after a put.
      return object.getObjectBoxId();
    }
  }

}
