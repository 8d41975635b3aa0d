/*
 * Describes SectionEntity to ObjectBox. It supplies the entity name and ID, four string properties
 * and a long key, a getter for the key, and the factory for SectionEntityCursor. The string
 * property named id is an ordinary field. objectBoxId is what __ID_PROPERTY and the getter use.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.annotation.apihint.Internal;

public final class SectionEntity_ implements EntityInfo<SectionEntity> {

  public static final String __ENTITY_NAME = "SectionEntity";

  /**
   * Entity ID in the model; getEntityId returns the literal 15, so the two must stay equal.
   */
  public static final int __ENTITY_ID = 15;

  public static final String __DB_NAME = "SectionEntity";

  public static final Class<SectionEntity> __ENTITY_CLASS = SectionEntity.class;

  /**
   * The box uses this factory to create a SectionEntityCursor whenever one is opened in a
   * transaction.
   */
  public static final io.objectbox.internal.CursorFactory<SectionEntity> __CURSOR_FACTORY = new SectionEntityCursor.Factory();

  @Internal
  static final SectionEntityIdGetter __ID_GETTER = new SectionEntityIdGetter();

  /**
   * Must precede the Property fields, which pass it as owner; static initialization runs in
   * textual order.
   */
  public final static SectionEntity_ __INSTANCE = new SectionEntity_();

  /**
   * Despite its name, this is a plain string column with ordinal 0 and property ID 1; queries on
   * it do not look up the store key.
   */
  public final static io.objectbox.Property<SectionEntity> id = new io.objectbox.Property<>(__INSTANCE, 0, 1, String.class, "id");

  public final static io.objectbox.Property<SectionEntity> path = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "path");

  public final static io.objectbox.Property<SectionEntity> uniqueName = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "uniqueName");

  public final static io.objectbox.Property<SectionEntity> name = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "name");

  /**
   * The real key property, flagged as the ID and given its stored name. Its ordinal is 4 and its
   * property ID is 5.
   */
  public final static io.objectbox.Property<SectionEntity> objectBoxId = new io.objectbox.Property<>(__INSTANCE, 4, 5, long.class, "objectBoxId", true, "objectBoxId");

  @SuppressWarnings("unchecked")
  public final static io.objectbox.Property<SectionEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
      id,
      path,
      uniqueName,
      name,
      objectBoxId
  };

  /**
   * Points at objectBoxId, not at the string property id.
   */
  public final static io.objectbox.Property<SectionEntity> __ID_PROPERTY = objectBoxId;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<SectionEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public int getEntityId() {
    return 15;
  }

  @Override
  public io.objectbox.Property<SectionEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public io.objectbox.Property<SectionEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public io.objectbox.internal.IdGetter<SectionEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public io.objectbox.internal.CursorFactory<SectionEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Internal
  static final class SectionEntityIdGetter implements io.objectbox.internal.IdGetter<SectionEntity> {
    @Override
    public long getId(SectionEntity object) {
      // Returns objectBoxId, the key set by SectionEntityCursor.put, not the string id field.
      return object.getObjectBoxId();
    }
  }

}
