/*
 * Writes PushTopicEntity objects into ObjectBox. put sends the three string fields and the key in
 * one native call and copies the returned key back onto the entity. The type has no relations, so
 * nothing is saved beforehand and no store reference is attached.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link PushTopicEntity}.
 */
@Internal
public final class PushTopicEntityCursor extends Cursor<PushTopicEntity> {

  private final static PushTopicEntity_.PushTopicEntityIdGetter ID_GETTER = PushTopicEntity_.__ID_GETTER;

  /**
   * Property IDs 1 to 3 cached from PushTopicEntity_. In put, a null field is sent with 0 in place
   * of its ID.
   */
  private final static int __ID_topicId = PushTopicEntity_.topicId.id;

  private final static int __ID_name = PushTopicEntity_.name.id;

  private final static int __ID_text = PushTopicEntity_.text.id;

  public PushTopicEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
    super(tx, cursor, PushTopicEntity_.__INSTANCE, boxStoreForEntities);
  }

  @Override
  public long getId(PushTopicEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(PushTopicEntity entity) {
    String topicId = entity.getTopicId();
    int __id1 = topicId != null ? __ID_topicId : 0;
    String name = entity.getName();
    int __id2 = name != null ? __ID_name : 0;
    String text = entity.getText();
    int __id3 = text != null ? __ID_text : 0;

    // Flag 3 both opens and completes the put in this single call, so the real key is passed here.
    // With key 0 the store inserts the object and returns a new key; with a nonzero key it
    // replaces that object. All byte array, long, int, float and double slots are unused.
    long __assignedId = collect313311(cursor, entity.getObjectBoxId(), 3, __id1, topicId, __id2,
        name, __id3, text, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setObjectBoxId(__assignedId);
    return __assignedId;
  }

  @Internal
  static final class Factory implements CursorFactory<PushTopicEntity> {
    @Override
    public Cursor<PushTopicEntity> createCursor(Transaction tx, long cursor,
        BoxStore boxStoreForEntities) {
      return new PushTopicEntityCursor(tx, cursor, boxStoreForEntities);
    }
  }
}
