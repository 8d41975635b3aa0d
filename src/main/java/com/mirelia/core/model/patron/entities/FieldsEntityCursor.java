/*
 * Writes FieldsEntity objects into the store for one transaction, keying values by the property
 * ids in FieldsEntity_. put first saves a pending commentInfo target. It then streams seven
 * strings, the commentInfo id and twelve booleans in four chained collect calls, opened by
 * PUT_FLAG_FIRST and finished by PUT_FLAG_COMPLETE with the entity id. Finally it writes the
 * assigned id back and binds the entity to the store. Factory makes one cursor per transaction.
 */
package com.mirelia.core.model.patron.entities;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor of FieldsEntity
 *
 * @see Cursor
 */
public final class FieldsEntityCursor extends Cursor<FieldsEntity> {
  private static final FieldsEntity_.FieldsEntityIdGetter ID_GETTER = FieldsEntity_.__ID_GETTER;

  /**
   * Twenty property ids read from FieldsEntity_. Every value put writes is keyed by one of these.
   */
  private static final int __ID_isPremium = FieldsEntity_.isPremium.id;
  private static final int __ID_showImage = FieldsEntity_.showImage.id;
  private static final int __ID_showLead = FieldsEntity_.showLead.id;
  private static final int __ID_isShowAdverts = FieldsEntity_.isShowAdverts.id;
  private static final int __ID_isSponsored = FieldsEntity_.isSponsored.id;
  private static final int __ID_isCooperation = FieldsEntity_.isCooperation.id;
  private static final int __ID_layoutOptions = FieldsEntity_.layoutOptions.id;
  private static final int __ID_metaCategory = FieldsEntity_.metaCategory.id;
  private static final int __ID_author = FieldsEntity_.author.id;
  private static final int __ID_policyAgency = FieldsEntity_.policyAgency.id;
  private static final int __ID_body = FieldsEntity_.body.id;
  private static final int __ID_appOnly = FieldsEntity_.appOnly.id;
  private static final int __ID_webOnly = FieldsEntity_.webOnly.id;
  private static final int __ID_appAsWeb = FieldsEntity_.appAsWeb.id;
  private static final int __ID_notShownInLists = FieldsEntity_.notShownInLists.id;
  private static final int __ID_titleSticky = FieldsEntity_.titleSticky.id;
  private static final int __ID_showTitle = FieldsEntity_.showTitle.id;
  private static final int __ID_sectionPathTitle = FieldsEntity_.sectionPathTitle.id;
  private static final int __ID_disclaimer = FieldsEntity_.disclaimer.id;
  private static final int __ID_commentInfoId = FieldsEntity_.commentInfoId.id;

  public FieldsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, FieldsEntity_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(FieldsEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Writes the entity to the database.
   * If the ID property returns zero, a new entity is inserted into the database and
   * a new unique ID assigned. In all other cases an existing entity is updated.
   *
   * @param entity The entity to be written to the database.
   * @return The ID (key) of the newly inserted or updated entity in the database.
   */
  @Override
  public long put(FieldsEntity entity) {
    ToOne<CommentInfoEntity> commentInfo = entity.commentInfo;
    // The commentInfo target is saved first so that commentInfo.getTargetId() in the second
    // collect call returns its stored id. The finally block closes the target cursor even if that
    // put fails.
    if (commentInfo != null && commentInfo.internalRequiresPutTarget()) {
      {
        Cursor<CommentInfoEntity> targetCursor = getRelationTargetCursor(CommentInfoEntity.class);
        try {
          commentInfo.internalPutTarget(targetCursor);
        } finally {
          targetCursor.close();
        }
      }
    }
    String layoutOptions = entity.getLayoutOptions();
    // Strings use id 0 when null, which leaves the slot unwritten. For example, a null author
    // gives __id3 = 0 and nothing is stored for it.
    int __id1 = layoutOptions != null ? __ID_layoutOptions : 0;
    String metaCategory = entity.getMetaCategory();
    int __id2 = metaCategory != null ? __ID_metaCategory : 0;
    String author = entity.getAuthor();
    int __id3 = author != null ? __ID_author : 0;
    String policyAgency = entity.getPolicyAgency();
    int __id4 = policyAgency != null ? __ID_policyAgency : 0;
    // Opens the put. The key is 0 because only the last call carries the entity id.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
        __id1, layoutOptions, __id2, metaCategory, __id3, author, __id4, policyAgency);

    String body = entity.getBody();
    int __id5 = body != null ? __ID_body : 0;
    String sectionPathTitle = entity.getSectionPathTitle();
    int __id6 = sectionPathTitle != null ? __ID_sectionPathTitle : 0;
    String disclaimer = entity.getDisclaimer();
    int __id7 = disclaimer != null ? __ID_disclaimer : 0;
    boolean showLead = entity.getShowLead();
    int __id9 = __ID_showLead;
    boolean isShowAdverts = entity.isShowAdverts();
    int __id10 = __ID_isShowAdverts;
    boolean isSponsored = entity.isSponsored();
    // Second call, flags 0. It sends three strings with the fourth string slot left empty, then
    // commentInfoId, isPremium and showImage, then showLead, isShowAdverts and isSponsored.
    // Booleans are sent as 1 or 0, so isPremium true is written as 1.
    collect313311(cursor, 0, 0,
        __id5, body, __id6, sectionPathTitle, __id7, disclaimer, 0, null,
        __ID_commentInfoId, entity.commentInfo.getTargetId(), __ID_isPremium, entity.isPremium() ? 1 : 0, __ID_showImage, entity.getShowImage() ? 1 : 0,
        __id9, showLead ? 1 : 0, __id10, isShowAdverts ? 1 : 0, __ID_isSponsored, isSponsored ? 1 : 0, 0, 0, 0, 0);

    boolean isCooperation = entity.isCooperation();
    int __id11 = __ID_isCooperation;
    boolean appOnly = entity.getAppOnly();
    int __id12 = __ID_appOnly;
    boolean webOnly = entity.getWebOnly();
    int __id13 = __ID_webOnly;
    boolean appAsWeb = entity.getAppAsWeb();
    // Third call, flags 0, carrying four more booleans. Their ids are never 0, so false is stored
    // as 0 rather than skipped.
    collect004000(cursor, 0, 0,
        __id11, isCooperation ? 1 : 0, __id12, appOnly ? 1 : 0, __id13, webOnly ? 1 : 0, __ID_appAsWeb, appAsWeb ? 1 : 0);

    boolean notShownInLists = entity.getNotShownInLists();
    int __id14 = __ID_notShownInLists;
    boolean titleSticky = entity.getTitleSticky();
    int __id15 = __ID_titleSticky;
    boolean showTitle = entity.getShowTitle();
    // Finishing call, keyed by the entity's current id. It must come after the first call and both
    // middle calls, since only this call carries PUT_FLAG_COMPLETE and the key.
    long __assignedId = collect004000(cursor, entity.getObjectBoxId(), PUT_FLAG_COMPLETE,
        __id14, notShownInLists ? 1 : 0, __id15, titleSticky ? 1 : 0, __ID_showTitle, showTitle ? 1 : 0, 0, 0);
    // The assigned id is stored back so that a later put of this object targets the same row.
    entity.setObjectBoxId(__assignedId);

    attachEntity(entity);
    return __assignedId;
  }

  static final class Factory implements CursorFactory<FieldsEntity> {
    @Override
    public Cursor<FieldsEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new FieldsEntityCursor(tx, cursor, boxStore);
    }
  }

  /**
   * Gives the entity the cursor's boxStoreForEntities. put calls this only after the id has been
   * set.
   */
  private void attachEntity(FieldsEntity entity) {
    entity.__boxStore = boxStoreForEntities;
  }
}
