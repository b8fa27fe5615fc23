package com.dradenia.locus.features.dashboard.items;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import views.ViewUtils;

/**
 * This is dashboard item that represents drawing of one item in dashboard.
 */
public abstract class ADashboardItemView<T extends ADashboardItem> extends FrameLayout {

	// basic item with system setting
	public DashboardItemBasic item;

    // title for variable
    public String title;

    // defines if item is available only in paid version
    public boolean paidVersionOnly;

    /**
     * Basic constructor.
     */
    public ADashboardItemView(Context context) {
        this(context, null);
    }

    /**
     * Basic constructor.
     */
    @SuppressWarnings("ConstantConditions")
    public ADashboardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // always call onDraw, even if there is no background
        setWillNotDraw(false);

		ViewUtils.postLayout(this);

        // set default values
        setTitle("");
        // Defaults are set before setDefaults, so subclasses can read them there.
        setPaidVersionOnly(false);
        // Runs inside the superclass constructor, before subclass field initializers. A subclass
        // field that has an initializer is overwritten with it after this call, so setDefaults may
        // only rely on fields that have none.
        setDefaults(attrs);
    }

    /**
     * Default settings for view.
     */
    @SuppressWarnings("SameParameterValue")
    public abstract void setDefaults(AttributeSet attrs);

	@SuppressWarnings("unchecked")
	public T getItem() {
		// The cast is unchecked under erasure. A mismatch only surfaces as a ClassCastException
		// where the result is used.
		return (T) item;
	}

	/**
	 * Apply item that should be represented by this view.
	 *
	 * @param item item to apply
	 */
	public void setItem(T item) {
		// set value
		applyItem(item, true, false);
	}

	/**
	 * Apply item that should be represented by this view, without updating layout.
	 * @param item item to apply
	 */
	public void setItemKeepLayout(T item) {
		applyItem(item, false, false);
	}

	/**
	 * Apply item that should be represented by this view, keeping current type.
	 * @param item item to apply
	 */
	public void setItemKeepType(T item) {
		applyItem(item, true, true);
	}

	/**
	 * Changes only the type. Subclasses may also clear the content shown for the old type.
	 */
	public void setItemType(int itemType) {
		item.itemType = itemType;
	}

	/**
	 * Apply item that should be represented by this view.
	 */
	public abstract void applyItem(ADashboardItem item, boolean updateLayout, boolean keepType);

    public int getItemType() {
        return item.itemType;
    }

    /**
     * Returns title of variable
     * @return string title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Method for changing visibility of this item. it means
     * that item is available only in paid version.
     * @param busyPaid if set to @true, visualization in free version is changed to lock mode
     */
    public void setPaidVersionOnly(boolean busyPaid) {
        this.paidVersionOnly = busyPaid;
    }

    /**
     * Set title for this variable
     * @param title string with visible title for variable
     */
    public void setTitle(String title) {
        // Null becomes empty, so callers can call isEmpty on getTitle without a null check.
        if (title == null) {
            title = "";
        }
        this.title = title;
    }

}
