/*
 * Builds the ObjectBox store schema and returns a BoxStoreBuilder that is set up with it. getModel
 * passes one ModelBuilder through a private method for each entity. Each method declares the
 * entity's id/uid pair, its properties, its to-one key properties with their index ids, and its
 * to-many relations. getModel then turns the result into a byte array. builder() hands those bytes
 * to a new BoxStoreBuilder and registers the matching entity info for each of the 38 entities.
 * Every id used here has to stay consistent with the last-id markers set at the top of getModel.
 */
package com.mirelia.core.model.patron.entities;

import com.mirelia.core.model.patron.entities.bookmarks.BookmarkIdleItem_;
import com.mirelia.core.model.patron.entities.bookmarks.StoredBookmarkedContentitem_;
import com.mirelia.core.model.patron.entities.bookmarks.StoredReadContentitem_;
import com.mirelia.core.model.patron.entities.content.DownloadChildrenEntity_;
import com.mirelia.core.model.patron.entities.content.DownloadFieldsEntity_;
import com.mirelia.core.model.patron.entities.content.DownloadMetadataEntity_;
import com.mirelia.core.model.patron.entities.content.DownloadRelationEntity_;
import com.mirelia.core.model.patron.entities.content.FactBoxEntity_;
import com.mirelia.core.model.patron.entities.content.FreeHtmlEntity_;
import com.mirelia.core.model.patron.entities.content.InlineDiashowEntity_;
import com.mirelia.core.model.patron.entities.content.InlineGalleryContentEntity_;
import com.mirelia.core.model.patron.entities.content.QuoteEntity_;
import com.mirelia.core.model.patron.entities.content.SocialMediaOembedEntity_;
import com.mirelia.core.model.patron.entities.content.TableEntity_;
import com.mirelia.core.model.patron.entities.content.TableFieldsEntity_;
import com.mirelia.core.model.patron.entities.content.VideoEntity_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

@SuppressWarnings("all") public class MyObjectBox {
    /**
     * Returns a builder whose store is not yet open: the caller adds its own settings and then
     * calls build() to open it. Each call creates a new builder and a new model array.
     */
    public static BoxStoreBuilder builder() {
        // getModel() runs on every call and rebuilds the whole schema byte array from scratch
        // before any entity is registered.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // There is one registration per entity, in the same alphabetical order as the build calls
        // in getModel. When an entity is added or removed, change both lists together so that each
        // one still names the same 38 entities.
        builder.entity(AuthorEntity_.__INSTANCE);
        builder.entity(BadgeEntity_.__INSTANCE);
        builder.entity(BookmarkIdleItem_.__INSTANCE);
        builder.entity(ChannelEntity_.__INSTANCE);
        builder.entity(ChaptermarkEntity_.__INSTANCE);
        builder.entity(CommentInfoEntity_.__INSTANCE);
        builder.entity(ConnectionsEntity_.__INSTANCE);
        builder.entity(ConsentDetailsEntity_.__INSTANCE);
        builder.entity(ContentEntity_.__INSTANCE);
        builder.entity(ContentItemEntity_.__INSTANCE);
        builder.entity(ContentItemItemsEntity_.__INSTANCE);
        builder.entity(DownloadChildrenEntity_.__INSTANCE);
        builder.entity(DownloadFieldsEntity_.__INSTANCE);
        builder.entity(DownloadMetadataEntity_.__INSTANCE);
        builder.entity(DownloadRelationEntity_.__INSTANCE);
        builder.entity(EpisodeEntity_.__INSTANCE);
        builder.entity(ExtensionsEntity_.__INSTANCE);
        builder.entity(FactBoxEntity_.__INSTANCE);
        builder.entity(FieldsEntity_.__INSTANCE);
        builder.entity(FreeHtmlEntity_.__INSTANCE);
        builder.entity(GroupOptionsEntity_.__INSTANCE);
        builder.entity(ImageEntity_.__INSTANCE);
        builder.entity(InlineDiashowEntity_.__INSTANCE);
        builder.entity(InlineGalleryContentEntity_.__INSTANCE);
        builder.entity(MediaEntity_.__INSTANCE);
        builder.entity(PodcastEntity_.__INSTANCE);
        builder.entity(PushTopicEntity_.__INSTANCE);
        builder.entity(QuoteEntity_.__INSTANCE);
        builder.entity(SectionEntity_.__INSTANCE);
        builder.entity(SocialMediaOembedEntity_.__INSTANCE);
        builder.entity(StoredBookmarkedContentitem_.__INSTANCE);
        builder.entity(StoredReadContentitem_.__INSTANCE);
        builder.entity(TableEntity_.__INSTANCE);
        builder.entity(TableFieldsEntity_.__INSTANCE);
        builder.entity(TeaserEntity_.__INSTANCE);
        builder.entity(VideoEntity_.__INSTANCE);
        builder.entity(VideoJwpEntity_.__INSTANCE);
        builder.entity(VideoUriEntity_.__INSTANCE);
        return builder;
    }

    /**
     * Works in three steps: set the last-id markers, run one method per entity against the shared
     * ModelBuilder, then call build() to serialize everything into the bytes that BoxStoreBuilder
     * takes.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Each marker names the highest id in use together with its uid. Entity 54 is
        // PushTopicEntity, and its id call uses the same uid 5443924590513820164. An entity added
        // later would take an id above 54, and this marker would then have to name it.
        modelBuilder.lastEntityId(54, 5443924590513820164L);
        // Index 49 with uid 8304751402541397798 is the sectionId index in buildEntityTeaserEntity,
        // which is the highest indexId used by any entity in this file.
        modelBuilder.lastIndexId(49, 8304751402541397798L);
        // Relation 21 is the pushTopics relation of ContentItemEntity. The other relation ids here
        // lie between 2 and 20 and skip some numbers, so the marker tracks the maximum, not a
        // count.
        modelBuilder.lastRelationId(21, 1139968820895915930L);
        // The entity methods run alphabetically, which does not follow their entity ids
        // (AuthorEntity is 16, BadgeEntity is 3). Each method ends with entityDone() before it
        // returns, so the next one starts a fresh entity.
        buildEntityAuthorEntity(modelBuilder);
        buildEntityBadgeEntity(modelBuilder);
        buildEntityBookmarkIdleItem(modelBuilder);
        buildEntityChannelEntity(modelBuilder);
        buildEntityChaptermarkEntity(modelBuilder);
        buildEntityCommentInfoEntity(modelBuilder);
        buildEntityConnectionsEntity(modelBuilder);
        buildEntityConsentDetailsEntity(modelBuilder);
        buildEntityContentEntity(modelBuilder);
        buildEntityContentItemEntity(modelBuilder);
        buildEntityContentItemItemsEntity(modelBuilder);
        buildEntityDownloadChildrenEntity(modelBuilder);
        buildEntityDownloadFieldsEntity(modelBuilder);
        buildEntityDownloadMetadataEntity(modelBuilder);
        buildEntityDownloadRelationEntity(modelBuilder);
        buildEntityEpisodeEntity(modelBuilder);
        buildEntityExtensionsEntity(modelBuilder);
        buildEntityFactBoxEntity(modelBuilder);
        buildEntityFieldsEntity(modelBuilder);
        buildEntityFreeHtmlEntity(modelBuilder);
        buildEntityGroupOptionsEntity(modelBuilder);
        buildEntityImageEntity(modelBuilder);
        buildEntityInlineDiashowEntity(modelBuilder);
        buildEntityInlineGalleryContentEntity(modelBuilder);
        buildEntityMediaEntity(modelBuilder);
        buildEntityPodcastEntity(modelBuilder);
        buildEntityPushTopicEntity(modelBuilder);
        buildEntityQuoteEntity(modelBuilder);
        buildEntitySectionEntity(modelBuilder);
        buildEntitySocialMediaOembedEntity(modelBuilder);
        buildEntityStoredBookmarkedContentitem(modelBuilder);
        buildEntityStoredReadContentitem(modelBuilder);
        buildEntityTableEntity(modelBuilder);
        buildEntityTableFieldsEntity(modelBuilder);
        buildEntityTeaserEntity(modelBuilder);
        buildEntityVideoEntity(modelBuilder);
        buildEntityVideoJwpEntity(modelBuilder);
        buildEntityVideoUriEntity(modelBuilder);
        // Returns the serialized model. The ModelBuilder is not kept anywhere, so each call to
        // getModel produces an independent array.
        return modelBuilder.build();
    }

    /**
     * Property ids here are 1, 2, 3, 5, 6 and 7, written out of numeric order. lastPropertyId
     * names 7 with the same uid as authorId, the highest id.
     */
    private static void buildEntityAuthorEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AuthorEntity");
        // Entity id 16 and uid 1475025015740833383 are the values that ContentItemEntity's authors
        // relation uses as its target, so they must change in both places together.
        entityBuilder.id(16, 1475025015740833383L).lastPropertyId(7, 8360967020926709289L);
        // Every entity method in this file sets this same entity flag value of 1.
        entityBuilder.flags(1);
        entityBuilder.property("name", 9).id(1, 6390000745853769570L);
        entityBuilder.property("username", 9).id(2, 4022077827180224903L);
        entityBuilder.property("image", 9).id(3, 7372504604288087485L);
        entityBuilder.property("authorId", 9).id(7, 8360967020926709289L);
        entityBuilder.property("canBeFollowed", 1).id(5, 2028561881574507277L);
        // objectBoxId carries property flag 1 in every entity in this file, and no other property
        // carries that flag.
        entityBuilder.property("objectBoxId", 6).id(6, 8752939960963925212L).flags(1);
        // entityDone() closes this entity on the shared ModelBuilder; every method ends with this
        // call.
        entityBuilder.entityDone();
    }

    /**
     * ContentItemEntity refers to this entity through badgeId, which stores a BadgeEntity key.
     */
    private static void buildEntityBadgeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BadgeEntity");
        entityBuilder.id(3, 5211482475898807486L).lastPropertyId(3, 4918758063331114574L);
        entityBuilder.flags(1);
        entityBuilder.property("text", 9).id(1, 7412532056931539937L);
        // type is one of ten properties flagged 2. The others are status, purposes,
        // didomiPurposes, typeName, published_at, updated_at, row, and sourceTypedId and duration
        // in VideoJwpEntity.
        entityBuilder.property("type", 9).id(2, 6523984097296280287L).flags(2);
        entityBuilder.property("objectBoxId", 6).id(3, 4918758063331114574L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * No entity in this file links to this one, and it links to none. StoredBookmarkedContentitem
     * and StoredReadContentitem are the same in this respect.
     */
    private static void buildEntityBookmarkIdleItem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BookmarkIdleItem");
        // Entity id 52 lies below the marker of 54; ids 53 and 54 belong to TeaserEntity and
        // PushTopicEntity.
        entityBuilder.id(52, 8380362152254824759L).lastPropertyId(3, 6920724312303036680L);
        entityBuilder.flags(1);
        entityBuilder.property("articleId", 5).id(1, 4197337745180094249L);
        entityBuilder.property("status", 9).id(2, 5829230916383872114L).flags(2);
        entityBuilder.property("objectBoxId", 6).id(3, 6920724312303036680L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Has the same property names as SectionEntity (id, path, uniqueName, name and objectBoxId)
     * but is a separate entity with its own uids. ContentItemEntity reaches it through the
     * channels relation, relation id 3.
     */
    private static void buildEntityChannelEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChannelEntity");
        entityBuilder.id(17, 6197032133806821481L).lastPropertyId(5, 2937208179576610283L);
        entityBuilder.flags(1);
        // This string property named id carries no flag, unlike objectBoxId, so it is a plain data
        // column.
        entityBuilder.property("id", 9).id(1, 651817251969188139L);
        entityBuilder.property("path", 9).id(2, 2145310585018448020L);
        entityBuilder.property("uniqueName", 9).id(3, 3693067928614970416L);
        entityBuilder.property("name", 9).id(4, 2878483392381869453L);
        entityBuilder.property("objectBoxId", 6).id(5, 2937208179576610283L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Target of EpisodeEntity's chaptermarks relation, which names entity id 26 and uid
     * 6353522434219066509 exactly as the id call below does.
     */
    private static void buildEntityChaptermarkEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChaptermarkEntity");
        entityBuilder.id(26, 6353522434219066509L).lastPropertyId(3, 1417771963253494317L);
        entityBuilder.flags(1);
        entityBuilder.property("title", 9).id(1, 7510999329968465429L);
        entityBuilder.property("start", 9).id(2, 3570665788823027639L);
        entityBuilder.property("objectBoxId", 6).id(3, 1417771963253494317L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Its property ids start at 5 (5, 6 and 7), and lastPropertyId 7 carries commentCount's uid.
     * FieldsEntity links here through commentInfoId.
     */
    private static void buildEntityCommentInfoEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CommentInfoEntity");
        entityBuilder.id(5, 8756555089722995704L).lastPropertyId(7, 4031793700466271144L);
        entityBuilder.flags(1);
        entityBuilder.property("showComments", 1).id(6, 5217874571263956939L);
        entityBuilder.property("commentCount", 5).id(7, 4031793700466271144L);
        // objectBoxId has id 5 even though it is declared last; the order of declaration and the
        // property ids are independent of each other.
        entityBuilder.property("objectBoxId", 6).id(5, 138232343118376927L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Holds one string-valued entry per listed service plus objectBoxId. Only PodcastEntity
     * reaches it, through connectionsId.
     */
    private static void buildEntityConnectionsEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConnectionsEntity");
        entityBuilder.id(25, 5109621198440984313L).lastPropertyId(6, 6820343103717208642L);
        entityBuilder.flags(1);
        entityBuilder.property("itunes", 9).id(1, 4233213506185903413L);
        entityBuilder.property("spotify", 9).id(2, 4936586518008130678L);
        entityBuilder.property("deezer", 9).id(3, 5082526176499007560L);
        entityBuilder.property("google", 9).id(4, 1509288859319822042L);
        entityBuilder.property("podimo", 9).id(5, 8568739499697715165L);
        entityBuilder.property("objectBoxId", 6).id(6, 6820343103717208642L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * FreeHtmlEntity, SocialMediaOembedEntity and VideoEntity (each through consentId) and
     * VideoJwpEntity (through consentDetailsId) all hold keys into this entity by its name.
     * Renaming it therefore touches four link declarations.
     */
    private static void buildEntityConsentDetailsEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConsentDetailsEntity");
        entityBuilder.id(30, 6289817974463566980L).lastPropertyId(8, 2662003749279385315L);
        entityBuilder.flags(1);
        entityBuilder.property("vendorName", 9).id(1, 4336772890427383837L);
        entityBuilder.property("vendorId", 5).id(2, 4578412602919540760L);
        entityBuilder.property("purposes", 9).id(3, 1074672134152117598L).flags(2);
        // didomiVendorId and didomiPurposes take ids 7 and 8, above policyUrl (4), skipCheck (5)
        // and objectBoxId (6), even though they are declared before those three. Id 8 is the
        // lastPropertyId.
        entityBuilder.property("didomiVendorId", 9).id(7, 3807075048450353219L);
        // didomiPurposes is the only property in the whole model with type code 30.
        entityBuilder.property("didomiPurposes", 30).id(8, 2662003749279385315L).flags(2);
        entityBuilder.property("policyUrl", 9).id(4, 2900698479229374208L);
        entityBuilder.property("skipCheck", 1).id(5, 5844766626218873122L);
        entityBuilder.property("objectBoxId", 6).id(6, 6722886655461468685L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Holds ten to-one key properties, each pointing at a different entity, plus three to-many
     * relations, one of which leads back to ContentEntity itself.
     */
    private static void buildEntityContentEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ContentEntity");
        // Entity id 31 and uid 224088117678334277 appear again as the target of
        // ContentItemEntity.content, FactBoxEntity.content and this entity's own interviewChildren
        // relation.
        entityBuilder.id(31, 224088117678334277L).lastPropertyId(21, 4871342600621202516L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 9).id(1, 11897071145829479L);
        entityBuilder.property("typeName", 9).id(2, 7518737906259584161L).flags(2);
        entityBuilder.property("objectBoxId", 6).id(3, 486611068033844525L).flags(1);
        entityBuilder.property("paragraphContent", 9).id(4, 5798046847917231416L);
        // titleContent has id 21 although it is listed fifth; it is the property named by
        // lastPropertyId.
        entityBuilder.property("titleContent", 9).id(21, 4871342600621202516L);
        entityBuilder.property("subHeadContent", 9).id(5, 1939633260493734577L);
        entityBuilder.property("listBulletedContent", 9).id(6, 5975106032923846301L);
        entityBuilder.property("listNumberedContent", 9).id(7, 1764876188952691023L);
        entityBuilder.property("premium", 1).id(8, 4283789978049435610L);
        entityBuilder.property("questionContent", 9).id(9, 4081777486540732869L);
        entityBuilder.property("answerContent", 9).id(10, 1793898295672957833L);
        // Each key property gives its own name, the target entity name, the to-one field name, a
        // type code of 11, its property id, the flag value 1544 shared by every key property in
        // this file, and an index id/uid pair. Index ids 21 to 27 run consecutively here, while
        // the last three keys use 35, 44 and 47.
        entityBuilder.property("imageId", "ImageEntity", "image", 11).id(11, 1988854852127947355L).flags(1544).indexId(21, 3600332167973841391L);
        entityBuilder.property("inlineGalleryId", "InlineDiashowEntity", "inlineGallery", 11).id(12, 178914855251372026L).flags(1544).indexId(22, 4966491151410466126L);
        entityBuilder.property("pullQuoteId", "QuoteEntity", "pullQuote", 11).id(13, 8093285361986964749L).flags(1544).indexId(23, 7958597994728562215L);
        entityBuilder.property("videoEmbedId", "VideoEntity", "videoEmbed", 11).id(14, 4159821148827419456L).flags(1544).indexId(24, 9197771451065685875L);
        entityBuilder.property("factboxId", "FactBoxEntity", "factbox", 11).id(15, 881253795576543747L).flags(1544).indexId(25, 1515101813858361241L);
        entityBuilder.property("tableId", "TableEntity", "table", 11).id(16, 1830624132731394800L).flags(1544).indexId(26, 5088719734620897676L);
        entityBuilder.property("freeHtmlId", "FreeHtmlEntity", "freeHtml", 11).id(17, 7453786685085095815L).flags(1544).indexId(27, 978308212419724111L);
        // relationId stores a ContentItemEntity key. ContentItemEntity in turn lists ContentEntity
        // rows through its content relation, so the two entities reference each other.
        entityBuilder.property("relationId", "ContentItemEntity", "relation", 11).id(18, 3694206774739498082L).flags(1544).indexId(35, 1086131843356149231L);
        entityBuilder.property("socialMediaOembedId", "SocialMediaOembedEntity", "socialMediaOembed", 11).id(19, 4332347191301102030L).flags(1544).indexId(44, 1570563281671191527L);
        entityBuilder.property("podcastId", "PodcastEntity", "podcast", 11).id(20, 4778147330502766404L).flags(1544).indexId(47, 7568050484649911241L);
        // The relation arguments are the name, the relation id and uid, then the target entity's
        // id and uid. Here 41/68662567279757727 is InlineGalleryContentEntity, and
        // 32/3945050218050834695 on the next line is DownloadChildrenEntity.
        entityBuilder.relation("galleryInlContent", 6,2296884917534764737L, 41, 68662567279757727L);
        entityBuilder.relation("downloadChildren", 7,5115762149726871551L, 32, 3945050218050834695L);
        // interviewChildren targets entity 31, which is this entity, so ContentEntity rows can
        // contain lists of other ContentEntity rows.
        entityBuilder.relation("interviewChildren", 8,5652319840269448522L, 31, 224088117678334277L);
        entityBuilder.entityDone();
    }

    /**
     * The largest entity in the model: plain properties, ten to-one keys, and seven to-many
     * relations, including one to itself (packageItems) and one to PushTopicEntity.
     */
    private static void buildEntityContentItemEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ContentItemEntity");
        // lastPropertyId 28 matches teaserId. Ids run up to 28, but no property here uses 13, 19,
        // 20 or 23.
        entityBuilder.id(7, 7541219587980030810L).lastPropertyId(28, 1248689339775684563L);
        entityBuilder.flags(1);
        // This entity's id property has type code 5, whereas the id properties of ContentEntity,
        // ChannelEntity and SectionEntity use 9.
        entityBuilder.property("id", 5).id(1, 8996733598006402676L);
        entityBuilder.property("type", 9).id(2, 6345954760042259708L);
        entityBuilder.property("href", 9).id(3, 7958419695631761899L);
        entityBuilder.property("created", 9).id(4, 1533355924884259789L);
        entityBuilder.property("updated", 9).id(5, 6859050211552308336L);
        entityBuilder.property("edited", 9).id(6, 7135521309754672396L);
        entityBuilder.property("published", 9).id(7, 4832955991255163771L);
        entityBuilder.property("kicker", 9).id(8, 4639862601469330284L);
        entityBuilder.property("title", 9).id(9, 2551956653002852443L);
        entityBuilder.property("htmlContent", 9).id(10, 6168814234480809969L);
        entityBuilder.property("lead", 9).id(11, 5244618216482788651L);
        entityBuilder.property("smartAdPageId", 9).id(27, 6202093317640612619L);
        entityBuilder.property("cacheTimeMillis", 6).id(22, 4273896471706936406L);
        entityBuilder.property("objectBoxId", 6).id(12, 7785275763082400262L).flags(1);
        entityBuilder.property("fieldsId", "FieldsEntity", "fields", 11).id(14, 1695201040266722914L).flags(1544).indexId(1, 4326814855210696819L);
        entityBuilder.property("homeSectionId", "SectionEntity", "homeSection", 11).id(15, 8708944419391560983L).flags(1544).indexId(2, 5445230534038028177L);
        entityBuilder.property("imageId", "ImageEntity", "image", 11).id(16, 6196882786888752609L).flags(1544).indexId(3, 7317906044649346550L);
        entityBuilder.property("groupOptionsId", "GroupOptionsEntity", "groupOptions", 11).id(17, 7342446901885649156L).flags(1544).indexId(4, 910854723336209135L);
        entityBuilder.property("badgeId", "BadgeEntity", "badge", 11).id(18, 1416246001601046845L).flags(1544).indexId(5, 3484681696492016590L);
        entityBuilder.property("podcastId", "PodcastEntity", "podcast", 11).id(21, 831158559673905318L).flags(1544).indexId(12, 7278432438697855588L);
        // dynamicListItemsId and packageListId both store ContentItemItemsEntity keys, under
        // separate field names and separate indexes (37 and 42). An item can therefore point at
        // two different list rows.
        entityBuilder.property("dynamicListItemsId", "ContentItemItemsEntity", "dynamicListItems", 11).id(24, 6063009946502616783L).flags(1544).indexId(37, 3484494319306359626L);
        entityBuilder.property("videoJwpId", "VideoJwpEntity", "videoJwp", 11).id(25, 5908758332211351261L).flags(1544).indexId(38, 356576903057632301L);
        entityBuilder.property("packageListId", "ContentItemItemsEntity", "packageList", 11).id(26, 4962070515080038245L).flags(1544).indexId(42, 7818002376473358295L);
        entityBuilder.property("teaserId", "TeaserEntity", "teaser", 11).id(28, 1248689339775684563L).flags(1544).indexId(48, 7464894255650834310L);
        // authors and channels target AuthorEntity (16) and ChannelEntity (17), each by id and
        // uid.
        entityBuilder.relation("authors", 2,5157776066127954829L, 16, 1475025015740833383L);
        entityBuilder.relation("channels", 3,6529977884136236983L, 17, 6197032133806821481L);
        entityBuilder.relation("content", 9,3452516931986119969L, 31, 224088117678334277L);
        // galleryItems and items both target ImageEntity (12, uid 8889652692660062148) under
        // different relation ids, 17 and 20, so each one keeps its own set of links.
        entityBuilder.relation("galleryItems", 17,4305689214495729551L, 12, 8889652692660062148L);
        // packageItems targets entity 7, which is this entity, so one item can hold a list of
        // other items.
        entityBuilder.relation("packageItems", 18,7561238323112818048L, 7, 7541219587980030810L);
        entityBuilder.relation("items", 20,8488528916860502201L, 12, 8889652692660062148L);
        // pushTopics uses relation id 21, the value named by lastRelationId in getModel. It
        // targets entity 54, the value named by lastEntityId.
        entityBuilder.relation("pushTopics", 21,1139968820895915930L, 54, 5443924590513820164L);
        entityBuilder.entityDone();
    }

    /**
     * Pairs a count property with a contents relation back to ContentItemEntity. ContentItemEntity
     * points here twice (dynamicListItemsId and packageListId), which forms a cycle between the
     * two entities.
     */
    private static void buildEntityContentItemItemsEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ContentItemItemsEntity");
        entityBuilder.id(46, 8505775028721219082L).lastPropertyId(2, 6766141369997475200L);
        entityBuilder.flags(1);
        entityBuilder.property("numFound", 5).id(1, 5307858770265409014L);
        entityBuilder.property("objectBoxId", 6).id(2, 6766141369997475200L).flags(1);
        entityBuilder.relation("contents", 16,2661833136384233573L, 7, 7541219587980030810L);
        entityBuilder.entityDone();
    }

    /**
     * First link in a chain: ContentEntity.downloadChildren lists these rows, each row's
     * relationId points at a DownloadRelationEntity, its fieldsId points at DownloadFieldsEntity,
     * and that entity's metadata relation lists DownloadMetadataEntity rows.
     */
    private static void buildEntityDownloadChildrenEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DownloadChildrenEntity");
        // Entity ids 32 to 35 are the four download entities, in consecutive order.
        entityBuilder.id(32, 3945050218050834695L).lastPropertyId(4, 581656551934199161L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 9).id(1, 944085689520281218L);
        entityBuilder.property("type", 9).id(2, 3847098439119605990L);
        entityBuilder.property("objectBoxId", 6).id(3, 4135461437490251234L).flags(1);
        entityBuilder.property("relationId", "DownloadRelationEntity", "relation", 11).id(4, 581656551934199161L).flags(1544).indexId(28, 8721096888364800131L);
        entityBuilder.entityDone();
    }

    /**
     * The metadata relation has relation id 10 and targets entity 34, using the same uid that
     * buildEntityDownloadMetadataEntity declares.
     */
    private static void buildEntityDownloadFieldsEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DownloadFieldsEntity");
        entityBuilder.id(33, 9140896300480425713L).lastPropertyId(3, 7811364126693996377L);
        entityBuilder.flags(1);
        entityBuilder.property("title", 9).id(1, 5761510465309825997L);
        entityBuilder.property("description", 9).id(2, 5915730765561222697L);
        entityBuilder.property("objectBoxId", 6).id(3, 7811364126693996377L).flags(1);
        entityBuilder.relation("metadata", 10,2901064349495696635L, 34, 3826599850379220857L);
        entityBuilder.entityDone();
    }

    /**
     * Key/value rows with the same layout as GroupOptionsEntity, kept as a separate entity with
     * its own uids.
     */
    private static void buildEntityDownloadMetadataEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DownloadMetadataEntity");
        entityBuilder.id(34, 3826599850379220857L).lastPropertyId(3, 5767973825128973950L);
        entityBuilder.flags(1);
        entityBuilder.property("key", 9).id(1, 824283151743474539L);
        entityBuilder.property("value", 9).id(2, 7347713680689720157L);
        entityBuilder.property("objectBoxId", 6).id(3, 5767973825128973950L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * objectBoxId is listed first here with id 1, whereas most entities list it after their data
     * properties. The order of declaration does not set the ids.
     */
    private static void buildEntityDownloadRelationEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DownloadRelationEntity");
        entityBuilder.id(35, 6009126278007154857L).lastPropertyId(3, 7067278524825424166L);
        entityBuilder.flags(1);
        entityBuilder.property("objectBoxId", 6).id(1, 5404800254932358585L).flags(1);
        entityBuilder.property("hrefDownload", 9).id(2, 6593228576404065188L);
        entityBuilder.property("fieldsId", "DownloadFieldsEntity", "fields", 11).id(3, 7067278524825424166L).flags(1544).indexId(29, 4027644187804528542L);
        entityBuilder.entityDone();
    }

    /**
     * PodcastEntity links here through episodeId. This entity links on to MediaEntity through
     * mediaId and to ChaptermarkEntity rows through the chaptermarks relation.
     */
    private static void buildEntityEpisodeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("EpisodeEntity");
        entityBuilder.id(27, 6932081786950685174L).lastPropertyId(12, 5277669063895630630L);
        entityBuilder.flags(1);
        entityBuilder.property("coverUrl", 9).id(1, 8075939677651636436L);
        entityBuilder.property("title", 9).id(2, 4975065048583970654L);
        entityBuilder.property("subtitle", 9).id(3, 6103150479278802340L);
        entityBuilder.property("description", 9).id(4, 8121560407983657632L);
        entityBuilder.property("url", 9).id(5, 1353695738003576135L);
        entityBuilder.property("embedCode", 9).id(6, 1963177770245220751L);
        entityBuilder.property("number", 6).id(7, 8309854838593247780L);
        entityBuilder.property("duration", 6).id(8, 1253812645272145698L);
        // published_at and updated_at keep their underscore names, unlike the other properties;
        // the schema stores the names exactly as written here.
        entityBuilder.property("published_at", 9).id(9, 497915889297522072L).flags(2);
        entityBuilder.property("updated_at", 9).id(10, 2192367831672073661L).flags(2);
        entityBuilder.property("objectBoxId", 6).id(11, 5806391394243141253L).flags(1);
        entityBuilder.property("mediaId", "MediaEntity", "media", 11).id(12, 5277669063895630630L).flags(1544).indexId(18, 6359554418619983206L);
        entityBuilder.relation("chaptermarks", 5,8693910542697271451L, 26, 6353522434219066509L);
        entityBuilder.entityDone();
    }

    /**
     * Seven properties sharing one type code, plus objectBoxId. Only PodcastEntity.extensionsId
     * reaches this entity.
     */
    private static void buildEntityExtensionsEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ExtensionsEntity");
        entityBuilder.id(28, 7042277895885247512L).lastPropertyId(8, 8796589744006777882L);
        entityBuilder.flags(1);
        entityBuilder.property("chapterMarksDisabled", 1).id(1, 3328415403280701127L);
        entityBuilder.property("downloadDisabled", 1).id(2, 2919217987889051135L);
        entityBuilder.property("episodeInfoDisabled", 1).id(3, 3283190747481507737L);
        entityBuilder.property("playlistDisabled", 1).id(4, 4957900456463990298L);
        entityBuilder.property("shareDisabled", 1).id(5, 2483984349101711334L);
        entityBuilder.property("transcriptDisabled", 1).id(6, 5262882328201541286L);
        entityBuilder.property("subscribeBarDisabled", 1).id(7, 1737017916293658621L);
        entityBuilder.property("objectBoxId", 6).id(8, 8796589744006777882L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Property ids start at 2 (layout), and lastPropertyId is 3. The content relation (id 11)
     * targets ContentEntity, while ContentEntity.factboxId points back here, so the two entities
     * refer to each other.
     */
    private static void buildEntityFactBoxEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FactBoxEntity");
        entityBuilder.id(36, 6584466100370011909L).lastPropertyId(3, 7195761796736882043L);
        entityBuilder.flags(1);
        entityBuilder.property("layout", 9).id(2, 3602202542888575506L);
        entityBuilder.property("objectBoxId", 6).id(3, 7195761796736882043L).flags(1);
        entityBuilder.relation("content", 11,5811317590417279051L, 31, 224088117678334277L);
        entityBuilder.entityDone();
    }

    /**
     * ContentItemEntity.fieldsId refers to this entity through index 1, the lowest index id in the
     * file. Property ids reach 22, and 6 is not used.
     */
    private static void buildEntityFieldsEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FieldsEntity");
        entityBuilder.id(10, 3930699139410449585L).lastPropertyId(22, 7158967139416989109L);
        entityBuilder.flags(1);
        entityBuilder.property("isPremium", 1).id(1, 6420998310951412450L);
        entityBuilder.property("showImage", 1).id(2, 5592759094662291443L);
        entityBuilder.property("showLead", 1).id(3, 1888508189837052853L);
        entityBuilder.property("isShowAdverts", 1).id(4, 6582715588155963631L);
        entityBuilder.property("isSponsored", 1).id(5, 7298290639326288863L);
        entityBuilder.property("isCooperation", 1).id(21, 6249918900608622971L);
        entityBuilder.property("layoutOptions", 9).id(7, 5834819261604783727L);
        entityBuilder.property("metaCategory", 9).id(8, 7372046877048837304L);
        entityBuilder.property("author", 9).id(9, 3722378041807774179L);
        entityBuilder.property("policyAgency", 9).id(10, 391250257545166208L);
        entityBuilder.property("body", 9).id(11, 7939914271923076532L);
        entityBuilder.property("appOnly", 1).id(12, 7307724924195597015L);
        entityBuilder.property("webOnly", 1).id(13, 8194758083476143609L);
        entityBuilder.property("appAsWeb", 1).id(14, 4148771997212035763L);
        entityBuilder.property("notShownInLists", 1).id(15, 7842019090873715334L);
        entityBuilder.property("titleSticky", 1).id(17, 749761916044014462L);
        entityBuilder.property("showTitle", 1).id(18, 6421531260930772528L);
        entityBuilder.property("sectionPathTitle", 9).id(20, 6324170764891719016L);
        entityBuilder.property("disclaimer", 9).id(22, 7158967139416989109L);
        entityBuilder.property("objectBoxId", 6).id(16, 5838205719003796807L).flags(1);
        // commentInfoId (id 19) is the only key property here and is the sole link from
        // FieldsEntity to CommentInfoEntity.
        entityBuilder.property("commentInfoId", "CommentInfoEntity", "commentInfo", 11).id(19, 3999210460870027890L).flags(1544).indexId(41, 5517657864938783797L);
        entityBuilder.entityDone();
    }

    /**
     * Uses property ids 1, 3 and 5. lastPropertyId 5 is consentId, which links to
     * ConsentDetailsEntity through index 46.
     */
    private static void buildEntityFreeHtmlEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FreeHtmlEntity");
        entityBuilder.id(37, 5493448311573061687L).lastPropertyId(5, 2999098697231589849L);
        entityBuilder.flags(1);
        entityBuilder.property("freeHtml", 9).id(1, 8606553686641469735L);
        entityBuilder.property("objectBoxId", 6).id(3, 5757172497779742924L).flags(1);
        entityBuilder.property("consentId", "ConsentDetailsEntity", "consent", 11).id(5, 2999098697231589849L).flags(1544).indexId(46, 3346224655583204756L);
        entityBuilder.entityDone();
    }

    /**
     * ContentItemEntity.groupOptionsId refers here, so each item points at one key/value row of
     * this entity.
     */
    private static void buildEntityGroupOptionsEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("GroupOptionsEntity");
        entityBuilder.id(11, 8688833514090815573L).lastPropertyId(3, 9054446171312646782L);
        entityBuilder.flags(1);
        entityBuilder.property("key", 9).id(1, 1551014416754665855L);
        entityBuilder.property("value", 9).id(2, 2545069507157198133L);
        entityBuilder.property("objectBoxId", 6).id(3, 9054446171312646782L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Targeted in three ways: as a to-one key from ContentEntity.imageId and
     * ContentItemEntity.imageId, and as a to-many list from ContentItemEntity's galleryItems and
     * items relations. The keys name it by name, and the relations use id 12 and uid
     * 8889652692660062148.
     */
    private static void buildEntityImageEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ImageEntity");
        entityBuilder.id(12, 8889652692660062148L).lastPropertyId(18, 5315488780634255555L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 9).id(1, 2155731933088718957L);
        entityBuilder.property("type", 9).id(2, 3308186987439587325L);
        entityBuilder.property("caption", 9).id(3, 5310575677063176322L);
        entityBuilder.property("alignment", 9).id(4, 2176447660286094503L);
        entityBuilder.property("webUrl", 9).id(5, 4022085012150796018L);
        entityBuilder.property("title", 9).id(6, 4207398140549924231L);
        entityBuilder.property("byline", 9).id(7, 8228466714299152147L);
        entityBuilder.property("credit", 9).id(8, 6051031535379079485L);
        entityBuilder.property("objectBoxId", 6).id(9, 3483181122331990052L).flags(1);
        // No property here uses id 11: original is 10 and small is 12.
        entityBuilder.property("original", 9).id(10, 3856820413137743848L);
        entityBuilder.property("small", 9).id(12, 8946654584667611209L);
        entityBuilder.property("medium", 9).id(13, 9128482527069858589L);
        entityBuilder.property("large", 9).id(14, 7618379595802176120L);
        entityBuilder.property("originalLandscape", 9).id(15, 646075949880129073L);
        entityBuilder.property("smallLandscape", 9).id(16, 2085190455204049571L);
        entityBuilder.property("mediumLandscape", 9).id(17, 4715138279071961638L);
        entityBuilder.property("largeLandscape", 9).id(18, 5315488780634255555L);
        entityBuilder.entityDone();
    }

    /**
     * ContentEntity.inlineGalleryId points here, and this entity's contentId points on to
     * ContentItemEntity through index 33.
     */
    private static void buildEntityInlineDiashowEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("InlineDiashowEntity");
        entityBuilder.id(39, 5003227457377004190L).lastPropertyId(6, 2952993974580541652L);
        entityBuilder.flags(1);
        entityBuilder.property("title", 9).id(1, 8840747339581495414L);
        entityBuilder.property("summary", 9).id(2, 97671006340063612L);
        entityBuilder.property("date", 9).id(3, 4702902357078980984L);
        entityBuilder.property("display", 9).id(4, 4765583838352362917L);
        entityBuilder.property("objectBoxId", 6).id(5, 1193372005262001480L).flags(1);
        entityBuilder.property("contentId", "ContentItemEntity", "content", 11).id(6, 2952993974580541652L).flags(1544).indexId(33, 1543578664426127291L);
        entityBuilder.entityDone();
    }

    /**
     * Has the same property names as ImageEntity except alignment, but its own ids (10 is not
     * used) and its own uids. ContentEntity reaches it through the galleryInlContent relation,
     * relation id 6.
     */
    private static void buildEntityInlineGalleryContentEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("InlineGalleryContentEntity");
        entityBuilder.id(41, 68662567279757727L).lastPropertyId(17, 4362509700932010902L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 9).id(1, 4699738845490596305L);
        entityBuilder.property("type", 9).id(2, 6398322719003699404L);
        entityBuilder.property("caption", 9).id(3, 3207586536559556481L);
        entityBuilder.property("webUrl", 9).id(4, 6626656554547928462L);
        entityBuilder.property("title", 9).id(5, 5148897451709648899L);
        entityBuilder.property("byline", 9).id(6, 5918472390682198370L);
        entityBuilder.property("credit", 9).id(7, 7228245812360623366L);
        entityBuilder.property("objectBoxId", 6).id(8, 193653575552234691L).flags(1);
        entityBuilder.property("original", 9).id(9, 3445530075298122638L);
        entityBuilder.property("small", 9).id(11, 2439962322623011086L);
        entityBuilder.property("medium", 9).id(12, 8061604735699690776L);
        entityBuilder.property("large", 9).id(13, 9135936321752891063L);
        entityBuilder.property("originalLandscape", 9).id(14, 8607445461351090124L);
        entityBuilder.property("smallLandscape", 9).id(15, 2540512708606693841L);
        entityBuilder.property("mediumLandscape", 9).id(16, 7847250509280977573L);
        entityBuilder.property("largeLandscape", 9).id(17, 4362509700932010902L);
        entityBuilder.entityDone();
    }

    /**
     * Only EpisodeEntity.mediaId reaches this entity; it holds one string-valued entry per listed
     * format.
     */
    private static void buildEntityMediaEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("MediaEntity");
        entityBuilder.id(29, 8878185339297972472L).lastPropertyId(5, 8790438537405592999L);
        entityBuilder.flags(1);
        entityBuilder.property("mp3", 9).id(1, 7855665656596019034L);
        entityBuilder.property("aac", 9).id(2, 1073522987030020730L);
        entityBuilder.property("vorbis", 9).id(3, 4932014456328604877L);
        entityBuilder.property("opus", 9).id(4, 1354733927165910554L);
        entityBuilder.property("objectBoxId", 6).id(5, 8790438537405592999L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Both ContentEntity.podcastId and ContentItemEntity.podcastId target this entity. It links
     * out through three keys, to ConnectionsEntity, EpisodeEntity and ExtensionsEntity, with index
     * ids 17, 19 and 20. No property here uses ids 14 to 16.
     */
    private static void buildEntityPodcastEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PodcastEntity");
        entityBuilder.id(23, 8442871594956038859L).lastPropertyId(19, 8541491283365200171L);
        entityBuilder.flags(1);
        entityBuilder.property("feed", 9).id(1, 824452493411095461L);
        entityBuilder.property("title", 9).id(2, 7530593697609969656L);
        entityBuilder.property("subtitle", 9).id(3, 8729019087914001105L);
        entityBuilder.property("description", 9).id(4, 991991535188978027L);
        entityBuilder.property("coverUrl", 9).id(5, 2500344689581898916L);
        entityBuilder.property("embedCode", 9).id(6, 1328973204441215199L);
        // episodes is a plain property with the same type code as title and is separate from the
        // episodeId link declared below.
        entityBuilder.property("episodes", 9).id(7, 6723329655089818504L);
        entityBuilder.property("url", 9).id(8, 2196528264202133168L);
        entityBuilder.property("language", 9).id(9, 6263695424768667368L);
        entityBuilder.property("label", 9).id(10, 8676843026576628095L);
        entityBuilder.property("color", 9).id(11, 4108459680500912409L);
        entityBuilder.property("logo", 9).id(12, 8291830102026664191L);
        entityBuilder.property("objectBoxId", 6).id(13, 5033865127056532627L).flags(1);
        entityBuilder.property("connectionsId", "ConnectionsEntity", "connections", 11).id(17, 4528658683538740545L).flags(1544).indexId(17, 4811097313611412943L);
        entityBuilder.property("episodeId", "EpisodeEntity", "episode", 11).id(18, 599497883516142578L).flags(1544).indexId(19, 3317667608698543005L);
        entityBuilder.property("extensionsId", "ExtensionsEntity", "extensions", 11).id(19, 8541491283365200171L).flags(1544).indexId(20, 7324020582490230953L);
        entityBuilder.entityDone();
    }

    /**
     * Has the highest entity id in the model (54), matching the lastEntityId marker. Only
     * ContentItemEntity.pushTopics refers to it.
     */
    private static void buildEntityPushTopicEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PushTopicEntity");
        entityBuilder.id(54, 5443924590513820164L).lastPropertyId(4, 8363958083564875922L);
        entityBuilder.flags(1);
        entityBuilder.property("topicId", 9).id(1, 2256062613359989445L);
        entityBuilder.property("name", 9).id(2, 7430897107878961947L);
        entityBuilder.property("text", 9).id(3, 7050227173700487892L);
        entityBuilder.property("objectBoxId", 6).id(4, 8363958083564875922L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Only ContentEntity.pullQuoteId targets this entity.
     */
    private static void buildEntityQuoteEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("QuoteEntity");
        entityBuilder.id(42, 5809086071585951017L).lastPropertyId(4, 294694242046233138L);
        entityBuilder.flags(1);
        entityBuilder.property("quote", 9).id(1, 8632158701478081116L);
        entityBuilder.property("quotee", 9).id(2, 5643544797012518588L);
        entityBuilder.property("quoteeAttribute", 9).id(3, 1069722575525809121L);
        entityBuilder.property("objectBoxId", 6).id(4, 294694242046233138L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Two places refer to this entity: ContentItemEntity.homeSectionId and TeaserEntity.sectionId.
     */
    private static void buildEntitySectionEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SectionEntity");
        entityBuilder.id(15, 6091192562519570899L).lastPropertyId(5, 8926798606055742827L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 9).id(1, 3632513463497585096L);
        entityBuilder.property("path", 9).id(2, 6314553594327280501L);
        entityBuilder.property("uniqueName", 9).id(3, 3469542076509895594L);
        entityBuilder.property("name", 9).id(4, 2260817131948776410L);
        entityBuilder.property("objectBoxId", 6).id(5, 8926798606055742827L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * ContentEntity.socialMediaOembedId points here, and this entity's consentId points on to
     * ConsentDetailsEntity with index 45.
     */
    private static void buildEntitySocialMediaOembedEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SocialMediaOembedEntity");
        entityBuilder.id(51, 6388594407789733727L).lastPropertyId(7, 318026288161648740L);
        entityBuilder.flags(1);
        entityBuilder.property("embeddedLink", 9).id(1, 5315118247332969992L);
        entityBuilder.property("html", 9).id(2, 1076253563973810849L);
        entityBuilder.property("oEmbedType", 9).id(3, 3219140790668457015L);
        entityBuilder.property("title", 9).id(4, 2927965836540878955L);
        entityBuilder.property("provider", 9).id(5, 9169101717928623080L);
        entityBuilder.property("objectBoxId", 6).id(6, 3377106512751020236L).flags(1);
        entityBuilder.property("consentId", "ConsentDetailsEntity", "consent", 11).id(7, 318026288161648740L).flags(1544).indexId(45, 463636772946047639L);
        entityBuilder.entityDone();
    }

    /**
     * Uses property ids 1, 3, 4 and 5, so 2 is unused. lastPropertyId 5 is
     * correspondingArticleDownloaded, which is declared before objectBoxId (4).
     */
    private static void buildEntityStoredBookmarkedContentitem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StoredBookmarkedContentitem");
        entityBuilder.id(47, 4999021204006162947L).lastPropertyId(5, 9104127473889946396L);
        entityBuilder.flags(1);
        entityBuilder.property("articleId", 5).id(1, 4390408299264023382L);
        entityBuilder.property("saveDate", 6).id(3, 8485494181600080569L);
        entityBuilder.property("correspondingArticleDownloaded", 1).id(5, 9104127473889946396L);
        entityBuilder.property("objectBoxId", 6).id(4, 4312008488518722203L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * Same articleId and saveDate layout as StoredBookmarkedContentitem but without the downloaded
     * property. It uses ids 1, 3 and 4, with 4 as lastPropertyId.
     */
    private static void buildEntityStoredReadContentitem(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StoredReadContentitem");
        entityBuilder.id(48, 129231186097853242L).lastPropertyId(4, 310531822642142236L);
        entityBuilder.flags(1);
        entityBuilder.property("articleId", 5).id(1, 800242864648040314L);
        entityBuilder.property("saveDate", 6).id(3, 6346026125632892158L);
        entityBuilder.property("objectBoxId", 6).id(4, 310531822642142236L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * ContentEntity.tableId points here, and the fields relation (relation id 15) lists
     * TableFieldsEntity rows, entity 44.
     */
    private static void buildEntityTableEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TableEntity");
        entityBuilder.id(43, 4234097332554721977L).lastPropertyId(6, 7632492160208849719L);
        entityBuilder.flags(1);
        entityBuilder.property("content", 9).id(1, 9107642132922303713L);
        // row has id 6, which is the lastPropertyId; no property here uses id 2.
        entityBuilder.property("row", 9).id(6, 7632492160208849719L).flags(2);
        entityBuilder.property("rowHeader", 1).id(3, 6504468344475839751L);
        entityBuilder.property("columnHeader", 1).id(4, 1498731412719801834L);
        entityBuilder.property("objectBoxId", 6).id(5, 1233915488096002555L).flags(1);
        entityBuilder.relation("fields", 15,4067905004718102363L, 44, 3037943693887220730L);
        entityBuilder.entityDone();
    }

    /**
     * Entity id 44 and uid 3037943693887220730 must match the target of TableEntity's fields
     * relation.
     */
    private static void buildEntityTableFieldsEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TableFieldsEntity");
        entityBuilder.id(44, 3037943693887220730L).lastPropertyId(3, 703272329713426073L);
        entityBuilder.flags(1);
        entityBuilder.property("name", 9).id(1, 7482264271769272452L);
        entityBuilder.property("value", 9).id(2, 4889598615051769071L);
        entityBuilder.property("objectBoxId", 6).id(3, 703272329713426073L).flags(1);
        entityBuilder.entityDone();
    }

    /**
     * ContentItemEntity.teaserId points here. sectionId carries index 49, which is the lastIndexId
     * in getModel.
     */
    private static void buildEntityTeaserEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("TeaserEntity");
        entityBuilder.id(53, 2195596149448229311L).lastPropertyId(5, 6546682430937929008L);
        entityBuilder.flags(1);
        entityBuilder.property("url", 9).id(1, 1574991309867583428L);
        entityBuilder.property("onlyShowImage", 1).id(2, 287743277412188975L);
        entityBuilder.property("openInNewWindow", 1).id(3, 3958969974686379988L);
        entityBuilder.property("objectBoxId", 6).id(4, 1633538087788687325L).flags(1);
        entityBuilder.property("sectionId", "SectionEntity", "section", 11).id(5, 6546682430937929008L).flags(1544).indexId(49, 8304751402541397798L);
        entityBuilder.entityDone();
    }

    /**
     * ContentEntity.videoEmbedId reaches this entity. It uses ids 1, 2, 4, 6 and 7, with url at 6
     * and consentId at 7 as lastPropertyId.
     */
    private static void buildEntityVideoEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VideoEntity");
        entityBuilder.id(45, 2933841457358697204L).lastPropertyId(7, 708702677967845425L);
        entityBuilder.flags(1);
        entityBuilder.property("videoId", 9).id(1, 8489738271080955987L);
        entityBuilder.property("videoType", 9).id(2, 8539950269006224009L);
        entityBuilder.property("url", 9).id(6, 8850516543342570576L);
        entityBuilder.property("objectBoxId", 6).id(4, 6710278754710085343L).flags(1);
        entityBuilder.property("consentId", "ConsentDetailsEntity", "consent", 11).id(7, 708702677967845425L).flags(1544).indexId(43, 5250861205217265170L);
        entityBuilder.entityDone();
    }

    /**
     * ContentItemEntity.videoJwpId reaches this entity. It links on to ConsentDetailsEntity and
     * VideoUriEntity through indexes 39 and 40.
     */
    private static void buildEntityVideoJwpEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VideoJwpEntity");
        entityBuilder.id(49, 4976412792958152895L).lastPropertyId(7, 3911009017013541316L);
        entityBuilder.flags(1);
        entityBuilder.property("title", 9).id(1, 6606870292756361685L);
        entityBuilder.property("image", 9).id(2, 4618969935275055558L);
        entityBuilder.property("sourceTypedId", 5).id(3, 1224952770557165248L).flags(2);
        // duration here uses type code 5 with flag 2, while EpisodeEntity.duration uses type code
        // 6 with no flag, so the two columns are declared differently.
        entityBuilder.property("duration", 5).id(4, 1966574942388525757L).flags(2);
        entityBuilder.property("objectBoxId", 6).id(5, 8484044918523040228L).flags(1);
        entityBuilder.property("consentDetailsId", "ConsentDetailsEntity", "consentDetails", 11).id(6, 6765214705362262173L).flags(1544).indexId(39, 8126600879394257272L);
        entityBuilder.property("uriId", "VideoUriEntity", "uri", 11).id(7, 3911009017013541316L).flags(1544).indexId(40, 2321788840895147575L);
        entityBuilder.entityDone();
    }

    /**
     * Only VideoJwpEntity.uriId reaches this entity, and that link names it by the entity name
     * given here.
     */
    private static void buildEntityVideoUriEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("VideoUriEntity");
        entityBuilder.id(50, 2256835947697545836L).lastPropertyId(4, 1803354164197303196L);
        entityBuilder.flags(1);
        entityBuilder.property("preview", 9).id(1, 6249612809248077539L);
        entityBuilder.property("android", 9).id(2, 3734593498959591638L);
        entityBuilder.property("ios", 9).id(3, 7815388322703511864L);
        entityBuilder.property("objectBoxId", 6).id(4, 1803354164197303196L).flags(1);
        entityBuilder.entityDone();
    }
}
