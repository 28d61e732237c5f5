/*
 * Groups feed entries under one start date; init copies the given list into its own ArrayList,
 * which getChildItems returns itself, so callers share it.
 */
package net.allavia.easyprojects.model.feeds.modelsAdapter

import net.allavia.easyprojects.model.feeds.FeedEntity

class SectionNotifications(val startSectionDate: Long = -1, list: List<FeedEntity> = ArrayList()) {

	private val feedList: ArrayList<FeedEntity> = ArrayList<FeedEntity>()

	init {
		feedList.addAll(list)
	}

	fun getChildItems(): ArrayList<FeedEntity> {

		return feedList
	}

}
