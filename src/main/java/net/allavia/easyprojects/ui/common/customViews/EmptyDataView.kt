/*
 * A constraint layout that inflates an empty-state layout into itself and lets callers change the
 * message it shows.
 */
package net.allavia.easyprojects.ui.common.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import net.allavia.easyprojects.R

class EmptyDataView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private lateinit var tvMsg: TextView

    /**
     * Every constructor calls this, so tvMsg is set before setTextMsg can be used; passing true
     * attaches the inflated layout directly to this view.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_empty_data, this, true)
        tvMsg = findViewById(R.id.tvMsg)
    }

    fun setTextMsg(text: String) {
        tvMsg.text = text
    }
}
