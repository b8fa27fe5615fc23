package app.action;

/**
 * List of all possible actions.
 */
public enum ActionId {

	/**
	 * Inserting, removing or reordering constants changes ordinal() and the order of values(), so
	 * anything that stores or compares those numbers would see different actions.
	 */
	API_EVENT,

	AUTO_START,

	/**
	 * Close dialog
	 */
	CLOSE_DIALOG,

	CUSTOM_SCREEN,

	DASHBOARD,

	/**
	 * Functions panel.
	 */
	FUNCTIONS_PANEL,

	GC_TOOLS,

	/**
	 * GPS position averaging.
	 */
	GPS_AVERAGING,

	INNER_BUTTON,

	INTENT,

	KEY_EVENT,

	LEFT_EDGE_BUTTON,

	MAIN_BOTTOM_PANEL,

	MAIN_LEFT_FRAGMENT,

	/**
	 * Action to open main menu
	 */
	MAIN_MENU,

	MAP_CONTENT_PANEL,

	/**
	 * Map downloader.
	 */
	MAP_DOWNLOAD,

	/**
	 * Map layers panel
	 */
	MAP_LAYERS_PANEL,

	/**
	 * Map manager panel
	 */
	MAP_MANAGER,

	MENU_CO_APPS,

	MENU_FUNCTIONS,

	MENU_NAVIGATION,

	NOTIFICATION,

	POI_ALERT,

	/**
	 * Point detail action
	 */
	POINT_DETAIL,

	/**
	 * Quick map switch window.
	 */
	QUICK_MAP_SWITCH,

	/**
	 * Open quick settings screen.
	 */
	QUICK_SETTINGS,

	ROUTE_PLANNER,

	SCREEN_APP_INFO,

	/**
	 * Data manager screen.
	 */
	SCREEN_DATA_MANAGER,

	/**
	 * Feature info screen action
	 */
	SCREEN_FEATURE_INFO,

	SCREEN_GPS_COMPASS,

	/**
	 * Live chat special screen.
	 */
	SCREEN_LIVE_CHAT,

	SCREEN_LIVE_TRACKING_CHOOSER,

	SCREEN_MAIN,

	SCREEN_POINT_DETAIL,

	SERVICE_RESUME_TO,

	/**
	 * Main settings screen action
	 */
	SETTINGS_SCREEN,

	/**
	 * Track detail action
	 */
	TRACK_DETAIL,

	/**
	 * Open track record panel
	 */
	TRACK_RECORD_PANEL,

	UNTRACKABLE,

	/**
	 * User profile.
	 */
	USER_PROFILE,

	WEB_SERVICES,

	WIDGET,

	GIS_PROJECT_DRAWER_MENU,

	GNSS_MANAGER,

	NTR_CLIENT
}
