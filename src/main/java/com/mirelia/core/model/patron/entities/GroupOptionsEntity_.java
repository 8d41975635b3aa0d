/*
 * Describes GroupOptionsEntity to the ObjectBox store: entity id 11, two String properties key and
 * value, and a long objectBoxId key. It also supplies the cursor factory and id getter that the
 * store asks for through the EntityInfo methods. No relation is declared, so these three
 * properties are the whole description.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class GroupOptionsEntity_ implements EntityInfo<GroupOptionsEntity> {

    public static final String __DB_NAME = "GroupOptionsEntity";
    public static final int __ENTITY_ID = 11;
    public static final String __ENTITY_NAME = "GroupOptionsEntity";

    public static final Class<GroupOptionsEntity> __ENTITY_CLASS = GroupOptionsEntity.class;

    public static final CursorFactory<GroupOptionsEntity> __CURSOR_FACTORY = new GroupOptionsEntityCursor.Factory();
    static final GroupOptionsEntityIdGetter __ID_GETTER = new GroupOptionsEntityIdGetter();

    /**
     * Created before the Property fields because each of them passes it in, and statics initialise
     * in source order.
     */
    public final static GroupOptionsEntity_ __INSTANCE = new GroupOptionsEntity_();

    public final static Property<GroupOptionsEntity> key = new Property<>(__INSTANCE, 0, 1, String.class, "key");

    public final static Property<GroupOptionsEntity> value = new Property<>(__INSTANCE, 1, 2, String.class, "value");

    /**
     * The true argument marks this as the id property, and its stored name is given explicitly as
     * objectBoxId.
     */
    public final static Property<GroupOptionsEntity> objectBoxId = new Property<>(__INSTANCE, 2, 3, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Array order matches each property's position, from 0 for key to 2 for objectBoxId.
     */
    @SuppressWarnings("unchecked")
    public final static Property<GroupOptionsEntity>[] __ALL_PROPERTIES = new Property[]{
            key,
            value,
            objectBoxId
    };

    public final static Property<GroupOptionsEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<GroupOptionsEntity> getEntityClass() {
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
    public Property<GroupOptionsEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<GroupOptionsEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<GroupOptionsEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<GroupOptionsEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key from getObjectBoxId; GroupOptionsEntityCursor.getId delegates here through the
     * cached getter.
     */
    static final class GroupOptionsEntityIdGetter implements IdGetter<GroupOptionsEntity> {
        @Override
        public long getId(GroupOptionsEntity object) {
            return object.getObjectBoxId();
        }
    }
}
