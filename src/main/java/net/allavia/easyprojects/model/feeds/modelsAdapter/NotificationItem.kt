/*
 * Row wrapping one feed entry with its child index and section index, both defaulting to -1 when
 * omitted.
 */
package net.allavia.easyprojects.model.feeds.modelsAdapter

import net.allavia.easyprojects.model.feeds.FeedEntity

class NotificationItem(private val feed: FeedEntity,
					   private val posChild: Int = -1,
					   private val positionSection: Int = -1) : BaseNotificationItem() {

	fun getFeed(): FeedEntity {

		return feed
	}

	fun getPosChild(): Int {

		return posChild
	}

	override fun getPositionSection(): Int {

		return positionSection
	}
}
