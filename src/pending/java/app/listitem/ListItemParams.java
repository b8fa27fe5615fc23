package app.listitem;

import app.tasks.ItemScope;

import android.text.SpannableStringBuilder;

import app.ui4.ViewUtils;

import text.StringFormatter;

import app.request.SynchronizedLazy;

/**
 * Row data for one list item. Equality and hash use only itemId, so two params with the same id
 * are equal whatever their title, subtitle or flags.
 */
public final class ListItemParams {
	public final long itemId;
	public Object title;
	public Object subtitle;
	public boolean visible;
	public final int sortOrder;

	public CharSequence summary;
	public Object extra;
	public Object tag;
	public Object icon;
	public boolean enabled = true;

	public boolean highlighted;
	public boolean selected;
	// --- storex: row click action ---
	/** What a tap on the row runs (a Kotlin function; null for a row without an action). */
	public kotlin.Function<?> onClick;

	public static final SynchronizedLazy lazyText = new SynchronizedLazy(new ItemScope(10));

	public ListItemParams(int itemId) {
		this((long) itemId);
	}

	public ListItemParams(long itemId) {
		this.itemId = itemId;
		title = "";
		subtitle = "";
		summary = "";
		visible = true;
		sortOrder = -1;
	}

	/** A row with the id, set up by block (Kotlin's ListItemParams(id) { ... }). */
	public ListItemParams(long itemId, kotlin.jvm.functions.Function1<? super ListItemParams, ?> block) {
		this(itemId);
		block.invoke(this);
	}

	public final void setTitle(Object title) {
		this.title = title;
	}

	public final void setSubtitle(Object subtitle) {
		this.subtitle = subtitle;
	}

	public final void appendSubtitle(SpannableStringBuilder builder, String separator) {
		SpannableStringBuilder result = new SpannableStringBuilder();
		result.append(ViewUtils.toCharSequenceDefault(subtitle));
		// The separator goes only between existing text and the new text, so an empty subtitle
		// plus "km" gives "km", not a leading separator.
		if (result.length() > 0) {
			result.append(separator);
		}
		result.append(builder);
		subtitle = result;
	}

	public final void resolveSummary() {
		summary = (CharSequence) lazyText.getValue();
	}

	/**
	 * A sub-header row showing title (a string resource id or the text itself): lists draw the
	 * rows with the id Long.MIN_VALUE + 1 as sub-headers.
	 */
	public static ListItemParams createHeader(Object title) {
		ListItemParams item = new ListItemParams(Long.MIN_VALUE + 1);
		item.title = title;
		return item;
	}

	/** Same as createHeader: the sub-header row of a string resource. */
	public static ListItemParams createListItem(int titleRes) {
		return createHeader(titleRes);
	}

	/**
	 * An id of Long.MIN_VALUE + 1 marks an item without an id.
	 */
	public final boolean hasNoId() {
		return itemId == Long.MIN_VALUE + 1;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ListItemParams)) {
			return false;
		}
		ListItemParams other = (ListItemParams) obj;
		return this.itemId == other.itemId;
	}

	@Override
	public final int hashCode() {
		return Long.hashCode(this.itemId);
	}

	@Override
	public final String toString() {
		return StringFormatter.concat("ListItemParams(id=", ")", itemId);
	}

	/**
	 * The item's name: its {@link #title} as text ("" without a title).
	 */
	public final String getName() {
		return title == null ? "" : title.toString();
	}

	/**
	 * Sets the item's name: its {@link #title}.
	 */
	public final void setName(String name) {
		title = name;
	}

	/**
	 * The item's id ({@link #itemId}), under the name the list callbacks read.
	 */
	public final long getId() {
		return itemId;
	}

	/**
	 * The object the item stands for ({@link #tag}), under the name the list callbacks read.
	 */
	public final Object getData() {
		return tag;
	}

	/**
	 * Sets the object the item stands for ({@link #tag}), under the name the list callbacks write.
	 */
	public final void setData(Object data) {
		tag = data;
	}

	/**
	 * Marks the item as selected ({@link #selected}); the list then shows it checked.
	 */
	public final void select() {
		selected = true;
	}
}
