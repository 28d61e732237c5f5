/*
 * Groups a list of task ids under an int id and a Long status.
 */
package net.allavia.easyprojects.model

class Chunk(
    var id: Int,
    var status: Long,
    var taskIds: ArrayList<Long>
)
