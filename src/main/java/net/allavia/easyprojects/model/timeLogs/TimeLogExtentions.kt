/*
 * Copies every field of another TimeLog into this one in place, including id, so existing
 * references keep the same object while its contents become equal to the argument.
 */
package net.allavia.easyprojects.model.timeLogs

fun TimeLog.update(timeLog: TimeLog) {
    id = timeLog.id
    userId = timeLog.userId
    date = timeLog.date
    description = timeLog.description
    countTime = timeLog.countTime
    lastModificationDate = timeLog.lastModificationDate
    billable = timeLog.billable
    billed = timeLog.billed
    approved = timeLog.approved
    locked = timeLog.locked
    canEdit = timeLog.canEdit
    canDelete = timeLog.canDelete
    projectId = timeLog.projectId
    projectName = timeLog.projectName
    taskId = timeLog.taskId
    taskName = timeLog.taskName
    parentTaskId = timeLog.parentTaskId
}
