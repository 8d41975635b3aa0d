/*
 * Wraps an issue's article list and, at construction, groups runs of consecutive articles that
 * share a group name. Each article is given its group position. Lookups by id, original index or
 * group name then scan these lists linearly. Queries return -1 or null when nothing matches.
 */
package com.valtalia.enews.model;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CCIArticleJsonModel {
	private static final String TAG = CCIArticleJsonModel.class.getName();
	private List<Article> mMainArticleList;
	/**
	 * One name per group entry, in the same order as mArticleGroupList, so a name can appear more
	 * than once.
	 */
	private List<String> mGroupNames = new ArrayList<String>();
	private List<Map.Entry<String, List<Article>>> mArticleGroupList = new ArrayList<Map.Entry<String, List<Article>>>();
	private String mOPSDirPath;

	
	public CCIArticleJsonModel(List<Article> articleList) {
		this.mMainArticleList = articleList;
		populateArticleGroupList();
	}
	
	/**
	 * Starts a new group whenever the name differs from the last group's name. For example, groups
	 * A, A, B, A become three entries, [A: 2 articles], [B: 1] and [A: 1], with group positions 0,
	 * 0, 1, 2. Articles without a group go under the empty name.
	 */
	public void populateArticleGroupList(){
		for (Article article : mMainArticleList) {
			ArticleGroup group = article.getGroup();
			String groupName = group == null ? "" : group.getName();
			if(mArticleGroupList.isEmpty() || !mArticleGroupList.get(mArticleGroupList.size() - 1).getKey().equals(groupName)){
				List<Article> list = new ArrayList<Article>();
				list.add(article);
				mArticleGroupList.add(new AbstractMap.SimpleEntry<String, List<Article>>(groupName, list));
				mGroupNames.add(groupName);
			}else{
				mArticleGroupList.get(mArticleGroupList.size() - 1).getValue().add(article);
			}
			article.setGroupPos(mArticleGroupList.size() - 1);
		}
	}
	
	public List<Article> getArticles() {
		return mMainArticleList;
	}
	
	public Article getCCIArticleModelByIndex(int position) {
		return mMainArticleList.get(position);
	}

	/**
	 * Returns the first article whose own index matches, or null.
	 */
	public Article getCCIArticleModelByOriginalIndex(int index) {
		Article articleModel = null;
		for (Article article : mMainArticleList) {
			if(article.getIndex() == index){
				articleModel = article;
				break;
			}
		}
		return articleModel;
	}
	

	public Article getCCIArticleModelById(String id) {
		Article articleModel = null;
		for (int i = 0; i < mMainArticleList.size(); i++) {
			if(mMainArticleList.get(i).getId().equals(id)){
				articleModel = mMainArticleList.get(i);
				break;
			}
		}
		return articleModel;
	}

	/**
	 * Returns -1 for an unknown id, because indexOf is then asked for null.
	 */
	public int getPosByArticleId(String articleId){
		Article model = getCCIArticleModelById(articleId);
		return mMainArticleList.indexOf(model);
	}
	
	/**
	 * Finds the article's position inside its own group by scanning that group, and returns -1 for
	 * an unknown id.
	 */
	public int getArticlePosInGroup(String articleId){
		int groupPos = getGroupPosByArticleId(articleId);
		int pos = -1;
		if(groupPos != -1){
			List <Article> modelList = getArticlesInGroup(groupPos);
			for(int i = 0; i < modelList.size(); i++){
				if(modelList.get(i).getId().equals(articleId)){
					pos = i;
					break;
				}
			}
		}
		return pos;
	}
	
	public int getGroupPosByArticleId(String articleId){
		Article modelList = getCCIArticleModelById(articleId);
		
		return modelList != null ? modelList.getGroupPos(): -1;
	}
	
	public List<Article> getArticlesInGroup(int pageGroupPos){
		return mArticleGroupList.get(pageGroupPos).getValue();
	}
	
	public List<Article> getArticlesInGroupByGroupName(String groupName){
		int pos = getGroupPosByName(groupName);
		if(pos != -1){
			return mArticleGroupList.get(pos).getValue();
		}
		return null;
	}

	public List<String> getGroupNames() {
		return mGroupNames;
	}
	
	/**
	 * Compares names after trimming both sides and returns the first match, so in the A, B, A
	 * example "A" gives 0. A null or empty name gives -1, so the empty-name group of ungrouped
	 * articles can't be found by name.
	 */
	public int getGroupPosByName(String sectionName){
		if(sectionName == null || sectionName.isEmpty()){
			return -1;
		}else{
			for(int i = 0; i < mArticleGroupList.size(); i++){
				String name = mArticleGroupList.get(i).getKey();
				if(name.trim().equals(sectionName.trim())){
					return i;
				}
			}
		}
		return -1;
	}
	
}
