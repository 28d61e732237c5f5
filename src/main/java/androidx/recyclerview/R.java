package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * Attribute that controls whether RecyclerView draws scrollbar handles.
     *
     * <p>May be a boolean value, such as "true" or "false".
     */
    public static final int fastScrollEnabled = 0x7f0301eb;
    /** Sets the Drawable for the horizontal fast scroller's handle. */
    public static final int fastScrollHorizontalThumbDrawable = 0x7f0301ec;
    /** Sets the Drawable for the horizontal fast scroller's track. */
    public static final int fastScrollHorizontalTrackDrawable = 0x7f0301ed;
    /** Sets the Drawable for the vertical fast scroller's handle. */
    public static final int fastScrollVerticalThumbDrawable = 0x7f0301ee;
    /** Sets the Drawable for the vertical fast scroller's track. */
    public static final int fastScrollVerticalTrackDrawable = 0x7f0301ef;
    public static final int layoutManager = 0x7f030294;
    public static final int recyclerViewStyle = 0x7f0303eb;
    public static final int reverseLayout = 0x7f0303f1;
    public static final int spanCount = 0x7f03042f;
    public static final int stackFromEnd = 0x7f030436;

    private attr() {}
  }

  public static final class dimen {
    public static final int fastscroll_default_thickness = 0x7f070099;
    public static final int fastscroll_margin = 0x7f07009a;
    public static final int fastscroll_minimum_range = 0x7f07009b;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700ef;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700f0;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700f1;

    private dimen() {}
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation = 0x7f0a020a;

    private id() {}
  }

  public static final class styleable {
    /**
     * Attributes that can be used with a RecyclerView.
     *
     * <p>The following {@link androidx.recyclerview.widget.RecyclerView.LayoutManager} attributes
     * can also be used:
     *
     * <p>
     *
     * <ul>
     *   <li>{@link #RecyclerView_layoutManager androidx.recyclerview.widget.RecyclerView:layoutManager}
     *   <li>{@link #RecyclerView_reverseLayout androidx.recyclerview.widget.RecyclerView:reverseLayout}
     *   <li>{@link #RecyclerView_spanCount androidx.recyclerview.widget.RecyclerView:spanCount}
     *   <li>{@link #RecyclerView_stackFromEnd androidx.recyclerview.widget.RecyclerView:stackFromEnd}
     * </ul>
     *
     * <p>
     *
     * @see #RecyclerView_android_clipToPadding android:clipToPadding
     * @see #RecyclerView_android_descendantFocusability android:descendantFocusability
     * @see #RecyclerView_android_orientation android:orientation
     * @see #RecyclerView_fastScrollEnabled androidx.recyclerview.widget.RecyclerView:fastScrollEnabled
     * @see #RecyclerView_fastScrollHorizontalThumbDrawable
     *     androidx.recyclerview.widget.RecyclerView:fastScrollHorizontalThumbDrawable
     * @see #RecyclerView_fastScrollHorizontalTrackDrawable
     *     androidx.recyclerview.widget.RecyclerView:fastScrollHorizontalTrackDrawable
     * @see #RecyclerView_fastScrollVerticalThumbDrawable
     *     androidx.recyclerview.widget.RecyclerView:fastScrollVerticalThumbDrawable
     * @see #RecyclerView_fastScrollVerticalTrackDrawable
     *     androidx.recyclerview.widget.RecyclerView:fastScrollVerticalTrackDrawable
     * @see #RecyclerView_layoutManager androidx.recyclerview.widget.RecyclerView:layoutManager
     * @see #RecyclerView_reverseLayout androidx.recyclerview.widget.RecyclerView:reverseLayout
     * @see #RecyclerView_spanCount androidx.recyclerview.widget.RecyclerView:spanCount
     * @see #RecyclerView_stackFromEnd androidx.recyclerview.widget.RecyclerView:stackFromEnd
     */
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0301eb, 0x7f0301ec,
      0x7f0301ed, 0x7f0301ee, 0x7f0301ef, 0x7f030294, 0x7f0303f1,
      0x7f03042f, 0x7f030436
    };
    /** This symbol is the offset where the {@code android.R.attr.clipToPadding} attribute's value can be found in the {@link #RecyclerView} array. */
    public static final int RecyclerView_android_clipToPadding = 1;
    /**
     * This symbol is the offset where the {@code android.R.attr.descendantFocusability} attribute's value can be found in the
     * {@link #RecyclerView} array.
     */
    public static final int RecyclerView_android_descendantFocusability = 2;
    /**
     * This symbol is the offset where the {@code android.R.attr.orientation} attribute's value can be found in the {@link #RecyclerView} array.
     */
    public static final int RecyclerView_android_orientation = 0;
    /**
     * This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#fastScrollEnabled}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Attribute that controls whether RecyclerView draws scrollbar
     * handles.
     *
     * <p>May be a boolean value, such as "{@code true}" or
     * "{@code false}".
     *
     * @attr description Attribute that controls whether RecyclerView draws scrollbar handles.
     * @attr name androidx.recyclerview.R.styleable#fastScrollEnabled
     *     <p>May be a boolean value, such as "{@code true}" or
     *     "{@code false}".
     */
    public static final int RecyclerView_fastScrollEnabled = 3;
    /**
     * This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#fastScrollHorizontalThumbDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Sets the Drawable for the horizontal fast scroller's handle.
     *
     * <p>This attribute can be a reference to a Drawable resource, or
     * an XML element defining one of the supported Drawable subclasses.
     *
     * @attr description Sets the Drawable for the horizontal fast scroller's handle.
     * @attr name androidx.recyclerview.R.styleable#fastScrollHorizontalThumbDrawable
     *     <p>This attribute can be a reference to a Drawable resource, or
     *     an XML element defining one of the supported Drawable subclasses.
     */
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    /**
     * This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#fastScrollHorizontalTrackDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Sets the Drawable for the horizontal fast scroller's track.
     *
     * <p>This attribute can be a reference to a Drawable resource, or
     * an XML element defining one of the supported Drawable subclasses.
     *
     * @attr description Sets the Drawable for the horizontal fast scroller's track.
     * @attr name androidx.recyclerview.R.styleable#fastScrollHorizontalTrackDrawable
     *     <p>This attribute can be a reference to a Drawable resource, or
     *     an XML element defining one of the supported Drawable subclasses.
     */
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    /**
     * This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#fastScrollVerticalThumbDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Sets the Drawable for the vertical fast scroller's handle.
     *
     * <p>This attribute can be a reference to a Drawable resource, or
     * an XML element defining one of the supported Drawable subclasses.
     *
     * @attr description Sets the Drawable for the vertical fast scroller's handle.
     * @attr name androidx.recyclerview.R.styleable#fastScrollVerticalThumbDrawable
     *     <p>This attribute can be a reference to a Drawable resource, or
     *     an XML element defining one of the supported Drawable subclasses.
     */
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    /**
     * This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#fastScrollVerticalTrackDrawable}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * <p>Sets the Drawable for the vertical fast scroller's track.
     *
     * <p>This attribute can be a reference to a Drawable resource, or
     * an XML element defining one of the supported Drawable subclasses.
     *
     * @attr description Sets the Drawable for the vertical fast scroller's track.
     * @attr name androidx.recyclerview.R.styleable#fastScrollVerticalTrackDrawable
     *     <p>This attribute can be a reference to a Drawable resource, or
     *     an XML element defining one of the supported Drawable subclasses.
     */
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    /**
     * This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#layoutManager}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview.R.styleable#layoutManager
     */
    public static final int RecyclerView_layoutManager = 8;
    /**
     * This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#reverseLayout}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview.R.styleable#reverseLayout
     */
    public static final int RecyclerView_reverseLayout = 9;
    /**
     * This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#spanCount} attribute's value
     * can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview.R.styleable#spanCount
     */
    public static final int RecyclerView_spanCount = 10;
    /**
     * This symbol is the offset where the {@link
     * androidx.recyclerview.R.attr#stackFromEnd}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name androidx.recyclerview.R.styleable#stackFromEnd
     */
    public static final int RecyclerView_stackFromEnd = 11;

    private styleable() {}
  }
}
