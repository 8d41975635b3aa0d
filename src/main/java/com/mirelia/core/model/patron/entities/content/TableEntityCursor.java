/*
 * Writes TableEntity objects, storing the text content, the row grid, the two header flags and the
 * to-many fields list. The row grid is turned into one database value by ListListStringConverter.
 * put gets the id that the store assigns and copies it onto the entity before the to-many changes
 * are applied.
 */
package com.mirelia.core.model.patron.entities.content;

import com.mirelia.core.util.objectbox.converter.ListListStringConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

/**
 * Cursor implementation for "TableEntity".
 */
public final class TableEntityCursor extends Cursor<TableEntity> {
    static final class Factory implements CursorFactory<TableEntity> {
        @Override
        public Cursor<TableEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TableEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final TableEntity_.TableEntityIdGetter ID_GETTER = TableEntity_.__ID_GETTER;

    private final static int __ID_content = TableEntity_.content.id;
    private final static int __ID_row = TableEntity_.row.id;
    private final static int __ID_rowHeader = TableEntity_.rowHeader.id;
    private final static int __ID_columnHeader = TableEntity_.columnHeader.id;

    /**
     * One converter per cursor; put calls it only when row is non-null.
     */
    private final ListListStringConverter rowConverter = new ListListStringConverter();

    public TableEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TableEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(TableEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(TableEntity entity) {
        String content = entity.getContent();
        int __id1 = content != null ? __ID_content : 0;
        List<List<String>> row = entity.getRow();
        int __id2 = row != null ? __ID_row : 0;

        // Booleans travel as longs, 1 for true and 0 for false, so a true rowHeader writes 1. A
        // null row gets id 0 and a null value, which skips both the slot and the conversion.
        long __assignedId = collect313311(cursor, entity.getObjectBoxId(), 3,
                __id1, content, __id2, __id2 != 0 ? rowConverter.convertToDatabaseValue(row) : null, 0, null,
                0, null, __ID_rowHeader, entity.getRowHeader() ? 1 : 0, __ID_columnHeader, entity.getColumnHeader() ? 1 : 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        entity.setObjectBoxId(__assignedId);

        attachEntity(entity);
        // Runs after the id is set and the store is attached, because links to TableFieldsEntity
        // need this entity's id; pending changes in entity.fields are written here.
        checkApplyToManyToDb(entity.fields, TableFieldsEntity.class);

        return __assignedId;
    }


    private void attachEntity(TableEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

}
