/*
 * Declares the read-only content-item properties that an implementing type must expose, together
 * with Parcelable, which the interface extends. Apart from id and isCooperation, every property is
 * nullable, so callers must handle missing values.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcelable

interface IContentItem : Parcelable {
  /**
   * Most nested property types are declared inside ContentItem, so this interface depends on that
   * class; ImageWithText and PreferredColumns are referenced without that prefix.
   */
  val agencyId: Int?
  val allAuthors: List<ContentItem.AuthorChannel>?
  val author: String?
  val badge: ContentItem.Badge?
  val channels: List<ContentItem.Channel?>?
  val commentInfo: ContentItem.CommentInfo?
  val date: String?
  val freehtml: String?
  val globalCss: String?
  val id: Int
  val image: ImageWithText?
  val kicker: String?
  val layoutTemplate: String?
  val lead: String?
  val metadata: ContentItem.Metadata?
  val mpliLockruleList: String?
  val mpliLockruleOverruled: Boolean?
  val multimedia: ContentItem.Multimedia?
  val openInWebView: Boolean?
  val packages: List<ContentItem>?
  val podcast: ContentItem.Podcast?
  val policyAgencyId: Int?
  val preferredColumns: PreferredColumns?
  val pushTopics: List<ContentItem.PushTopic>?
  val relativeWebUrl: String?
  val ressort: String?
  val ressortPath: String?
  val saveDate: Long?
  val sectionTitle: String?
  val specialType: String?
  val storylistMetadata: ContentItem.StorylistMetadata?
  val teaser: ContentItem.Teaser?
  val title: String?
  val type: Int?
  val typeId: Int?
  val typeName: String?
  val videoJwp: ContentItem.Video?
  val webUrl: String?
  val isCooperation: Boolean
}
