package app.layers2

/**
 * The rule editor under the name the rules list's actions give it (StyleProviderFactory kinds 3 and
 * up open it with empty arguments for a new rule, StyleViewModelFactory builds its view models):
 * [AddEditRuleFragment], which RuleActionLambda opens with the "index" of the rule to edit. Both
 * forms are edited through RuleEditorViewModel, which reads that "index".
 */
internal typealias RuleEditorContent = AddEditRuleFragment
