/*
 * Binds a project group header and restyles it on expand and collapse. bind hides the name and
 * arrow and clears the background for the projectId -1 group, and restores them otherwise.
 * setExpanded switches the divider, spacer, arrow and title styling between the two states.
 */
package net.allavia.easyprojects.adapters.allActivities.holders;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import net.allavia.easyprojects.R;
import net.allavia.easyprojects.model.TaskParentItem;

public class TaskParentViewHolder extends ParentViewHolder {

    private final ConstraintLayout container;
    private final TextView projectName;
    private final ImageView arrow;
    private final View viewDividerTop, viewBottomEmpty;
    /**
     * Saved at construction so bind can restore it after a -1 group has cleared it on this
     * recycled holder.
     */
    private final Drawable containerBackground;

    public TaskParentViewHolder(View itemView) {
        super(itemView);

        container = itemView.findViewById(R.id.container);
        projectName = itemView.findViewById(R.id.project_name);
        arrow = itemView.findViewById(R.id.arrow);
        viewDividerTop = itemView.findViewById(R.id.viewDividerTop);
        viewBottomEmpty = itemView.findViewById(R.id.viewBottom);
        containerBackground = container.getBackground();
    }

    public void bind(TaskParentItem taskParentItem) {
        if (taskParentItem.getProjectId() == -1) {
            projectName.setVisibility(View.GONE);
            arrow.setVisibility(View.GONE);
            container.setBackground(null);
        } else {
            projectName.setText(taskParentItem.getProjectName());
            container.setBackground(containerBackground);
            projectName.setVisibility(View.VISIBLE);
            arrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);

        // The first list row hides the top divider; without a current position the divider keeps
        // its last state.
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            if (position == 0) {
                viewDividerTop.setVisibility(View.GONE);
            } else {
                viewDividerTop.setVisibility(View.VISIBLE);
            }
        }

        // Expanded: spacer gone, grey arrow at -90, secondary colour, 14sp. Collapsed: spacer
        // shown, blue arrow at 90, primary colour, 16sp.
        viewBottomEmpty.setVisibility(expanded ? View.GONE : View.VISIBLE);
        arrow.setImageDrawable(ContextCompat.getDrawable(container.getContext(), expanded ?
                R.drawable.ic_arrow_grey : R.drawable.ic_arrow_blue));
        arrow.setRotation(expanded ? -90 : 90);
        projectName.setTextColor(container.getContext().getResources().getColor(expanded ?
                R.color.color_secondary_text : R.color.color_primary_text));
        projectName.setTextSize(TypedValue.COMPLEX_UNIT_SP, expanded ? 14 : 16);
    }
}
