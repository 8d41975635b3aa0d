package com.valtalia.enews.manager

import com.valtalia.enews.model.Issue

enum class CCIPageViewSectionManager {
	INSTANCE;

	var selectedGroupPos = -1
		private set

	private var mSelectedPageIndex = -1
	private var mLastSelectedGroup = -1


	/**
	 * Method to get the list of groups found inside a cciarticlegroup page
	 *
	 * @param issue The current working issue
	 * @return The list with the found cciarticlegroup names
	 */
	fun getGroupNames(issue: Issue): List<String> {
		// Group names come out in the iteration order of pagesByLayoutDeskCont, one name per
		// entry.
		val aemPagesByLayoutDeskCont = issue.pagesByLayoutDeskCont
		val cciArticleGroupNames = ArrayList<String>()

		var name: String?
		for (entry in aemPagesByLayoutDeskCont) {
			name = entry.key as String

			cciArticleGroupNames.add(name)
		}

		return cciArticleGroupNames
	}


	/**
	 * Method to insert a groupName name into a list of groups
	 *
	 * @param groupNames The current list of groups
	 * @param groupName  The groupname to be inserted
	 */
	private fun insertGroupName(groupNames: MutableList<String>, groupName: String) {
		// Adds the name only if it differs from the last one, so consecutive duplicates collapse
		// but repeats that are not next to each other stay.
		if (groupNames.isEmpty()) {
			groupNames.add(groupName)
		} else {
			if (groupNames!![groupNames!!.size - 1] != groupName) {
				groupNames.add(groupName)
			}
		}
	}


	fun getGroupNameByPageId(issue: Issue, pageId: String?): String? {
		var groupName: String? = null
		if (pageId != null && pageId.isNotEmpty()) {
			// If the page belongs to no group, getGroupPosByPageId returns -1, and the name stays
			// null.
			val groupPos = getGroupPosByPageId(issue, pageId)
			if (groupPos != -1) {
				groupName = issue.pagesByLayoutDeskCont[groupPos].key
			}
		}
		return groupName
	}


	/**
	 * Method to determine the position of the CCIArticleGroup by Id
	 *
	 * @param pageId The id used for the group search
	 * @return The position of the found CCIArticleGroup, -1 if not found
	 */
	fun getGroupPosByPageId(issue: Issue, pageId: String): Int {
		var pos = -1
		// The break leaves only the inner loop, so if the id appears in several sections the last
		// matching section is returned.
		for (sectionPos in 0 until issue.pagesByLayoutDeskCont.size) {
			val pageIds: List<String> = issue.getPageIdsBySectionPos(sectionPos)
			for (pageIdItem in pageIds) {
				if (pageIdItem == pageId) {
					pos = sectionPos
					break
				}
			}
		}

		return pos
	}

	fun getFirstPageIdByGroupPosition(issue: Issue, position: Int): String {
		// Throws if the position is out of range or the group has no page ids.
		return issue.pagesByLayoutDeskCont.get(position).value[0]
	}


	/**
	 * Function to determine if a section is found on the current section list
	 *
	 * @param issue       The current working issue
	 * @param sectionName The section name to search
	 * @return True if it exists, false otherwise
	 */
	fun hasSection(issue: Issue, sectionName: String): Boolean {
		var doesExist = false
		val groupNames = getGroupNames(issue)

		for (groupName in groupNames) {
			if (sectionName == groupName) {
				doesExist = true
				break
			}
		}
		return doesExist
	}

	/**
	 * Set the current selected group position + page index
	 *
	 * @param groupPos
	 * @param pageIndex
	 */
	fun setLastSelectedInfo(issue: Issue?, groupPos: Int, pageIndex: Int) {
		// The earlier group is remembered only when the group changes. The issue argument is not
		// used.
		if (selectedGroupPos != groupPos) {
			mLastSelectedGroup = selectedGroupPos
		}
		selectedGroupPos = groupPos
		mSelectedPageIndex = pageIndex
	}

}
