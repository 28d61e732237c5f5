/*
 * Sorts feed entries oldest first, the reverse of DateComparator.
 */
package net.allavia.easyprojects.model.feeds

class DateHistoryFeedComparator : Comparator<FeedEntity> {
    override fun compare(feed1: FeedEntity, feed2: FeedEntity): Int =
            feed1.date.compareTo(feed2.date)
}
