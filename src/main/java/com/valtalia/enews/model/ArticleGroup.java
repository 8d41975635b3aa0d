/*
 * Plain mutable holder of a group's index, name, colour text and its articles, in the order they
 * were added.
 */
package com.valtalia.enews.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A run of consecutive articles of one page group (section), with the group's desk colour.
 */
public class ArticleGroup {

	private int index;
	private String name;
	private String color;
	/**
	 * Created once and never replaced; getArticles returns this same list, so changes through it
	 * change the group.
	 */
	private final List<Article> articles = new ArrayList<Article>();

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public List<Article> getArticles() {
		return articles;
	}

	public void addArticle(Article article) {
		articles.add(article);
	}
}
