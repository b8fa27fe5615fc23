package linkify;

/**
 * The three link kinds, one for each rule in LinkRuleSet.
 */
public enum LinkType {
	URL(),
	EMAIL(),
	WWW();

	LinkType() {
	}
}
