/*
 * ObjectBox entity holding display and visibility flags and optional text for one content item,
 * with a one-to-one link to a CommentInfoEntity. Every constructor parameter has a default, so
 * Kotlin also emits a no-argument constructor.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class FieldsEntity(
                        val isPremium: Boolean = false,
                        val showImage: Boolean = true,
                        val showLead: Boolean = true,
                        val isShowAdverts: Boolean = false,
                        val isSponsored: Boolean = false,
                        val isCooperation: Boolean = false,
                        val layoutOptions: String? = null,
                        val metaCategory: String? = null,
                        val author: String? = null,
                        val policyAgency: String? = null,
                        val body: String? = null,
                        val appOnly: Boolean = false,
                        val webOnly: Boolean = false,
                        val appAsWeb: Boolean = false,
                        val notShownInLists: Boolean = false,
                        val titleSticky: Boolean = false,
                        val showTitle: Boolean = false,
                        val sectionPathTitle: String? = null,
                        val disclaimer: String? = null) {
  /**
   * Zero marks an object not yet stored, and ObjectBox assigns the id on its first put. Because it
   * is declared in the body, it stays out of equals, hashCode and copy.
   */
  @Id var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

  /**
   * Declared lateinit, so reading it before it has been set throws
   * UninitializedPropertyAccessException.
   */
  lateinit var commentInfo: ToOne<CommentInfoEntity>
}
