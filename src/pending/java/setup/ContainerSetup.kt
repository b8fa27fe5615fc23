package setup

/**
 * The name under which FirebaseAuthActivity sets up the container of its sign-in dialog
 * (ContainerSetup(21)): app.FunctionSwitch case 21, which is marked as FirebaseAuthActivity's and
 * gives the ContainerBuilder the expandable toolbar and the button panel that the activity then
 * reads (the toolbar's collapsing layout, the panel buttons).
 */
typealias ContainerSetup = app.FunctionSwitch
