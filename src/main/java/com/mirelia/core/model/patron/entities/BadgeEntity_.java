/*
 * Describes BadgeEntity to ObjectBox: three properties, with objectBoxId as the key, plus names,
 * entity id, id getter and cursor factory. The single __INSTANCE is passed to each Property and
 * backs the EntityInfo getters. BadgeEntityCursor reads its property ids from here.
 */
package com.mirelia.core.model.patron.entities;

import com.mirelia.core.model.patron.contentitem.Badge;
import com.mirelia.core.util.objectbox.converter.BadgeTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BadgeEntity_ implements EntityInfo<BadgeEntity> {

    /**
     * Must come before the Property fields, since each Property is built with it and static fields
     * initialize top to bottom.
     */
    public static final BadgeEntity_ __INSTANCE = new BadgeEntity_();

    public static final CursorFactory<BadgeEntity> __CURSOR_FACTORY = new BadgeEntityCursor.Factory();

    static final BadgeEntityIdGetter __ID_GETTER = new BadgeEntityIdGetter();

    public static final Property<BadgeEntity> text = new Property<>(__INSTANCE, 0, 1, String.class, "text");

    /**
     * The stored type is String. The trailing arguments name BadgeTypeConverter and the Java-side
     * Badge.Type, and BadgeEntityCursor.put does that conversion before writing.
     */
    public static final Property<BadgeEntity> type = new Property<>(__INSTANCE, 1, 2, String.class, "type", false, "type", BadgeTypeConverter.class, Badge.Type.class);

    /**
     * The true flag makes this long the id property; __ID_PROPERTY refers to this same object.
     */
    public static final Property<BadgeEntity> objectBoxId = new Property<>(__INSTANCE, 2, 3, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Ordered by ordinal 0 to 2, and built only after the Property fields exist.
     */
    @SuppressWarnings("unchecked")
    public static final Property<BadgeEntity>[] __ALL_PROPERTIES = new Property[]{
        text,
        type,
        objectBoxId
    };

    @SuppressWarnings("unchecked")
    public static final Property<BadgeEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<BadgeEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<BadgeEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BadgeEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<BadgeEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BadgeEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class BadgeEntityIdGetter implements IdGetter<BadgeEntity> {
        @Override
        public long getId(BadgeEntity object) {
            // Returns the id that BadgeEntityCursor.put stored on the entity with setObjectBoxId.
            return object.getObjectBoxId();
        }
    }

    public static final String __DB_NAME = "BadgeEntity";

    public static final String __ENTITY_NAME = "BadgeEntity";

    public static final Class<BadgeEntity> __ENTITY_CLASS = BadgeEntity.class;

    public static final int __ENTITY_ID = 3;

}
