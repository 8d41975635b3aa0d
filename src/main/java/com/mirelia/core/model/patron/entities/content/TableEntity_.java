/*
 * Supplies ObjectBox with the metadata for TableEntity: its names, type id, five properties, the
 * id getter, the cursor factory and a to-many relation to TableFieldsEntity. TableEntityCursor
 * caches the property ids from here and writes values under them. Static fields are initialized
 * top to bottom, so __INSTANCE comes before the properties and the relation that refer to it.
 */
package com.mirelia.core.model.patron.entities.content;

import com.mirelia.core.util.objectbox.converter.ListListStringConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * All properties to run queries and build projections.
 */
public final class TableEntity_ implements EntityInfo<TableEntity> {

    public static final String __DB_NAME = "TableEntity";

    public static final int __ENTITY_ID = 43;

    public static final String __ENTITY_NAME = "TableEntity";

    public static final Class<TableEntity> __ENTITY_CLASS = TableEntity.class;

    public static final CursorFactory<TableEntity> __CURSOR_FACTORY = new TableEntityCursor.Factory();

    static final TableEntityIdGetter __ID_GETTER = new TableEntityIdGetter();

    public final static TableEntity_ __INSTANCE = new TableEntity_();
 
    public final static Property<TableEntity> content = new Property<>(__INSTANCE, 0, 1, String.class, "content");

    /**
     * The Java field is a List of string lists while the stored type is String, and the converter
     * class and List.class map between the two. Its id is 6 although its ordinal is 1, so ids
     * cannot be worked out from positions.
     */
    public final static Property<TableEntity> row = new Property<>(__INSTANCE, 1, 6, String.class, "row", false, "row", ListListStringConverter.class, List.class);

    /**
     * Declared as a boolean; the cursor writes it as 1 or 0.
     */
    public final static Property<TableEntity> rowHeader = new Property<>(__INSTANCE, 2, 3, boolean.class, "rowHeader");

    public final static Property<TableEntity> columnHeader = new Property<>(__INSTANCE, 3, 4, boolean.class, "columnHeader");

    public final static Property<TableEntity> objectBoxId = new Property<>(__INSTANCE, 4, 5, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Five entries in ordinal order; the fields relation is not a property and is not listed here.
     */
    @SuppressWarnings("unchecked")
    public final static Property<TableEntity>[] __ALL_PROPERTIES = new Property[]{
            content,
            row,
            rowHeader,
            columnHeader,
            objectBoxId
    };

    public final static Property<TableEntity> __ID_PROPERTY = objectBoxId;
 
    /**
     * A to-many relation with no column in this class: the getter returns entity.fields, and the
     * trailing 15 is the relation's id.
     */
    @SuppressWarnings("unchecked")
    public final static RelationInfo<TableEntity, TableFieldsEntity> fields = new RelationInfo<>(__INSTANCE, TableFieldsEntity_.__INSTANCE, new ToManyGetter<TableEntity, TableFieldsEntity>() {
         @Override
         public List<TableFieldsEntity> getToMany(TableEntity entity) {
             return entity.fields;
         }
    }, 15);

    @Override
    public Class<TableEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<TableEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TableEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TableEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TableEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    static final class TableEntityIdGetter implements IdGetter<TableEntity> {

        /**
         * TableEntityCursor.getId delegates here, so the id always comes from getObjectBoxId.
         */
        @Override
        public long getId(TableEntity object) {
            return object.getObjectBoxId();
        }
    }

}
