/*
 * Scans text lazily from left to right for links. hasNext advances position until a trigger
 * character, 'w', ':' or '@', gives a match from the rule for that character, then caches the
 * match; next returns the cached match and clears it. After a match, both position and lastEnd
 * jump to the match's offset, so scanning resumes there and every later rule call receives that
 * offset.
 */
package linkify;

import app.ui.state.OffsetApplier;
import app.text.TextLayoutFactory;

import java.util.Iterator;

import util.Log2;

/**
 * Iterates over the link matches found in the text, in order.
 */
public final class LinkMatchIterator implements Iterator<OffsetApplier> {

	public final LinkRuleSet rules;
	public final CharSequence text;
	public OffsetApplier nextMatch;
	public int position;
	/**
	 * Offset of the last match, passed to every rule call; 0 before the first match.
	 */
	public int lastEnd;

	public LinkMatchIterator(LinkRuleSet rules, CharSequence text) {
		this.rules = rules;
		this.nextMatch = null;
		this.position = 0;
		this.lastEnd = 0;
		this.text = text;
	}

	@Override
	public boolean hasNext() {
		// A cached match is kept, so repeated hasNext calls do not rescan.
		if (nextMatch == null) {
			final CharSequence text = this.text;
			final int length = text.length();

			out:
			for (; position < length; ++position) {
				// The character at the current position selects the rule that may start a link there
				TextLayoutFactory rule = null;
				switch (text.charAt(position)) {
					case 'w':
						rule = rules.wwwRule;
						break;
					case ':':
						rule = rules.urlRule;
						break;
					case '@':
						rule = rules.emailRule;
						break;
				}
				if (rule != null) {
					OffsetApplier match = rule.createLayout(text, position, lastEnd);
					if (match != null) {
						// Found match
						nextMatch = match;
						// Breaking out skips the loop's ++position, so with an offset of 10 the
						// next scan starts by checking charAt(10) itself.
						position = lastEnd = match.offset;
						break out;
					}
				}
			}
		}
		return nextMatch != null;
	}

	@Override
	public OffsetApplier next() {
		if (hasNext()) {
			OffsetApplier match = nextMatch;
			nextMatch = null;
			return match;
		} else {
			// When no match remains, Log2.noSuchElement is called, and null is returned only if
			// that call returns.
			Log2.noSuchElement();
			return null;
		}
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("remove");
	}
}
