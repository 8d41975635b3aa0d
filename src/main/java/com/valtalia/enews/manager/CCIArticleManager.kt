/*
 * Holds one shared article selection for an issue. initWithIssue resets the state and picks a
 * starting group and article, and later calls record new selections by position or by article id.
 * lastSelectedGroupPos keeps the group that was selected before the current one.
 */
package com.valtalia.enews.manager

import com.valtalia.enews.model.Issue

enum class CCIArticleManager {
    INSTANCE;

    private var mIssue: Issue? = null

    // selected elements status
    var selectedGroupPos = -1
        private set
    var selectedArticleIndex = -1
        private set
    var lastSelectedGroupPos = -1
        private set


    private fun setIssue(pIssue: Issue?) {
        this.mIssue = pIssue
        this.selectedGroupPos = -1
        this.selectedArticleIndex = -1
        this.lastSelectedGroupPos = -1
    }

    /**
     * lastSelectedGroupPos changes only when the group changes. For example, with group 2
     * selected, (2, 5) leaves it as it is, while (4, 0) sets it to 2.
     */
    fun setLastSelectedArticleInfo(pSelectedGroupPos: Int, pSelectedArticleIndex: Int) {
        if (selectedGroupPos != pSelectedGroupPos) {
            lastSelectedGroupPos = selectedGroupPos
        }

        selectedGroupPos = pSelectedGroupPos
        selectedArticleIndex = pSelectedArticleIndex
    }

    /**
     * initWithIssue must run first, because a null issue throws here. Both positions come from the
     * issue's article model.
     */
    fun setLastSelectedArticleInfo(pArticleId: String?) {
        val groupPos: Int = mIssue!!.cciArticleJsonModel.getGroupPosByArticleId(pArticleId)
        setLastSelectedArticleInfo(
            groupPos,
            mIssue!!.cciArticleJsonModel.getArticlePosInGroup(pArticleId)
        )
    }

    /**
     * Method to init the CCIArticleManager with an issue
     *
     * @param pIssue                 The issue to be used.
     * @param pLastSelectedGroupPos  Last selected group position
     * @param pSelectedArticleIndex  Selected article index
     */
    fun initWithIssue(pIssue: Issue?, pLastSelectedGroupPos: Int, pSelectedArticleIndex: Int) {

        // init vars for this current gropup
        setIssue(pIssue)

        // With no articles, every selection stays at -1. If either saved value is -1, the first
        // article's group and index 0 are used instead.
        if (!mIssue!!.cciArticleJsonModel.articles.isEmpty()) {
            if (pLastSelectedGroupPos == -1 || pSelectedArticleIndex == -1) {
                setLastSelectedArticleInfo(mIssue!!.cciArticleJsonModel.articles.get(0).groupPos, 0)
            } else {
                setLastSelectedArticleInfo(pLastSelectedGroupPos, pSelectedArticleIndex)
            }
        }
    }
}
