/*
 * Describes CommentInfoEntity to ObjectBox: a boolean, an int and the long key objectBoxId, with
 * names, entity id, id getter and cursor factory. The single __INSTANCE is handed to each Property
 * and backs the EntityInfo getters. CommentInfoEntityCursor copies its property ids from here.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CommentInfoEntity_ implements EntityInfo<CommentInfoEntity> {

    /**
     * Declared before the Property fields because each is built with it; static fields initialize
     * in order.
     */
    public static final CommentInfoEntity_ __INSTANCE = new CommentInfoEntity_();

    public static final CursorFactory<CommentInfoEntity> __CURSOR_FACTORY = new CommentInfoEntityCursor.Factory();

    static final CommentInfoEntityIdGetter __ID_GETTER = new CommentInfoEntityIdGetter();

    /**
     * Ordinal 0 but id 6, so ordinals and ids differ here: ids 6, 7 and 5 against ordinals 0, 1
     * and 2.
     */
    public static final Property<CommentInfoEntity> showComments = new Property<>(__INSTANCE, 0, 6, boolean.class, "showComments");

    public static final Property<CommentInfoEntity> commentCount = new Property<>(__INSTANCE, 1, 7, int.class, "commentCount");

    /**
     * The true flag makes this the id property even though its model id, 5, is the lowest of the
     * three.
     */
    public static final Property<CommentInfoEntity> objectBoxId = new Property<>(__INSTANCE, 2, 5, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Entries follow the ordinals 0 to 2, not the ids, and are built after the Property fields.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CommentInfoEntity>[] __ALL_PROPERTIES = new Property[]{
        showComments,
        commentCount,
        objectBoxId
    };

    @SuppressWarnings("unchecked")
    public static final Property<CommentInfoEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<CommentInfoEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<CommentInfoEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CommentInfoEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<CommentInfoEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CommentInfoEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class CommentInfoEntityIdGetter implements IdGetter<CommentInfoEntity> {
        @Override
        public long getId(CommentInfoEntity object) {
            // Returns the key that CommentInfoEntityCursor.put stored with setObjectBoxId.
            return object.getObjectBoxId();
        }
    }

    public static final String __DB_NAME = "CommentInfoEntity";

    public static final String __ENTITY_NAME = "CommentInfoEntity";

    public static final Class<CommentInfoEntity> __ENTITY_CLASS = CommentInfoEntity.class;

    public static final int __ENTITY_ID = 5;

}
