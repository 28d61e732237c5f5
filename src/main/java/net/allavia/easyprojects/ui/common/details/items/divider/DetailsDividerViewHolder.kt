/*
 * A plain holder for the divider row that adds nothing to FlexibleViewHolder.
 */
package net.allavia.easyprojects.ui.common.details.items.divider

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

class DetailsDividerViewHolder(view: View, flexibleAdapter: FlexibleAdapter<*>) :
    FlexibleViewHolder(view, flexibleAdapter)
