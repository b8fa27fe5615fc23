/*
 * Groups the three rules that the link iterator consults: urlRule for ':', wwwRule for 'w' and
 * emailRule for '@'.
 */
package linkify;

import lf.MapUtils;

import rules.EmailRule;
import rules.UrlRule;

public final class LinkRuleSet {
	public final UrlRule urlRule;
	public final MapUtils wwwRule;
	public final EmailRule emailRule;

	public LinkRuleSet(UrlRule urlRule, MapUtils wwwRule, EmailRule emailRule) {
		this.urlRule = urlRule;
		this.wwwRule = wwwRule;
		this.emailRule = emailRule;
	}
}
