/*
 * Describes the StoredBookmarkedContentitem entity to ObjectBox: its names, entity id, four
 * properties, id property, id reader and cursor factory. The property ids defined here are what
 * the cursor uses to place each value, and the EntityInfo getters return these static values
 * unchanged.
 */
package com.mirelia.core.model.patron.entities.bookmarks;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StoredBookmarkedContentitem_ implements EntityInfo<StoredBookmarkedContentitem> {


    public static final String __DB_NAME = "StoredBookmarkedContentitem";


    public static final int __ENTITY_ID = 47;


    public static final String __ENTITY_NAME = "StoredBookmarkedContentitem";

    public static final Class<StoredBookmarkedContentitem> __ENTITY_CLASS = StoredBookmarkedContentitem.class;

    public static final CursorFactory<StoredBookmarkedContentitem> __CURSOR_FACTORY = new StoredBookmarkedContentitemCursor.Factory();


    static final StoredBookmarkedContentitemIdGetter __ID_GETTER = new StoredBookmarkedContentitemIdGetter();
    /**
     * Created before the Property fields because each of them passes __INSTANCE to its
     * constructor, and static fields initialise from top to bottom.
     */
    public final static StoredBookmarkedContentitem_ __INSTANCE = new StoredBookmarkedContentitem_();


    /**
     * Property arguments are entity, ordinal, property id, type and name, and the cursor uses only
     * the id.
     */
    public final static Property<StoredBookmarkedContentitem> articleId =
            new Property<>(__INSTANCE, 0, 1, int.class, "articleId");


    /**
     * Ordinal and id differ here: saveDate sits at ordinal 1 but has id 3, so the cursor's
     * __ID_saveDate is 3.
     */
    public final static Property<StoredBookmarkedContentitem> saveDate =
            new Property<>(__INSTANCE, 1, 3, long.class, "saveDate");


    /**
     * Ids in this class skip 2 and do not follow ordinal order (5 at ordinal 2, 4 at ordinal 3),
     * so code must look each one up by its field rather than assume a position.
     */
    public final static Property<StoredBookmarkedContentitem> correspondingArticleDownloaded =
            new Property<>(__INSTANCE, 2, 5, boolean.class, "correspondingArticleDownloaded");


    /**
     * The extra true flag and name mark this long as the id, which is read and set through
     * getObjectBoxId and setObjectBoxId.
     */
    public final static Property<StoredBookmarkedContentitem> objectBoxId =
            new Property<>(__INSTANCE, 3, 4, long.class, "objectBoxId", true, "objectBoxId");

    @SuppressWarnings("unchecked")
    public final static Property<StoredBookmarkedContentitem>[] __ALL_PROPERTIES = new Property[]{
            articleId,
            saveDate,
            correspondingArticleDownloaded,
            objectBoxId,

    };
    public final static Property<StoredBookmarkedContentitem> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<StoredBookmarkedContentitem> getEntityClass() {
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
    public Property<StoredBookmarkedContentitem>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StoredBookmarkedContentitem> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StoredBookmarkedContentitem> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StoredBookmarkedContentitem> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class StoredBookmarkedContentitemIdGetter implements IdGetter<StoredBookmarkedContentitem> {
        @Override
        public long getId(StoredBookmarkedContentitem object) {
            long __key = object.getObjectBoxId();
            return __key;
        }
    }
}
