package com.mirelia.core.wrapper

import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.model.patron.contentitem.Fields

/**
 * A package with items is replaced by its first item, keeping the package id; anything else,
 * including an empty package, is returned unchanged.
 */
fun ContentItem.unwrapPackageForRessort(): ContentItem {
    return if (this.type == "package" && !this.packageItems.isNullOrEmpty()) {
        val packageItem = this.packageItems!!.first()

        // For a "Dossier" layout the package href is kept; otherwise the first item's href is
        // used. A null item fields stays null.
        packageItem.copy(
            id = this.id,
            href = if (this.fields?.layoutOptions == "Dossier") this.href else packageItem.href,
            fields = packageItem.fields?.copy(
                layoutOptions = this.fields?.layoutOptions
            )
        )
    } else {
        this
    }
}

fun ContentItem.unwrapPackageForArticle(): ContentItem {
    //check 1. content is package itself
    if (this.type == "package" && !this.packageItems.isNullOrEmpty()) {
        // The first package item becomes the article; the remaining items become its related
        // content.
        val packageItem = this.packageItems!!.first()

        return packageItem.copy(
            fields = packageItem.fields?.copy(
                layoutOptions = (this.fields?.layoutOptions),//override layoutoptions from package if exists
            ),
            packageItems = this.packageItems!!.filter {
                it.id != packageItem.id
            }//take the other content items
        )
    }
    //check 2. content is in package list & the list contains a package
    else if (this.packageList != null && this.packageList!!.contents.isNotEmpty() && this.packageList!!.contents.any { it.type == "package" }) {
        // Layout and related items come from the first list entry, even if the entry of type
        // "package" sits further along.
        val packageItem = this.packageList!!.contents.firstOrNull()

        return this.copy(
            href = this.href,
            fields = this.fields?.copy(
                layoutOptions = packageItem?.fields?.layoutOptions,//override layoutoptions from package if exists
            ),
            packageItems = packageItem?.packageItems?.filter {
                it.id != this.id
            }//take the other content items
        )
    }

    return this
}
