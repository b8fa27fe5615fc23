package shared

/**
 * Kind of result that the style rule dialog (AddEditRuleDialog, a [BaseDialog]) ends with. The
 * dialog hands no value back through it: the rule is saved through the dialog's view model, so the
 * type only marks the dialog for the screens that show it.
 */
class RuleEditResult
