/*
 * Sorts feed entries newest first by comparing feed2's date with feed1's.
 */
package net.allavia.easyprojects.model.feeds

class DateComparator : Comparator<FeedEntity> {
    override fun compare(feed1: FeedEntity, feed2: FeedEntity): Int {
        return feed2.date.compareTo(feed1.date)
    }
}
