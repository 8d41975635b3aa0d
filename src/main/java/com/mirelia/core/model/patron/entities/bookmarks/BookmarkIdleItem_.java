/*
 * Describes the BookmarkIdleItem entity to ObjectBox: its names, entity id and three properties
 * with their ordinals, ids and types. It also gives the id property, how to read an id from an
 * object and which factory makes its cursor. The cursor reads its property ids from here, and the
 * getters only hand back these static values.
 */
package com.mirelia.core.model.patron.entities.bookmarks;

import com.mirelia.core.util.objectbox.converter.IdleBookmarkConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BookmarkIdleItem_ implements EntityInfo<BookmarkIdleItem> {


    public static final String __DB_NAME = "BookmarkIdleItem";


    public static final int __ENTITY_ID = 52;


    public static final String __ENTITY_NAME = "BookmarkIdleItem";

    public static final Class<BookmarkIdleItem> __ENTITY_CLASS = BookmarkIdleItem.class;

    public static final CursorFactory<BookmarkIdleItem> __CURSOR_FACTORY = new BookmarkIdleItemCursor.Factory();


    static final BookmarkIdleItemIdGetter __ID_GETTER = new BookmarkIdleItemIdGetter();
    /**
     * Must be created before the Property fields below, because each one passes __INSTANCE to its
     * constructor and static fields initialise in source order. If it were moved after them, they
     * would receive null.
     */
    public final static BookmarkIdleItem_ __INSTANCE = new BookmarkIdleItem_();


    public final static Property<BookmarkIdleItem> articleId =
            new Property<>(__INSTANCE, 0, 1, int.class, "articleId");


    /**
     * The arguments are ordinal 1, property id 2, stored type String, name, not the id, column
     * name, and then the converter and the BookmarkStatus type it maps to and from.
     */
    public final static Property<BookmarkIdleItem> status
            = new Property<>(__INSTANCE, 1, 2, String.class, "status",false,"status",IdleBookmarkConverter.class, BookmarkStatus.class);
    /**
     * The true flag marks this long as the id property, and its property id 3 differs from its
     * ordinal 2.
     */
    public final static Property<BookmarkIdleItem> objectBoxId =
            new Property<>(__INSTANCE, 2, 3, long.class, "objectBoxId", true,  "objectBoxId");

    @SuppressWarnings("unchecked")
    public final static Property<BookmarkIdleItem>[] __ALL_PROPERTIES = new Property[]{
            articleId,
        status,
            objectBoxId,

    };
    public final static Property<BookmarkIdleItem> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<BookmarkIdleItem> getEntityClass() {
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
    public Property<BookmarkIdleItem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BookmarkIdleItem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BookmarkIdleItem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BookmarkIdleItem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class BookmarkIdleItemIdGetter implements IdGetter<BookmarkIdleItem> {
        @Override
        public long getId(BookmarkIdleItem object) {
            long __key = object.getObjectBoxId();
            return __key;
        }
    }
}
