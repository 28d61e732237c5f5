/*
 * Header row holding a section's date as a Long, with section index defaulting to -1.
 */
package net.allavia.easyprojects.model.feeds.modelsAdapter

class SectionItem(private val date: Long,
				  private val positionSection: Int = -1) : BaseNotificationItem() {

	fun getDate(): Long {

		return date
	}

	override fun getPositionSection(): Int {

		return positionSection
	}
}
