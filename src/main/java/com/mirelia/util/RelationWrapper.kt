/*
 * Rewrites an article's content list so each run of consecutive relation items becomes one FLEX
 * module of type RELATIONS, keeping every other item in its original order. One reused buffer
 * collects the current run and is flushed when a non-relation item arrives or the list ends.
 */
package com.mirelia.util

import com.mirelia.core.model.deepsea.Article

/**
 * Returns the same instance when content is null and a copy otherwise; for example [R1, R2, TEXT
 * t, IMG] becomes [RELATIONS(R1, R2, text t), IMG].
 */
fun Article.mapRelations(): Article {
	return if (content != null) {
		val wrappedContent = mutableListOf<Article.Content>()
		val relations = mutableListOf<Article.Content.Relation>()
		content?.forEach { item ->
			item.relation?.let {
				relations.add(it)
			} ?: run {
				if (relations.isNotEmpty()) {
					var relationContainer = Article.Content.Relations(relations.map { it.relation })
					if(item.getType() == Article.Content.Type.TEXT && item.text != null) {
						relationContainer = relationContainer.copy(
							text = item.text
						)
					}

					wrappedContent.add(Article.Content(
							type = Article.Content.Type.FLEX,
							flexModuleType = Article.Content.FlexModuleType.RELATIONS,
							relations = relationContainer,
							text = null, ArticlePicture = null, GoogleMap = null, InlineDiashow = null, InlineVideo = null, Quotes = null, Video = null, FactBox = null, Table = null, FreeHtml = null, Download = null, PremiumLimit = null, interview = null, relation = null, podcast = null
					)
					)

					// The buffer is reused, so it must be emptied here or the next run would
					// repeat these entries; map has already built a separate list, so the
					// container keeps its relations.
					relations.clear()
					// if we wind up with a relation at the end of an article text block, we add the text below
					// our relations without duplicating it.
					if(item.getType() != Article.Content.Type.TEXT) {
						wrappedContent.add(item)
					}

				} else {
					wrappedContent.add(item)
				}
			}
		}
		if (relations.isNotEmpty()) {
			wrappedContent.add(
					Article.Content(
							type = Article.Content.Type.FLEX,
							flexModuleType = Article.Content.FlexModuleType.RELATIONS,
							relations = Article.Content.Relations(relations.map { it.relation }),
							text = null, ArticlePicture = null, GoogleMap = null, InlineDiashow = null, InlineVideo = null, Quotes = null, Video = null, FactBox = null, Table = null, FreeHtml = null, Download = null, PremiumLimit = null, interview = null, relation = null, podcast = null
					)
			)
			relations.clear()
		}
		this.copy(content = wrappedContent)
	} else {
		this
	}
}
