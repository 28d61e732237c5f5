/*
 * Groups two approval-loading outcomes: the loaded approvals plus avatar strings keyed by int, or
 * an error message.
 */
package net.allavia.easyprojects.events

import android.util.SparseArray
import net.allavia.easyprojects.model.ActualApproval

class ApprovalsEvent {
    class ApprovalsSuccessfulLoad(val listApprovals: ArrayList<ActualApproval> = ArrayList(), val avatars: SparseArray<String> = SparseArray<String>())
    class ApprovalsFailLoad(val error: String)
}
