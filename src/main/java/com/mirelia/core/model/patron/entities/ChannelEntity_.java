/*
 * Describes ChannelEntity to ObjectBox: four String properties and the long key objectBoxId, with
 * names, entity id, id getter and cursor factory. The single __INSTANCE is handed to each Property
 * and backs the EntityInfo getters. ChannelEntityCursor takes its property ids from here.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ChannelEntity_ implements EntityInfo<ChannelEntity> {

    /**
     * Declared first because every Property below is built with it; static fields initialize in
     * order, so a later position would pass null.
     */
    public static final ChannelEntity_ __INSTANCE = new ChannelEntity_();

    public static final CursorFactory<ChannelEntity> __CURSOR_FACTORY = new ChannelEntityCursor.Factory();

    static final ChannelEntityIdGetter __ID_GETTER = new ChannelEntityIdGetter();

    /**
     * An ordinary String value despite its name. The store key is objectBoxId, as __ID_PROPERTY
     * shows.
     */
    public static final Property<ChannelEntity> id = new Property<>(__INSTANCE, 0, 1, String.class, "id");

    public static final Property<ChannelEntity> path = new Property<>(__INSTANCE, 1, 2, String.class, "path");

    public static final Property<ChannelEntity> uniqueName = new Property<>(__INSTANCE, 2, 3, String.class, "uniqueName");

    public static final Property<ChannelEntity> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");

    /**
     * The true flag marks this as the id property, with ordinal 4 and id 5.
     */
    public static final Property<ChannelEntity> objectBoxId = new Property<>(__INSTANCE, 4, 5, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Follows the ordinals 0 to 4, and must be built after all Property fields.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ChannelEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        path,
        uniqueName,
        name,
        objectBoxId
    };

    @SuppressWarnings("unchecked")
    public static final Property<ChannelEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<ChannelEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<ChannelEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ChannelEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<ChannelEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ChannelEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class ChannelEntityIdGetter implements IdGetter<ChannelEntity> {
        @Override
        public long getId(ChannelEntity object) {
            // Reads the key that ChannelEntityCursor.put wrote back, not the String id field.
            return object.getObjectBoxId();
        }
    }

    public static final String __DB_NAME = "ChannelEntity";

    public static final String __ENTITY_NAME = "ChannelEntity";

    public static final Class<ChannelEntity> __ENTITY_CLASS = ChannelEntity.class;

    public static final int __ENTITY_ID = 17;

}
