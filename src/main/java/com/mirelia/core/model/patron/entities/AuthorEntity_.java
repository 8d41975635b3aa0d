/*
 * Describes AuthorEntity to ObjectBox: its six properties, which one is the id, its entity and
 * database names, its entity id, how to read an object's id and how to make its cursor. The single
 * __INSTANCE is handed to every Property and serves the EntityInfo getters. AuthorEntityCursor
 * copies the property ids from here when it is loaded.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class AuthorEntity_ implements EntityInfo<AuthorEntity> {

    /**
     * Must stay above the Property fields, because static fields initialize in order and each
     * Property receives this instance; moved below them, they would get null.
     */
    public static final AuthorEntity_ __INSTANCE = new AuthorEntity_();

    public static final CursorFactory<AuthorEntity> __CURSOR_FACTORY = new AuthorEntityCursor.Factory();

    static final AuthorEntityIdGetter __ID_GETTER = new AuthorEntityIdGetter();

    /**
     * The arguments are the owner, the ordinal (position in __ALL_PROPERTIES), the model property
     * id, the Java type and the name. The id need not equal the ordinal.
     */
    public static final Property<AuthorEntity> name = new Property<>(__INSTANCE, 0, 1, String.class, "name");

    public static final Property<AuthorEntity> username = new Property<>(__INSTANCE, 1, 2, String.class, "username");

    public static final Property<AuthorEntity> image = new Property<>(__INSTANCE, 2, 3, String.class, "image");

    /**
     * Ordinal 3 but id 7; the cursor's local __id7 is named after this id.
     */
    public static final Property<AuthorEntity> authorId = new Property<>(__INSTANCE, 3, 7, String.class, "authorId");

    public static final Property<AuthorEntity> canBeFollowed = new Property<>(__INSTANCE, 4, 5, boolean.class, "canBeFollowed");

    /**
     * The true flag marks this long as the id property, and __ID_PROPERTY below points to the same
     * object.
     */
    public static final Property<AuthorEntity> objectBoxId = new Property<>(__INSTANCE, 5, 6, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Entries follow the ordinals 0 to 5, so this array must be built after every Property field
     * above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AuthorEntity>[] __ALL_PROPERTIES = new Property[]{
        name,
        username,
        image,
        authorId,
        canBeFollowed,
        objectBoxId
    };

    @SuppressWarnings("unchecked")
    public static final Property<AuthorEntity> __ID_PROPERTY = objectBoxId;

    @Override
    public Class<AuthorEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<AuthorEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<AuthorEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public IdGetter<AuthorEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AuthorEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    static final class AuthorEntityIdGetter implements IdGetter<AuthorEntity> {
        @Override
        public long getId(AuthorEntity object) {
            // Returns the value that AuthorEntityCursor.put wrote back with setObjectBoxId.
            return object.getObjectBoxId();
        }
    }

    public static final String __DB_NAME = "AuthorEntity";

    public static final String __ENTITY_NAME = "AuthorEntity";

    public static final Class<AuthorEntity> __ENTITY_CLASS = AuthorEntity.class;

    public static final int __ENTITY_ID = 16;

}
