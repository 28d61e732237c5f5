/*
 * Shows inbox cards (how it works, rate the app, app update, new messages) and plays a bounce
 * animation on one card's content. setData swaps the list and redraws. onBindViewHolder picks the
 * texts, colours and icons from each item's typeItem and writes each text into both a main view
 * and a copy view. setVisibleSwipeArea sets the flag that decides whether the how-it-works card
 * shows its green area on its next bind. startAnimation builds a new AnimatorSet for every call
 * and carries over the set's listeners, so each finished or cancelled bounce calls
 * listener.startNextAnimation and lets the caller chain the next one.
 */
package net.allavia.easyprojects.adapters.inbox

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.daasuu.ei.Ease
import com.daasuu.ei.EasingInterpolator
import net.allavia.easyprojects.R
import net.allavia.easyprojects.databinding.ItemInboxCustomViewBinding
import net.allavia.easyprojects.model.inbox.CustomItem
import net.allavia.easyprojects.model.inbox.CustomItemEnum

/**
 * listCustomItems starts empty, and setData later replaces this reference with the caller's own
 * list.
 */
class CustomItemsAdapter(
    private val listener: CustomItemsListener,
    private var listCustomItems: ArrayList<CustomItem> = ArrayList()
) : RecyclerView.Adapter<CustomItemsAdapter.CustomViewHolder>() {

    /**
     * A single current AnimatorSet serves every holder, so only one item can bounce at a time.
     */
    private var setAnimator = AnimatorSet()
    /**
     * True by default, and false while a swipe is in progress. It is read only when a HOW_IT_WORKS
     * item is bound.
     */
    private var isCanAnimationHowItWork = true

    interface CustomItemsListener {
        fun startNextAnimation()
        fun clickCustomItem(type: CustomItemEnum)
    }

    /**
     * This end listener is attached once. startAnimation copies it onto every replacement set, so
     * startNextAnimation keeps firing after each bounce.
     */
    init {
        setAnimator.interpolator = FastOutLinearInInterpolator()
        setAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(anim: Animator) {}
            override fun onAnimationCancel(anim: Animator) {}
            override fun onAnimationRepeat(anim: Animator) {}
            override fun onAnimationEnd(anim: Animator) {
                listener.startNextAnimation()
            }
        })
    }

    /**
     * Returns the index of the first HOW_IT_WORKS item, or -1 when the list is empty or has none;
     * for [RATE_OUR_APP, HOW_IT_WORKS] it returns 1.
     */
    val posHowItWork: Int get() {
        if (listCustomItems.isEmpty()) {
            return -1
        }
        listCustomItems.forEach {
            if (it.typeItem == net.allavia.easyprojects.model.inbox.CustomItemEnum.HOW_IT_WORKS) {
                return listCustomItems.indexOf(it)
            }
        }

        return -1
    }

    /**
     * Calling this with no argument passes false, which makes the green area visible again.
     */
    fun setVisibleSwipeArea(swiping: Boolean = false) {
        isCanAnimationHowItWork = !swiping
    }

    override fun getItemCount(): Int {
        return listCustomItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val ll = ItemInboxCustomViewBinding.inflate(
            LayoutInflater.from(parent.context),parent, false)
        return CustomViewHolder(ll)
    }

    /**
     * If the list is empty or the position is past its end, the holder keeps whatever it was
     * inflated with.
     */
    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        if (listCustomItems.isEmpty()) {
            return
        }
        else if (listCustomItems.size > position) {
            when(listCustomItems[position].typeItem) {
                CustomItemEnum.HOW_IT_WORKS -> {
                    holder.tvTitle.text = holder.itemView.context.getString(R.string.text_how_it_works)
                    holder.tvTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_how_it_works))
                    holder.tvCopyTitle.text = holder.itemView.context.getString(R.string.text_how_it_works)
                    holder.tvCopyTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_how_it_works))
                    holder.tvMsg.text = holder.itemView.context.getString(R.string.text_swipe_as_read_how_it_works)
                    holder.tvCopyMsg.text = holder.itemView.context.getString(R.string.text_swipe_as_read_how_it_works)
                    holder.rlAvatar.setBackgroundResource(R.drawable.inbox_ic_circle_how_it_works)
                    holder.imgvIcon.setImageResource(R.drawable.ic_gesture)
                    // The flag is read only here at bind time, so a change from
                    // setVisibleSwipeArea shows only after this item is bound again.
                    holder.llGreenArea.visibility = if (isCanAnimationHowItWork) View.VISIBLE else View.INVISIBLE
                }
                // Each of the three tappable types sets its own click listener; HOW_IT_WORKS sets
                // none.
                CustomItemEnum.RATE_OUR_APP -> {
                    holder.tvTitle.text = holder.itemView.context.getString(R.string.rate_our_app)
                    holder.tvTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_tertiary_accent))
                    holder.tvCopyTitle.text = holder.itemView.context.getString(R.string.rate_our_app)
                    holder.tvCopyTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_tertiary_accent))
                    holder.tvMsg.text = holder.itemView.context.getString(R.string.inbox_how_well_solve_your_tasks)
                    holder.tvCopyMsg.text = holder.itemView.context.getString(R.string.inbox_how_well_solve_your_tasks)
                    holder.rlAvatar.setBackgroundResource(R.drawable.inbox_ic_circle_rate_our_app)
                    holder.imgvIcon.setImageResource(R.drawable.ic_heart)
                    holder.llGreenArea.visibility = View.INVISIBLE
                    holder.itemView.setOnClickListener {
                        listener.clickCustomItem(CustomItemEnum.RATE_OUR_APP)
                    }
                }
                CustomItemEnum.UPDATE_APP -> {
                    holder.tvTitle.text = holder.itemView.context.getString(R.string.new_realease)
                    holder.tvTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_primary_accent))
                    holder.tvCopyTitle.text = holder.itemView.context.getString(R.string.new_realease)
                    holder.tvCopyTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_primary_accent))
                    holder.tvMsg.text = holder.itemView.context.getString(R.string.text_update_app)
                    holder.tvCopyMsg.text = holder.itemView.context.getString(R.string.text_update_app)
                    holder.rlAvatar.setBackgroundResource(R.drawable.inbox_ic_circle_update_app)
                    holder.imgvIcon.setImageResource(R.drawable.ic_update_app)
                    holder.llGreenArea.visibility = View.INVISIBLE
                    holder.itemView.setOnClickListener {
                        listener.clickCustomItem(CustomItemEnum.UPDATE_APP)
                    }
                }
                CustomItemEnum.NEW_MSG_INTERCOM -> {
                    holder.tvTitle.text = holder.itemView.context.getString(R.string.new_message_intercom)
                    holder.tvTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_blue))
                    holder.tvCopyTitle.text = holder.itemView.context.getString(R.string.new_message_intercom)
                    holder.tvCopyTitle.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_blue))
                    holder.tvMsg.text = holder.itemView.context.getString(R.string.text_new_msgs_intercom)
                    holder.tvCopyMsg.text = holder.itemView.context.getString(R.string.text_new_msgs_intercom)
                    holder.rlAvatar.setBackgroundResource(R.drawable.inbox_ic_circle_new_msgs_intercom)
                    holder.imgvIcon.setImageResource(R.drawable.ic_new_msgs_intercom)
                    holder.llGreenArea.visibility = View.INVISIBLE
                    holder.itemView.setOnClickListener {
                        listener.clickCustomItem(CustomItemEnum.NEW_MSG_INTERCOM)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Only one holder can bounce at a time: a new call cancels the running set, which also fires
     * its end listener and so calls startNextAnimation.
     */
    fun startAnimation(holder: CustomViewHolder) {
        holder.binding.llContainerFeedData.clearAnimation()

        if (setAnimator.isRunning) {
            setAnimator.cancel()
        }

        // translationX is in pixels. The view slides right to 200 in 250 ms, then creeps to 210 in
        // 60 ms. anim2 then swings back through 45, 15 and 3 to rest at 0 over 800 ms, so the
        // whole bounce takes 1110 ms.
        val anim1 = ObjectAnimator.ofFloat(holder.binding.llContainerFeedData, "translationX", 0f, 200f)
        anim1.interpolator = EasingInterpolator(Ease.QUART_OUT)
        anim1.duration = 250

        val anim15 = ObjectAnimator.ofFloat(holder.binding.llContainerFeedData, "translationX", 200f, 210f)
        anim15.interpolator = EasingInterpolator(Ease.LINEAR)
        anim15.duration = 60

        val anim2 = ObjectAnimator.ofFloat(holder.binding.llContainerFeedData, "translationX", 210f, 0f, 45f, 0f, 15f, 0f, 3f, 0f)
        anim2.interpolator = EasingInterpolator(Ease.BOUNCE_OUT)
        anim2.duration = 800

        // The listeners are read before the set is replaced; otherwise the end listener from init
        // would be lost. getListeners can return null, so it is copied with a safe call.
        val listeners = setAnimator.listeners
        setAnimator = AnimatorSet()
        setAnimator.interpolator = FastOutLinearInInterpolator()
        listeners?.forEach { setAnimator.addListener(it) }
        setAnimator.playSequentially(anim1, anim15, anim2)
        setAnimator.start()
    }

    fun setData(list: ArrayList<CustomItem>) {
        listCustomItems = list
        notifyDataSetChanged()
    }

    /**
     * getOrNull gives null for an index out of range, and the cast then throws instead of
     * returning.
     */
    fun getItemByPos(pos: Int): CustomItem {
        return listCustomItems.getOrNull(pos) as CustomItem
    }

    class CustomViewHolder(val binding: ItemInboxCustomViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The holder is never reused for another position, so the visibility and click
            // listener it was bound with stay with its item.
            setIsRecyclable(false)
        }
        private var llNotification: RelativeLayout = itemView.findViewById(R.id.llNotification)
        internal var rlAvatar: RelativeLayout = itemView.findViewById(R.id.rlAvatar)
        /**
         * The view is looked up as a plain View and cast to AppCompatImageView, so a different
         * view type under this id throws when the holder is created.
         */
        internal var imgvIcon: AppCompatImageView = itemView.findViewById<View>(R.id.imgvIcon) as AppCompatImageView
        internal var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        internal var tvCopyTitle: TextView = itemView.findViewById(R.id.tvCopyTitle)
        internal var tvMsg: TextView = itemView.findViewById(R.id.tvMsg)
        internal var tvCopyMsg: TextView = itemView.findViewById(R.id.tvCopyMsg)
        internal var llGreenArea: LinearLayout = itemView.findViewById(R.id.llGreenArea)
    }
}
