/*
 * Describes PushTopicEntity to ObjectBox. It supplies the entity name and ID, three string
 * properties and a long key, a getter that reads the key, and the factory that creates
 * PushTopicEntityCursor. PushTopicEntityCursor reads its property IDs from the constants declared
 * here.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

public final class PushTopicEntity_ implements EntityInfo<PushTopicEntity> {

  public static final String __ENTITY_NAME = "PushTopicEntity";

  /**
   * Entity ID in the model; getEntityId returns the same literal 54, so both must change together.
   */
  public static final int __ENTITY_ID = 54;

  public static final String __DB_NAME = "PushTopicEntity";

  public static final Class<PushTopicEntity> __ENTITY_CLASS = PushTopicEntity.class;

  /**
   * Factory the box calls to open a PushTopicEntityCursor within a transaction.
   */
  public static final io.objectbox.internal.CursorFactory<PushTopicEntity> __CURSOR_FACTORY = new PushTopicEntityCursor.Factory();

  @Internal
  static final PushTopicEntityIdGetter __ID_GETTER = new PushTopicEntityIdGetter();

  /**
   * Declared ahead of the Property fields, which take it as owner during static initialization.
   */
  public final static PushTopicEntity_ __INSTANCE = new PushTopicEntity_();

  /**
   * Owner, ordinal, property ID, type and name. For example, topicId has ordinal 0 and ID 1, and
   * text has ordinal 2 and ID 3.
   */
  public final static io.objectbox.Property<PushTopicEntity> topicId = new io.objectbox.Property<>(__INSTANCE, 0, 1, String.class, "topicId");

  public final static io.objectbox.Property<PushTopicEntity> name = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "name");

  public final static io.objectbox.Property<PushTopicEntity> text = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "text");

  /**
   * The key property, flagged as the ID and given its stored name. It has ordinal 3 and property
   * ID 4.
   */
  public final static io.objectbox.Property<PushTopicEntity> objectBoxId = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "objectBoxId", true, "objectBoxId");

  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<PushTopicEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      topicId,
      name,
      text,
      objectBoxId
  };

  public final static io.objectbox.Property<PushTopicEntity> __ID_PROPERTY = objectBoxId;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<PushTopicEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return 54;
  }

  @Override
  public io.objectbox.Property<PushTopicEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.Property<PushTopicEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.internal.IdGetter<PushTopicEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.internal.CursorFactory<PushTopicEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Internal
  static final class PushTopicEntityIdGetter implements io.objectbox.internal.IdGetter<PushTopicEntity> {
    @Override
    public long getId(PushTopicEntity object) {
      // Reads the same objectBoxId field that PushTopicEntityCursor.put sets after writing.
      return object.getObjectBoxId();
    }
  }

}
