/*
 * Describes ChaptermarkEntity to ObjectBox: two String properties and the long key objectBoxId,
 * with names, entity id, id getter and cursor factory. The single __INSTANCE is passed to each
 * Property and backs the EntityInfo getters. ChaptermarkEntityCursor reads its property ids from
 * here.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ChaptermarkEntity_ implements EntityInfo<ChaptermarkEntity> {

    /**
     * Must stay above the Property fields, since each is built with it and static fields
     * initialize top to bottom.
     */
    public static final ChaptermarkEntity_ __INSTANCE = new ChaptermarkEntity_();

    public static final CursorFactory<ChaptermarkEntity> __CURSOR_FACTORY = new ChaptermarkEntityCursor.Factory();

    static final ChaptermarkEntityIdGetter __ID_GETTER = new ChaptermarkEntityIdGetter();

    public static final Property<ChaptermarkEntity> title = new Property<>(__INSTANCE, 0, 1, String.class, "title");

    /**
     * Stored as a String, so put passes it without conversion.
     */
    public static final Property<ChaptermarkEntity> start = new Property<>(__INSTANCE, 1, 2, String.class, "start");

    /**
     * The true flag marks the id property (ordinal 2, id 3), and __ID_PROPERTY refers to it.
     */
    public static final Property<ChaptermarkEntity> objectBoxId = new Property<>(__INSTANCE, 2, 3, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Ordered by ordinal 0 to 2, and built after the Property fields exist.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ChaptermarkEntity>[] __ALL_PROPERTIES = new Property[]{
        title,
        start,
        objectBoxId
    };

    @SuppressWarnings("unchecked")
    public static final Property<ChaptermarkEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<ChaptermarkEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<ChaptermarkEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChaptermarkEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<ChaptermarkEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChaptermarkEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class ChaptermarkEntityIdGetter implements IdGetter<ChaptermarkEntity> {
        @Override
        public long getId(ChaptermarkEntity object) {
            // Returns the key that ChaptermarkEntityCursor.put stored with setObjectBoxId.
            return object.getObjectBoxId();
        }
    }

    public static final String __DB_NAME = "ChaptermarkEntity";

    public static final String __ENTITY_NAME = "ChaptermarkEntity";

    public static final Class<ChaptermarkEntity> __ENTITY_CLASS = ChaptermarkEntity.class;

    public static final int __ENTITY_ID = 26;

}
