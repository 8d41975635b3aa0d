/*
 * Describes ExtensionsEntity to ObjectBox: seven boolean flag properties plus the long
 * objectBoxId, together with the entity id, id getter and cursor factory. ExtensionsEntityCursor
 * keys each flag it writes by these Property ids, and the EntityInfo getters return the same
 * static objects. No RelationInfo is declared, so the cursor's put has no related targets to save
 * first.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ExtensionsEntity".
 */
public final class ExtensionsEntity_ implements EntityInfo<ExtensionsEntity> {

  public static final String __ENTITY_NAME = "ExtensionsEntity";

  public static final int __ENTITY_ID = 28;

  public static final Class<ExtensionsEntity> __ENTITY_CLASS = ExtensionsEntity.class;

  public static final String __DB_NAME = "ExtensionsEntity";

  public static final CursorFactory<ExtensionsEntity> __CURSOR_FACTORY = new ExtensionsEntityCursor.Factory();

  static final ExtensionsEntityIdGetter __ID_GETTER = new ExtensionsEntityIdGetter();

  /**
   * The Property initializers below all pass __INSTANCE, so this declaration must stay above them.
   */
  public static final ExtensionsEntity_ __INSTANCE = new ExtensionsEntity_();

  /**
   * Ordinal 0, id 1. ExtensionsEntityCursor reads id 1 as __ID_chapterMarksDisabled and stores the
   * flag as 1 for true or 0 for false.
   */
  public static final Property<ExtensionsEntity> chapterMarksDisabled = new Property<>(__INSTANCE, 0, 1, boolean.class, "chapterMarksDisabled");

  public static final Property<ExtensionsEntity> downloadDisabled = new Property<>(__INSTANCE, 1, 2, boolean.class, "downloadDisabled");

  public static final Property<ExtensionsEntity> episodeInfoDisabled = new Property<>(__INSTANCE, 2, 3, boolean.class, "episodeInfoDisabled");

  public static final Property<ExtensionsEntity> playlistDisabled = new Property<>(__INSTANCE, 3, 4, boolean.class, "playlistDisabled");

  public static final Property<ExtensionsEntity> shareDisabled = new Property<>(__INSTANCE, 4, 5, boolean.class, "shareDisabled");

  public static final Property<ExtensionsEntity> transcriptDisabled = new Property<>(__INSTANCE, 5, 6, boolean.class, "transcriptDisabled");

  public static final Property<ExtensionsEntity> subscribeBarDisabled = new Property<>(__INSTANCE, 6, 7, boolean.class, "subscribeBarDisabled");

  /**
   * The true flag marks this as the id property. It is also __ID_PROPERTY and is the value the id
   * getter reads.
   */
  public static final Property<ExtensionsEntity> objectBoxId = new Property<>(__INSTANCE, 7, 8, long.class, "objectBoxId", true, "objectBoxId");

  /**
   * Entries are listed in ordinal order, 0 to 7, and the array must stay below every Property it
   * lists.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ExtensionsEntity>[] __ALL_PROPERTIES = new Property[]{
      chapterMarksDisabled,
      downloadDisabled,
      episodeInfoDisabled,
      playlistDisabled,
      shareDisabled,
      transcriptDisabled,
      subscribeBarDisabled,
      objectBoxId
  };

  public static final Property<ExtensionsEntity> __ID_PROPERTY = objectBoxId;

  @Override
  public Class<ExtensionsEntity> getEntityClass() {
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
  public Property<ExtensionsEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<ExtensionsEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ExtensionsEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<ExtensionsEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  /**
   * Used by ExtensionsEntityCursor.getId through __ID_GETTER, and returns getObjectBoxId()
   * unchanged.
   */
  static final class ExtensionsEntityIdGetter implements IdGetter<ExtensionsEntity> {
    @Override
    public long getId(ExtensionsEntity object) {
      return object.getObjectBoxId();
    }
  }

}
