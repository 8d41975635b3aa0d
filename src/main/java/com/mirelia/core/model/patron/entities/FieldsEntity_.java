/*
 * Describes FieldsEntity to the ObjectBox store: its entity id and names, one Property per stored
 * field, which property is the key, how to read an object's key and which cursor factory to use.
 * One static instance is passed to every Property and to the RelationInfo, and the EntityInfo
 * getters just return these statics. A to-one link to CommentInfoEntity is held through the
 * commentInfoId property and each object's commentInfo field.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

public final class FieldsEntity_ implements EntityInfo<FieldsEntity> {

    public static final String __DB_NAME = "FieldsEntity";
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "FieldsEntity";

    public static final Class<FieldsEntity> __ENTITY_CLASS = FieldsEntity.class;

    public static final CursorFactory<FieldsEntity> __CURSOR_FACTORY = new FieldsEntityCursor.Factory();
    static final FieldsEntityIdGetter __ID_GETTER = new FieldsEntityIdGetter();

    /**
     * Must stay above the Property fields: statics initialise in source order, so moving this line
     * below them would hand each Property a null entity.
     */
    public final static FieldsEntity_ __INSTANCE = new FieldsEntity_();

    /**
     * Arguments are the shared instance, the position in __ALL_PROPERTIES (0 here), the model id
     * (1 here), the Java type and the field name.
     */
    public final static Property<FieldsEntity> isPremium = new Property<>(__INSTANCE, 0, 1, boolean.class, "isPremium");

    public final static Property<FieldsEntity> showImage = new Property<>(__INSTANCE, 1, 2, boolean.class, "showImage");

    public final static Property<FieldsEntity> showLead = new Property<>(__INSTANCE, 2, 3, boolean.class, "showLead");

    public final static Property<FieldsEntity> isShowAdverts = new Property<>(__INSTANCE, 3, 4, boolean.class, "isShowAdverts");

    public final static Property<FieldsEntity> isSponsored = new Property<>(__INSTANCE, 4, 5, boolean.class, "isSponsored");

    /**
     * Position and model id are independent: isCooperation sits at position 5 but has model id 21.
     * Cursors send values under the model id, as the __ID_ constants in the cursor classes below
     * do.
     */
    public final static Property<FieldsEntity> isCooperation = new Property<>(__INSTANCE, 5, 21, boolean.class, "isCooperation");

    public final static Property<FieldsEntity> layoutOptions = new Property<>(__INSTANCE, 6, 7, String.class, "layoutOptions");

    public final static Property<FieldsEntity> metaCategory = new Property<>(__INSTANCE, 7, 8, String.class, "metaCategory");

    public final static Property<FieldsEntity> author = new Property<>(__INSTANCE, 8, 9, String.class, "author");

    public final static Property<FieldsEntity> policyAgency = new Property<>(__INSTANCE, 9, 10, String.class, "policyAgency");

    public final static Property<FieldsEntity> body = new Property<>(__INSTANCE, 10, 11, String.class, "body");

    public final static Property<FieldsEntity> appOnly = new Property<>(__INSTANCE, 11, 12, boolean.class, "appOnly");

    public final static Property<FieldsEntity> webOnly = new Property<>(__INSTANCE, 12, 13, boolean.class, "webOnly");

    public final static Property<FieldsEntity> appAsWeb = new Property<>(__INSTANCE, 13, 14, boolean.class, "appAsWeb");

    public final static Property<FieldsEntity> notShownInLists = new Property<>(__INSTANCE, 14, 15, boolean.class, "notShownInLists");

    public final static Property<FieldsEntity> titleSticky = new Property<>(__INSTANCE, 15, 17, boolean.class, "titleSticky");

    public final static Property<FieldsEntity> showTitle = new Property<>(__INSTANCE, 16, 18, boolean.class, "showTitle");

    public final static Property<FieldsEntity> sectionPathTitle = new Property<>(__INSTANCE, 17, 20, String.class, "sectionPathTitle");

    public final static Property<FieldsEntity> disclaimer = new Property<>(__INSTANCE, 18, 22, String.class, "disclaimer");

    /**
     * The key: the true argument marks it as the id property and the last argument is its stored
     * name. It sits at position 19 with model id 16.
     */
    public final static Property<FieldsEntity> objectBoxId = new Property<>(__INSTANCE, 19, 16, long.class, "objectBoxId", true, "objectBoxId");

    /**
     * Stores the key of the linked CommentInfoEntity; commentInfo below uses it as the link's
     * target id property.
     */
    public final static Property<FieldsEntity> commentInfoId = new Property<>(__INSTANCE, 20, 19, long.class, "commentInfoId", true);

    /**
     * Entries follow each Property's position, 0 to 20, so index n holds the property at position
     * n; keep that pairing when adding a field.
     */
    @SuppressWarnings("unchecked")
    public final static Property<FieldsEntity>[] __ALL_PROPERTIES = new Property[]{
            isPremium,
            showImage,
            showLead,
            isShowAdverts,
            isSponsored,
            isCooperation,
            layoutOptions,
            metaCategory,
            author,
            policyAgency,
            body,
            appOnly,
            webOnly,
            appAsWeb,
            notShownInLists,
            titleSticky,
            showTitle,
            sectionPathTitle,
            disclaimer,
            objectBoxId,
            commentInfoId
    };

    public final static Property<FieldsEntity> __ID_PROPERTY = objectBoxId;
    /**
     * Links each FieldsEntity to one CommentInfoEntity: the target key lives in commentInfoId, and
     * the ToOne holder is read from the object's commentInfo field. It must come after
     * commentInfoId, which is read while the statics initialise.
     */
    public final static RelationInfo<FieldsEntity, CommentInfoEntity> commentInfo =
            new RelationInfo<>(__INSTANCE, CommentInfoEntity_.__INSTANCE,
            commentInfoId,
            new ToOneGetter<FieldsEntity, CommentInfoEntity>() {
                @Override
                public ToOne<CommentInfoEntity> getToOne(FieldsEntity entity) {
                    return entity.commentInfo;
                }
            });

    @Override
    public Class<FieldsEntity> getEntityClass() {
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
    public Property<FieldsEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<FieldsEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FieldsEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FieldsEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key straight from getObjectBoxId; getIdGetter returns the shared instance of this
     * class.
     */
    static final class FieldsEntityIdGetter implements IdGetter<FieldsEntity> {
        @Override
        public long getId(FieldsEntity object) {
            return object.getObjectBoxId();
        }
    }
}
