/*
 * Writes SectionEntity objects into ObjectBox. Its four string fields fit one collect400000 call,
 * so put sends them with the key in a single completed call and stores the returned key on the
 * entity. The type has no relations, so nothing else is saved first.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link SectionEntity}.
 */
@Internal
public final class SectionEntityCursor extends Cursor<SectionEntity> {

  private final static SectionEntity_.SectionEntityIdGetter ID_GETTER = SectionEntity_.__ID_GETTER;

  /**
   * The model property named id is a string field with property ID 1, not the store key; the key
   * is objectBoxId.
   */
  private final static int __ID_id = SectionEntity_.id.id;

  private final static int __ID_path = SectionEntity_.path.id;

  private final static int __ID_uniqueName = SectionEntity_.uniqueName.id;

  private final static int __ID_name = SectionEntity_.name.id;

  public SectionEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
    super(tx, cursor, SectionEntity_.__INSTANCE, boxStoreForEntities);
  }

  @Override
  public long getId(SectionEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(SectionEntity entity) {
    // Each null string is paired with ID 0 so the native call skips that field.
    String id = entity.getId();
    int __id1 = id != null ? __ID_id : 0;
    String path = entity.getPath();
    int __id2 = path != null ? __ID_path : 0;
    String uniqueName = entity.getUniqueName();
    int __id3 = uniqueName != null ? __ID_uniqueName : 0;
    String name = entity.getName();
    int __id4 = name != null ? __ID_name : 0;

    // Flag 3 makes this the first and last call of the put, so the real key goes here. Key 0
    // inserts the object and returns a new key; any other key overwrites that object.
    long __assignedId = collect400000(cursor, entity.getObjectBoxId(), 3, __id1, id, __id2, path,
        __id3, uniqueName, __id4, name);
    entity.setObjectBoxId(__assignedId);
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<SectionEntity> {
    @Override
    public Cursor<SectionEntity> createCursor(Transaction tx, long cursor,
        BoxStore boxStoreForEntities) {
      return new SectionEntityCursor(tx, cursor, boxStoreForEntities);
    }
  }
}
