/*
 * Clears the error on the surrounding MaterialTextInputLayout whenever the watched field's text
 * changes; the other two callbacks do nothing.
 */
package net.allavia.easyprojects.ui.loginFirst

import android.text.Editable
import android.text.TextWatcher

import me.zhanghai.android.materialedittext.MaterialEditText
import me.zhanghai.android.materialedittext.MaterialTextInputLayout

class LoginTextWatcher(private val mEditText: MaterialEditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        (mEditText.parent.parent as MaterialTextInputLayout).let {
            it.isErrorEnabled = false
            it.error = ""
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
