/*
 * Shows the approvals list through the shared base fragment and passes false to setKindFragment,
 * where RequestsMyFragment passes true.
 */
package net.allavia.easyprojects.fragments.approvals.childFragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import net.allavia.easyprojects.fragments.approvals.ApprovalsBaseFragment

class SubmittedMeFragment: ApprovalsBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set ahead of the base onCreateView call, so the flag is already in place while the base
        // class builds the view.
        super.setKindFragment(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        fun newInstance() = SubmittedMeFragment()
    }
}
