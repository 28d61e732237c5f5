/*
 * Keeps a flat list of date section headers, each followed by its time logs, in step with incoming
 * changes, and reports each insert, removal and change through the optional listener. A map from
 * date to SectionData mirrors which logs sit under each header and is used to recompute a header's
 * total after a change. Construction and addAll fill that map by scanning from the end of the
 * list. update then applies deletions, additions and edits in that order, each by rescanning the
 * list for positions. Headers run in descending date order and logs within a section in descending
 * id order.
 */
package net.allavia.easyprojects.fragments.timelogs.mvp.util

import net.allavia.easyprojects.adapters.common.ViewType
import net.allavia.easyprojects.fragments.timelogs.cases.TimeLogsUpdates
import net.allavia.easyprojects.model.timeLogs.TimeLog
import net.allavia.easyprojects.model.timeLogs.TimeLogSectionEntity
import net.allavia.easyprojects.model.timeLogs.update

/**
 * The given list is changed in place, so the listener's indices refer to positions in this same
 * list at the moment each change is made.
 */
class DetectTimeLogsSectionUpdates(
    val timeLogsWithSections: ArrayList<ViewType>,
    val listener: ((index: Int, action: ListItemAction) -> Unit)? = null
) {

    /**
     * One entry per header date; when a header with a date already present is cached, its entry
     * replaces the earlier one.
     */
    private val sections = HashMap<Long, SectionData>()

    /**
     * Set to true by cacheSectionData when it meets an item that is neither a header nor a log; it
     * is public and writable, so callers can reset it.
     */
    var isSaveLoading = false

    init {
        cacheSectionData(timeLogsWithSections)
    }

    /**
     * Builds SectionData entries for the given items and attaches leading headerless logs to the
     * last header already in the list, updating that header's total.
     */
    private fun cacheSectionData(list: ArrayList<ViewType>) {
        // Read from the stored list before addAll appends the new items, so this is the last
        // header that already existed.
        val lastSectionPosition = if (timeLogsWithSections.isNotEmpty()) {
            getLastSectionPosition(timeLogsWithSections)
        } else {
            -1
        }
        // Walking backwards, a section's logs are met before their header, so the buffer holds
        // exactly those logs when the header arrives. Example: [H(d1), L1, L2, H(d2), L3] gives d2
        // -> [L3] and d1 -> [L2, L1].
        val reversedIterator = list.reversed().listIterator()
        var buffSectionData = ArrayList<TimeLog>()
        while (reversedIterator.hasNext()) {
            when (val el = reversedIterator.next()) {
                is TimeLogSectionEntity -> {
                    val oldSectionData = SectionData()
                    oldSectionData.timeLogs.addAll(buffSectionData)
                    buffSectionData = ArrayList()
                    // The buffered logs are stored in reverse list order; only their set and sum
                    // are used.
                    sections[el.date] = oldSectionData
                }
                is TimeLog -> {
                    buffSectionData.add(el)
                }
                else -> {
                    isSaveLoading = true
                }
            }
        }
        // time logs before the first section of the added data belong to the last existing section
        if (buffSectionData.isNotEmpty() && lastSectionPosition >= 0) {
            val ts = timeLogsWithSections[lastSectionPosition] as TimeLogSectionEntity
            sections[ts.date]?.apply {
                this.timeLogs.addAll(buffSectionData)
                ts.total = this.calcSum()
            }
            // The header's total changed, so it is reported as an update at its own index.
            listener?.invoke(lastSectionPosition, ListItemAction.UPDATE)
        }
    }

    /**
     * Appends items that already contain headers and reports one ADD per new index.
     */
    fun addAll(dataWithSections: List<ViewType>) {
        val oldSize = timeLogsWithSections.size
        // The argument must really be an ArrayList, otherwise this cast throws ClassCastException.
        cacheSectionData(dataWithSections as ArrayList<ViewType>)
        timeLogsWithSections.addAll(dataWithSections)
        val lastIndex = timeLogsWithSections.lastIndex
        (oldSize until lastIndex + 1).forEach {
            listener?.invoke(it, ListItemAction.ADD)
        }
    }

    /**
     * Scans backwards and returns the index of the last header, or -1 when there is none.
     */
    private fun getLastSectionPosition(timeLogsWithSections: ArrayList<ViewType>): Int {
        var i = timeLogsWithSections.size - 1
        while (i >= 0) {
            if (timeLogsWithSections[i] is TimeLogSectionEntity) {
                return i
            }
            i--
        }
        return -1
    }

    /**
     * Each phase rescans the list, so indices found in one phase are never reused in the next.
     */
    fun update(updates: TimeLogsUpdates) {
        delete(updates.deleteTimeLogs)
        add(updates.addedTimeLogs)
        update(updates.updateTimeLogs)
    }

    /**
     * For each edited log, finds its current index by id and the index where its new date and id
     * belong, then updates it in place or moves it, keeping section data and totals in step. A log
     * whose id is not found anywhere is left untouched.
     */
    private fun update(updateList: ArrayList<TimeLog>) {
        updateList.forEach { updateTimeLog ->
            var sectionIteration = false
            var idxSection = 0
            var iterationsInSectionIdx = 0
            var updateTimeLogIdx = -1
            var newTimeLogIdx = -1
            var updateTimeLogWithSectionIdx = -1
            var newTimeLogWithSectionIdx = -1
            var needCreateNewSection = false
            timeLogsWithSections.listIterator().let { iterator ->
                @Suppress("LoopToCallChain")
                loop@ while (iterator.hasNext()) {
                    // Stops scanning once both the current and the target positions are known.
                    if (updateTimeLogIdx >= 0 && newTimeLogIdx >= 0) {
                        break
                    }
                    val idx = iterator.nextIndex()
                    when (val value = iterator.next()) {
                        is TimeLog -> {
                            if (newTimeLogIdx < 0) {
                                if (sectionIteration) {
                                    // Same id inside the matching section: the log stays where it
                                    // is.
                                    if (value.id == updateTimeLog.id) {
                                        updateTimeLogIdx = idx
                                        newTimeLogIdx = idx
                                        updateTimeLogWithSectionIdx = idxSection
                                        newTimeLogWithSectionIdx = updateTimeLogWithSectionIdx
                                    } else if (value.id < updateTimeLog.id) {
                                        // Ids fall within a section, so the edited log goes in
                                        // front of the first smaller id.
                                        newTimeLogIdx = idx
                                        newTimeLogWithSectionIdx = idxSection
                                    } else {
                                        // All ids so far are larger and this is the section's last
                                        // log, so the target is just after it.
                                        if (sections[updateTimeLog.date] != null && sections[updateTimeLog.date]!!.timeLogs.size - iterationsInSectionIdx == 1) {
                                            newTimeLogIdx = idx + 1
                                            newTimeLogWithSectionIdx = idxSection
                                        }
                                    }
                                    iterationsInSectionIdx++
                                } else if (value.date < updateTimeLog.date) {
                                    // An older date outside the matching section means no section
                                    // for this date exists before here; a new header is needed at
                                    // the current header's index.
                                    newTimeLogIdx = idxSection
                                    needCreateNewSection = true
                                }
                                // Reached the end with no target: the log goes after everything,
                                // under a new header.
                                if (newTimeLogIdx < 0 && timeLogsWithSections.size - 1 == idx) {
                                    newTimeLogIdx = idx + 1
                                    needCreateNewSection = true
                                }
                            }
                            // The current position is searched independently, since it may lie
                            // before or after the target.
                            if (updateTimeLogIdx < 0) {
                                if (value.id == updateTimeLog.id) {
                                    updateTimeLogIdx = idx
                                    updateTimeLogWithSectionIdx = idxSection
                                }
                            }
                            if (updateTimeLogIdx >= 0 && newTimeLogIdx >= 0) {
                                // The edited log keeps its position; only its fields and its
                                // header's total change.
                                if (newTimeLogIdx == updateTimeLogIdx) {
                                    update(value, updateTimeLog)
                                    listener?.invoke(updateTimeLogIdx, ListItemAction.UPDATE)
                                    sectionUpdate(idxSection)
                                    listener?.invoke(idxSection, ListItemAction.UPDATE)
                                } else if (newTimeLogIdx < updateTimeLogIdx) {
                                    // The target is earlier, so removing the old entry first
                                    // leaves the target index unchanged.
                                    timeLogsWithSections.removeAt(updateTimeLogIdx)
                                    listener?.invoke(updateTimeLogIdx, ListItemAction.DELETE)

                                    // Called before update(value, ...), so the old section is
                                    // found by the log's fields as they were before the edit.
                                    sectionUpdateDelete(value, updateTimeLogWithSectionIdx)

                                    update(value, updateTimeLog)
                                    timeLogsWithSections.add(newTimeLogIdx, value)
                                    listener?.invoke(newTimeLogIdx, ListItemAction.ADD)
                                    // sectionNew inserts the header at the same index, pushing the
                                    // log one place down under it.
                                    if (needCreateNewSection) {
                                        sectionNew(value, newTimeLogIdx)
                                    } else {
                                        sectionUpdateAdd(value, newTimeLogWithSectionIdx)
                                    }
                                } else {
                                    // The target is later, so inserting first leaves
                                    // updateTimeLogIdx pointing at the old entry, which is then
                                    // removed.
                                    timeLogsWithSections.add(newTimeLogIdx, updateTimeLog)
                                    listener?.invoke(newTimeLogIdx, ListItemAction.ADD)
                                    if (needCreateNewSection) {
                                        sectionNew(
                                            updateTimeLog,
                                            newTimeLogIdx
                                        )
                                    } else {
                                        sectionUpdateAdd(
                                            updateTimeLog,
                                            newTimeLogWithSectionIdx
                                        )
                                    }

                                    val deleteItem =
                                        ((timeLogsWithSections[updateTimeLogIdx] as TimeLog))
                                    timeLogsWithSections.removeAt(updateTimeLogIdx)
                                    listener?.invoke(updateTimeLogIdx, ListItemAction.DELETE)
                                    sectionUpdateDelete(deleteItem, updateTimeLogWithSectionIdx)
                                }

                                // The list was changed structurally, so the iterator must not call
                                // next() again.
                                break@loop
                            }
                        }
                        is TimeLogSectionEntity -> {
                            // Each header resets the per-section counters; only the header with
                            // the edited log's date enables the in-section search.
                            sectionIteration = (value.date == updateTimeLog.date)
                            idxSection = idx
                            iterationsInSectionIdx = 0
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the log to its date's section data and refreshes the header total; if no entry exists
     * for that date nothing changes and nothing is reported.
     */
    private fun sectionUpdateAdd(addTimeLog: TimeLog, indexSection: Int) {
        val sectionData = sections[addTimeLog.date]
        sectionData?.apply {
            sectionData.timeLogs.add(addTimeLog)

            val section = timeLogsWithSections[indexSection]
            if (section is TimeLogSectionEntity) {
                section.total = this.calcSum()
                listener?.invoke(indexSection, ListItemAction.UPDATE)
            }
        }
    }

    /**
     * Inserts a header at the given index, with its total set to this one log's time, and starts a
     * fresh section entry for the date.
     */
    private fun sectionNew(addTimeLog: TimeLog, indexNewTimeLog: Int) {
        timeLogsWithSections.add(
            indexNewTimeLog,
            TimeLogSectionEntity(addTimeLog.date, total = addTimeLog.countTime)
        )
        listener?.invoke(indexNewTimeLog, ListItemAction.ADD)
        val sectionData = SectionData()
        sectionData.timeLogs.add(addTimeLog)
        sections[addTimeLog.date] = sectionData
    }

    /**
     * Recomputes the total of the header at indexSection; the cast throws if that index is not a
     * header.
     */
    private fun sectionUpdate(indexSection: Int) {
        (timeLogsWithSections[indexSection] as TimeLogSectionEntity).apply {
            val sec = sections[this.date]
            sec?.let {
                this.total = it.calcSum()
            }
        }
    }

    /**
     * The logs currently under one header.
     */
    inner class SectionData {
        var timeLogs = ArrayList<TimeLog>()

        /**
         * Replaces the list with a filtered copy; an unknown id leaves the content unchanged.
         */
        fun removeById(id: Long) {
            timeLogs = ArrayList(timeLogs.filter {
                it.id != id
            })
        }

        /**
         * Sum of countTime of all logs; 0 for an empty section.
         */
        fun calcSum(): Float {
            var res = 0F
            timeLogs.forEach { res += it.countTime }
            return res
        }
    }

    /**
     * Inserts each new log at its ordered place, creating a header when its date has no section.
     * Example: [H(d2), L9, L5] plus L7 of d2 gives [H, L9, L7, L5], and plus L3 gives [H, L9, L5,
     * L3].
     */
    private fun add(addList: ArrayList<TimeLog>) {

        addList.forEach { value ->
            if (timeLogsWithSections.isEmpty()) {
                timeLogsWithSections.add(
                    TimeLogSectionEntity(
                        value.date,
                        total = value.countTime
                    )
                )
                listener?.invoke(0, ListItemAction.ADD)
                timeLogsWithSections.add(value)
                listener?.invoke(1, ListItemAction.ADD)
                val sectionData = SectionData()
                sectionData.timeLogs.add(value)
                sections[value.date] = sectionData
            } else {
                var isAdd = false
                var sectionIteration = false
                var idxSection = 0
                var iterationsInSectionIdx = 0
                var sectionSize = 0
                var idxUpdateTimeLog = 0
                timeLogsWithSections.listIterator().run {
                    loop@ while (hasNext()) {
                        // Checked before next(), because after an insert next() would throw
                        // ConcurrentModificationException.
                        if (isAdd) {
                            break
                        }
                        idxUpdateTimeLog = nextIndex()
                        when (val nv = this.next()) {
                            is TimeLog -> {
                                if (sectionIteration) {
                                    when {
                                        // First smaller id in the matching section: insert in
                                        // front of it.
                                        nv.id < value.id -> {
                                            timeLogsWithSections.add(idxUpdateTimeLog, value)
                                            listener?.invoke(
                                                idxUpdateTimeLog,
                                                ListItemAction.ADD
                                            )
                                            sectionUpdateAdd(value, idxSection)
                                            isAdd = true
                                        }
                                        (sectionSize - iterationsInSectionIdx) == 1 -> {
                                            // The last log of the section still has a larger id,
                                            // so the new log goes after it.
                                            timeLogsWithSections.add(
                                                idxUpdateTimeLog + 1,
                                                value
                                            )
                                            listener?.invoke(
                                                idxUpdateTimeLog + 1,
                                                ListItemAction.ADD
                                            )
                                            sectionUpdateAdd(value, idxSection)
                                            isAdd = true
                                        }
                                    }
                                } else {
                                    // A log with an older date means the new date belongs before
                                    // this section, so a header and the log go in at that
                                    // section's header index.
                                    if (nv.date < value.date) {
                                        timeLogsWithSections.add(
                                            idxSection,
                                            TimeLogSectionEntity(
                                                value.date,
                                                total = value.countTime
                                            )
                                        )
                                        listener?.invoke(idxSection, ListItemAction.ADD)
                                        timeLogsWithSections.add(idxSection + 1, value)
                                        listener?.invoke(idxSection + 1, ListItemAction.ADD)
                                        val sectionData = SectionData()
                                        sectionData.timeLogs.add(value)
                                        sections[value.date] = sectionData
                                        isAdd = true
                                    }
                                    // Last item reached without a place: a header and the log are
                                    // appended at the end.
                                    if (!isAdd && timeLogsWithSections.lastIndex == idxUpdateTimeLog) {
                                        timeLogsWithSections.add(
                                            (TimeLogSectionEntity(
                                                value.date,
                                                total = value.countTime
                                            ))
                                        )
                                        listener?.invoke(
                                            1 + idxUpdateTimeLog,
                                            ListItemAction.ADD
                                        )
                                        timeLogsWithSections.add(value)
                                        listener?.invoke(
                                            2 + idxUpdateTimeLog,
                                            ListItemAction.ADD
                                        )
                                        val sectionData = SectionData()
                                        sectionData.timeLogs.add(value)
                                        sections[value.date] = sectionData
                                        isAdd = true
                                    }
                                }
                                iterationsInSectionIdx++
                            }
                            is TimeLogSectionEntity -> {
                                sectionIteration = (nv.date == value.date)
                                idxSection = idxUpdateTimeLog
                                iterationsInSectionIdx = 0
                                // Size of the new log's date section, used only while
                                // sectionIteration is true.
                                sectionSize = sections[value.date]?.timeLogs?.size ?: 0
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Removes the log from its date's section data; the header at indexSection is deleted when the
     * section empties, otherwise its total is refreshed. An unknown date does nothing.
     */
    private fun sectionUpdateDelete(deleteTimeLog: TimeLog, indexSection: Int) {
        if (sections[deleteTimeLog.date] != null) {
            val sectionData = sections[deleteTimeLog.date]

            sectionData?.apply {
                sectionData.removeById(deleteTimeLog.id)
                if (sectionData.timeLogs.isEmpty()) {
                    sections.remove(deleteTimeLog.date)
                    timeLogsWithSections.removeAt(indexSection)
                    listener?.invoke(indexSection, ListItemAction.DELETE)
                } else {
                    val section = timeLogsWithSections[indexSection]
                    if (section is TimeLogSectionEntity) {
                        section.total = sectionData.calcSum()
                    }
                    // Reported even when the item at indexSection is not a header.
                    listener?.invoke(indexSection, ListItemAction.UPDATE)
                }
            }

        }
    }

    /**
     * Removes each log found by id and updates or removes its header; ids not present are ignored.
     */
    private fun delete(delete: ArrayList<TimeLog>) {
        delete.forEach { value ->
            var isDelete = false
            var sectionIdx = 0
            timeLogsWithSections.listIterator().run {
                loop@ while (hasNext()) {
                    if (isDelete) {
                        break
                    }
                    val idx = nextIndex()
                    when (val nv = this.next()) {
                        is TimeLog -> {
                            if (nv.id == value.id) {
                                // The iterator's own remove keeps it usable, but
                                // sectionUpdateDelete may remove the header directly, which is why
                                // the loop stops at the next turn.
                                remove()
                                listener?.invoke(idx, ListItemAction.DELETE)
                                sectionUpdateDelete(value, sectionIdx)
                                isDelete = true
                            }
                        }
                        is TimeLogSectionEntity -> {
                            // The index of the latest header seen, that is, the header of any log
                            // found after it.
                            sectionIdx = idx
                        }
                    }
                }
            }
        }
    }
}
