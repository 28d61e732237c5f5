/*
 * Clears the Material error on the enclosing input layout as soon as the user edits the watched
 * field. The other two callbacks do nothing.
 */
package net.allavia.easyprojects.activity.createAccount

import android.text.Editable
import android.text.TextWatcher

import androidx.appcompat.widget.AppCompatEditText

import com.google.android.material.textfield.TextInputLayout

class FieldTextWatcher(private val mEditText: AppCompatEditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Expects the field to sit two levels below a TextInputLayout. Any other nesting makes
        // this cast throw a ClassCastException.
        val parentLayout = mEditText.parent.parent as TextInputLayout
        parentLayout.apply {
            isErrorEnabled = false
            error = ""
        }
    }

    override fun afterTextChanged(s: Editable) {
    }

}
