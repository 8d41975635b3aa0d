/*
 * Describes the StoredReadContentitem entity to ObjectBox: its names, entity id and three
 * properties, which one is the id, how to read the id from an object and which factory builds its
 * cursor. The cursor reads property ids from the fields here, and each EntityInfo getter returns
 * one of these static values.
 */
package com.mirelia.core.model.patron.entities.bookmarks;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StoredReadContentitem_ implements EntityInfo<StoredReadContentitem> {


    public static final String __DB_NAME = "StoredReadContentitem";


    public static final int __ENTITY_ID = 48;


    public static final String __ENTITY_NAME = "StoredReadContentitem";

    public static final Class<StoredReadContentitem> __ENTITY_CLASS = StoredReadContentitem.class;

    public static final CursorFactory<StoredReadContentitem> __CURSOR_FACTORY = new StoredReadContentitemCursor.Factory();


    static final StoredReadContentitemIdGetter __ID_GETTER = new StoredReadContentitemIdGetter();
    /**
     * Built ahead of the Property fields, which pass it to their constructors. Static fields are
     * set up in source order, so placing it later would hand them null.
     */
    public final static StoredReadContentitem_ __INSTANCE = new StoredReadContentitem_();


    public final static Property<StoredReadContentitem> articleId =
            new Property<>(__INSTANCE, 0, 1, int.class, "articleId");


    /**
     * This is ordinal 1 but property id 3, and the cursor passes the id, so __ID_saveDate is 3.
     */
    public final static Property<StoredReadContentitem> saveDate =
            new Property<>(__INSTANCE, 1, 3, long.class, "saveDate");


    /**
     * The true flag makes this the id property, which is also exposed as __ID_PROPERTY. Its id is
     * 4, so the ids in this class run 1, 3, 4.
     */
    public final static Property<StoredReadContentitem> objectBoxId =
            new Property<>(__INSTANCE, 2, 4, long.class, "objectBoxId", true, "objectBoxId");

    @SuppressWarnings("unchecked")
    public final static Property<StoredReadContentitem>[] __ALL_PROPERTIES = new Property[]{
            articleId,
            saveDate,
            objectBoxId,

    };
    public final static Property<StoredReadContentitem> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<StoredReadContentitem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<StoredReadContentitem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StoredReadContentitem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StoredReadContentitem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StoredReadContentitem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class StoredReadContentitemIdGetter implements IdGetter<StoredReadContentitem> {
        @Override
        public long getId(StoredReadContentitem object) {
            long __key = object.getObjectBoxId();
            return __key;
        }
    }
}
