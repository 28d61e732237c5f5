/*
 * Edit text that paints a suffix in half-transparent text right after what the user typed, and
 * HTML-escapes text pasted into it. The suffix and its on/off flag come from layout attributes.
 * onDraw paints the suffix, and getTextWithSuffix builds the same string that onDraw shows when
 * the text is non-empty. Only the flag is saved with the instance state; the suffix is read again
 * from the attributes when the view is inflated.
 */
package net.allavia.easyprojects.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import net.allavia.easyprojects.R;

@SuppressWarnings("unused")
public class SuffixEditTextView extends FixedMaterialEditText {
	/**
	 * Never null after getAttributes, which replaces a missing attribute with an empty string.
	 */
	private String mSuffix = "";
	/**
	 * Stays true only with the one-argument constructor; the other constructors overwrite it from
	 * the attribute, which defaults to false.
	 */
	private boolean mSuffixEnabled = true;

	public SuffixEditTextView(Context context) {
		super(context);
	}

	public SuffixEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getAttributes(context, attrs);
	}

	public SuffixEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		getAttributes(context, attrs);
	}

	private void getAttributes(Context context, AttributeSet attrs) {
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SuffixEditTextView);
		try {
			// Indexes 0 and 1 are positions in the SuffixEditTextView styleable array, so they
			// must follow the order of its attributes.
			this.mSuffix = styledAttributes.getString(0);
			this.mSuffixEnabled = styledAttributes.getBoolean(1, false);

			if (this.mSuffix == null) {
				this.mSuffix = "";
			}
		} finally {
			styledAttributes.recycle();
		}
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// A paste replaces the selection, so the pasted text starts where the selection does.
		int pasteStart = Math.max(0, Math.min(this.getSelectionStart(), this.getSelectionEnd()));
		// The default paste runs first, and its result is returned unchanged, so the escaping
		// below never changes whether the item counts as handled.
		boolean consumed = super.onTextContextMenuItem(id);

		switch (id) {
			case android.R.id.paste:
				String text = this.getText().toString();
				if (text != null) {
					// Runs after the default paste, which leaves the cursor after the pasted text.
					// Only that text is HTML-escaped, so text already in the field is not escaped
					// again, and the cursor stays after it. Pasted text over 100 chars is cut to
					// 99 first; escaping can make it longer again.
					int pasteEnd = Math.max(pasteStart, this.getSelectionEnd());
					String pasted = text.substring(pasteStart, pasteEnd);
					// Example: with text "ab" and the cursor at 1, pasting "<i>" gives "a<i>b"
					// with the cursor at 4, and then the span 1..4 becomes "&lt;i&gt;".
					this.getText().replace(pasteStart, pasteEnd, Html.escapeHtml(pasted.length() > 100 ? pasted.substring(0, 99) : pasted));
				}
				break;
		}

		return consumed;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.mSuffixEnabled) {
			// The suffix starts where the typed text ends: the text's measured width in the view's
			// own paint, plus the left padding.
			int left = (int) this.getPaint().measureText(this.getText().toString()) + this.getPaddingLeft();
			this.getPaint().setAlpha(128); // 50% alpha
			if (!TextUtils.isEmpty(this.getText())) {
				// With text present, only the part from the first '.' onward is drawn. With no
				// '.', indexOf gives -1, which is clamped to 0, so the whole suffix shows. For
				// example, suffix "file.txt" after "abc" draws ".txt", while an empty field draws
				// "file.txt".
				int index = this.mSuffix.indexOf('.');
				canvas.drawText(this.mSuffix.substring(Math.max(index, 0)), Math.max(left, 0.0f), getBaseline(), this.getPaint());
			} else {
				canvas.drawText(this.mSuffix, Math.max(left, 0.0f), getBaseline(), this.getPaint());
			}
		}
	}

	public String getTextWithSuffix() {
		if (this.mSuffixEnabled) {
			String superEnabledText = super.getText().toString();
			int index = this.mSuffix.indexOf('.');
			// Uses the same cut as onDraw's non-empty case: "abc" with suffix "file.txt" gives
			// "abc.txt", and empty text gives ".txt".
			return superEnabledText + this.mSuffix.substring(Math.max(index, 0));
		} else {
			return super.getText().toString();
		}
	}

	public boolean isSuffixEnabled() {
		return this.mSuffixEnabled;
	}

	public void setSuffixEnabled(boolean enabled) {
		this.mSuffixEnabled = enabled;
		invalidate();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The superclass state is wrapped in the bundle, so onRestoreInstanceState must unwrap it
		// under the same key before passing it on.
		bundle.putParcelable("superState", super.onSaveInstanceState());
		bundle.putBoolean("enableKey", this.mSuffixEnabled);
		return bundle;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = ((Bundle) state);
			this.mSuffixEnabled = bundle.getBoolean("enableKey");
			state = bundle.getParcelable("superState");
		}
		super.onRestoreInstanceState(state);
	}
}
