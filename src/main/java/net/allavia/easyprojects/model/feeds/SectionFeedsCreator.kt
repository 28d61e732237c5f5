package net.allavia.easyprojects.model.feeds

import com.j256.ormlite.stmt.QueryBuilder

import java.sql.SQLException
import java.util.Collections
import java.util.concurrent.Callable

import net.allavia.easyprojects.R
import net.allavia.easyprojects.app.EPApplication
import net.allavia.easyprojects.model.feeds.modelsAdapter.BaseNotificationItem
import net.allavia.easyprojects.model.feeds.modelsAdapter.NotificationItem
import net.allavia.easyprojects.model.feeds.modelsAdapter.SectionItem
import net.allavia.easyprojects.model.feeds.modelsAdapter.SectionNotifications
import net.allavia.easyprojects.utils.CustomDateFormatter

/**
 * Turns a flat feed list into date sections, flattens sections into adapter rows, and picks which
 * unread feeds to show.
 */
class SectionFeedsCreator {

	companion object {

		/**
		 * Threshold of child feeds used by both isCountNormal checks.
		 */
		private const val MAX_COUNT_NOTIFICATIONS_LIST = 10

		private val dateFormatter: CustomDateFormatter = CustomDateFormatter()

		// region // List<Feed> to ArrayList<SectionFeeds>

		fun createSectionsFeedsList(listFeeds: List<FeedEntity>): ArrayList<SectionNotifications> {

			val resultList: ArrayList<SectionNotifications> = ArrayList<SectionNotifications>()
			// An empty input returns an empty list without reading the section label resource.
			if (!listFeeds.isEmpty()) {

				val sectionString: String = EPApplication.getInstance().getString(R.string.inbox_today_section)
				// Starting from the "today" label means leading feeds from today join the first
				// group with no empty section flushed before them.
				var groupStr: String = sectionString
				var tempList: ArrayList<FeedEntity> = ArrayList<FeedEntity>()
				for (item: FeedEntity in listFeeds) {

					var newGroupStr: String = dateFormatter.getDateSectionNotifications(item.date)

					// Only consecutive feeds are grouped, so the input must already be ordered by
					// date; the same label further down starts a new section.
					if (newGroupStr == groupStr) {

						tempList.add(item)

					} else {

						if (!tempList.isEmpty()) {

							resultList.add(SectionNotifications(tempList[0].date, tempList))
						}
						// Clearing does not empty the section just added, because
						// SectionNotifications copies the list in its init.
						tempList.clear()
						groupStr = newGroupStr
						tempList.add(item)
					}
				}

				if (!tempList.isEmpty()) {

					resultList.add(SectionNotifications(tempList[0].date, tempList))
				}

				tempList.clear()
			}

			return resultList
		}

		// endregion

		// region // create List for Recyclerview notification (full list with SectionItem and NotificationItem models)

		fun createListNotifications(list: ArrayList<SectionNotifications>): ArrayList<BaseNotificationItem> {

			val resultList: ArrayList<BaseNotificationItem> = ArrayList<BaseNotificationItem>()

			for (item: SectionNotifications in list) {

				// Example: section sizes 2 and 1 give [S0, N(0,0), N(1,0), S1, N(0,1)].
				val indexSection: Int = list.indexOf(item)

				val date: Long = item.startSectionDate

				resultList.add(SectionItem(date, indexSection))

				// add to list childs models
				for (child: FeedEntity in item.getChildItems()) {

					val indexChild: Int = item.getChildItems().indexOf(child)

					resultList.add(NotificationItem(child, indexChild, indexSection))

				}
			}

			return resultList
		}

		// endregion

		// region // List<SectionNotifications> to List<Feeds>

		fun getListChildsFeeds(list: ArrayList<SectionNotifications>): ArrayList<FeedEntity> {

			val resultList: ArrayList<FeedEntity> = ArrayList<FeedEntity>()
			for (item: SectionNotifications in list) {

				resultList.addAll(item.getChildItems())
			}

			return resultList
		}

		// endregion

		// region // validation list count on normal count for swipe view

		fun isCountNormalForList(listFeeds: ArrayList<SectionNotifications>): Boolean {

			// Example: sizes 4,4,3,2 reach 11 at index 2; index 3 exists, so true. Without that
			// next section, or if the total never reaches 10, false.
			if (listFeeds.isNotEmpty()) {

				var countFor: Int = 0
				for (item: SectionNotifications in listFeeds) {

					countFor += item.getChildItems().size
					if (countFor >= MAX_COUNT_NOTIFICATIONS_LIST) {

						val indexCurrent = listFeeds.indexOf(item)
						return (listFeeds.getOrElse(indexCurrent + 1, { null }) != null )
					}
				}
			}

			return false
		}

		fun isCountNormalForLoad(listFeeds: ArrayList<SectionNotifications>): Boolean {

			if (listFeeds.isNotEmpty()) {

				var countFor: Int = 0
				for (item: SectionNotifications in listFeeds) {

					countFor += item.getChildItems().size
					if (countFor >= MAX_COUNT_NOTIFICATIONS_LIST) {

						val indexCurrent = listFeeds.indexOf(item)
						// Same count, but needs a section 6 positions past the one where 10 is
						// reached.
						return (listFeeds.getOrElse(indexCurrent + (MAX_COUNT_NOTIFICATIONS_LIST - 4), { null }) != null )
					}
				}
			}

			return false
		}

		// endregion

		// region // math and normal format result list load

		private fun sortWithoutApprovalsAndUnread(list: List<FeedEntity>): ArrayList<FeedEntity> {

			val result: ArrayList<FeedEntity> = ArrayList<FeedEntity>()
			for (item: FeedEntity in list) {
				if (!item.isRead && item.type != "TaskApprovalRequested") {

					result.add(item)
				}
			}

			return result
		}

		/**
		 * Sets group on the caller's FeedEntity objects, not on copies.
		 */
		private fun sortMsgsAndAttachsWithGrouping(list: List<FeedEntity>): ArrayList<FeedEntity> {

			var result: ArrayList<FeedEntity>?

			var uncommonResult: ArrayList<FeedEntity> = ArrayList<FeedEntity>()

			for (item: FeedEntity in list) {
				if (!item.isRead && (item.type == "TaskAttachmentAdded" || item.type == "TaskMessageAdded")) {

					uncommonResult.add(item)
				}
			}

			// keep the first feed per task and mark it as a group when more feeds of that task follow
			val checkArray: ArrayList<Long> = ArrayList<Long>()
			result = ArrayList<FeedEntity>()
			if (!uncommonResult.isEmpty()) {

				for (item: FeedEntity in uncommonResult) {

					// The first unread message or attachment per taskId is kept; any later one for
					// that task is dropped and marks the kept one as a group.
					if (!checkArray.contains(item.taskId)) {

						checkArray.add(item.taskId)
						result?.add(item)

					} else {

						for (uniqueTaskResult: FeedEntity in result!!) {

							if (uniqueTaskResult.taskId == item.taskId) {

								uniqueTaskResult.isGroup = true
							}
						}
					}
				}
			}

			return result!!
		}

		private fun sortAssigments(list: List<FeedEntity>): ArrayList<FeedEntity> {

			var result: ArrayList<FeedEntity> = ArrayList<FeedEntity>()
			for (item: FeedEntity in list) {
				if (!item.isRead && item.type == "TaskAssigned") {

					result.add(item)
				}
			}

			return result
		}

		// endregion

		fun loadNotificationsFromDB(sinceId: Long = -1, skip: Int = -1, take: Int = -1): ArrayList<FeedEntity> {

			var feedDao = EPApplication.getInstance().getHelper().getFeedEntityDao()
			var queryBuilder: QueryBuilder<FeedEntity, Long> = feedDao.queryBuilder()
			// Newest ids first; -1 for any argument skips that filter.
			queryBuilder.orderBy("id", false)
			if (sinceId != -1L) {

				// Strictly below sinceId, so the next page excludes the last item already loaded.
				queryBuilder.where().lt("id", sinceId)
			}
			if (skip != -1) {

				queryBuilder.offset(skip.toLong())
			}
			if (take != -1) {

				queryBuilder.limit(take.toLong())
			}

			var list: List<FeedEntity> = queryBuilder.query()

			return list as ArrayList<FeedEntity>
		}

		@Throws(SQLException::class)
		fun checkCopyFeeds(feeds: List<Feed>): List<Feed> {

			var checkedList: ArrayList<Feed> = ArrayList<Feed>()

			var feedDao = EPApplication.getInstance().getHelper().getFeedEntityDao()

			try {

				// Returns only feeds whose id is not stored yet.
				feedDao.callBatchTasks(Callable<Void?> {

					for (item: Feed in feeds) {

						if (!feedDao.idExists(item.id)) {

							checkedList.add(item)
						}
					}
					null
				})
			}
			catch (e: Exception) {
				// Exceptions are swallowed here, so callers get whatever was collected before the
				// failure.
				e.printStackTrace()
			}

			return checkedList
		}

		fun formatterListResult(listTemp: List<FeedEntity>): ArrayList<FeedEntity> {

			// Sorts the caller's list in place.
			Collections.sort(listTemp, DateComparator())
			val result_1 = sortWithoutApprovalsAndUnread(listTemp)
			val assigments = sortAssigments(result_1)
			val messAndAttac = sortMsgsAndAttachsWithGrouping(result_1)
			// Only unread TaskAssigned, TaskMessageAdded and TaskAttachmentAdded feeds survive;
			// other types are dropped.
			val finalList: ArrayList<FeedEntity> = ArrayList<FeedEntity>()
			finalList.addAll(assigments)
			finalList.addAll(messAndAttac)

			Collections.sort(finalList, DateComparator())

			return finalList
		}
	}
}
