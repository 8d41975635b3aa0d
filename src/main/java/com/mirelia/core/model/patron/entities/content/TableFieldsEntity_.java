/*
 * Describes the TableFieldsEntity model to ObjectBox: its entity id and name, its three properties
 * and which of them is the id, how to read an entity's id, and which cursor factory to use. The
 * cursor and ObjectBox both read these static objects. The property ids declared here must
 * therefore match the ids the cursor passes when it stores values.
 */
package com.mirelia.core.model.patron.entities.content;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "TableFieldsEntity". 
 */
public final class TableFieldsEntity_ implements EntityInfo<TableFieldsEntity> {

    public static final String __DB_NAME = "TableFieldsEntity";

    /**
     * getEntityId returns this same number as a literal, so the two must be changed together; the
     * same holds for the name constants and getEntityName and getDbName.
     */
    public static final int __ENTITY_ID = 44;

    public static final String __ENTITY_NAME = "TableFieldsEntity";

    public static final Class<TableFieldsEntity> __ENTITY_CLASS = TableFieldsEntity.class;

    public static final CursorFactory<TableFieldsEntity> __CURSOR_FACTORY = new TableFieldsEntityCursor.Factory();

    static final TableFieldsEntityIdGetter __ID_GETTER = new TableFieldsEntityIdGetter();

    public final static TableFieldsEntity_ __INSTANCE = new TableFieldsEntity_();

    /**
     * Arguments are the owning entity info, the ordinal (which matches its position in
     * __ALL_PROPERTIES), the property id in the model, the Java type and the name; the cursor
     * reads the id, here 1.
     */
    public static final Property<TableFieldsEntity> name =
        new Property<TableFieldsEntity>(__INSTANCE, 0, 1, String.class, "name");

    public static final Property<TableFieldsEntity> value =
        new Property<TableFieldsEntity>(__INSTANCE, 1, 2, String.class, "value");

    /**
     * The trailing true marks this as the entity's id property; it is what __ID_PROPERTY points
     * at, and it is read through getObjectBoxId.
     */
    public static final Property<TableFieldsEntity> objectBoxId =
        new Property<TableFieldsEntity>(__INSTANCE, 2, 3, long.class, "objectBoxId", true, "objectBoxId");

    @SuppressWarnings("unchecked")
    public final static Property<TableFieldsEntity>[] __ALL_PROPERTIES = new Property[] {
        name,
        value,
        objectBoxId
    };

    public final static Property<TableFieldsEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<TableFieldsEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return "TableFieldsEntity";
    }

    @Override
    public int getEntityId() {
        return 44;
    }

    @Override
    public String getDbName() {
        return "TableFieldsEntity";
    }

    @Override
    public Property<TableFieldsEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TableFieldsEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TableFieldsEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TableFieldsEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the key straight from the entity, and the cursor uses it through ID_GETTER; ObjectBox
     * treats a value of 0 as an entity that has not yet been stored.
     */
    static final class TableFieldsEntityIdGetter implements IdGetter<TableFieldsEntity> {
        @Override
        public long getId(TableFieldsEntity object) {
            return object.getObjectBoxId();
        }
    }

}
