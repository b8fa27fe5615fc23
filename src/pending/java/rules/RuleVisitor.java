/*
 * Visitor bound to one ChainedMatchRule, which reads its link state.
 */
package rules;

import audio.AudioFocusController;

public final class RuleVisitor extends AudioFocusController {
   public RuleVisitor(ChainedMatchRule rule) {
      super(rule);
   }
}
