/*
 * Holds integer view identifiers as compile-time constants, for Android view lookups such as
 * findViewById or for comparison against View.getId(). Every field is a public static final int
 * with a literal initializer, so javac copies each value into any class that reads it rather than
 * loading this class; a changed value reaches those classes only when they are recompiled. The
 * class keeps no state and runs no logic. Each number is meaningful only if it matches the id of a
 * view in the inflated hierarchy; otherwise findViewById returns null.
 */
package de.elnonix.consent;

/**
 * Resource id constants for views.
 */
public final class R$id
{
	/**
	 * Declaration order does not follow numeric order: this value is larger than the next one
	 * (body, 2131296293), so code must not assume the constants ascend down the file.
	 */
	public static final int consent_switch = 2131296307; 
	public static final int body = 2131296293; 
	public static final int fab = 2131296333; 
	/**
	 * A lookup with this id returns whichever view carries it in the hierarchy searched; if
	 * several views share it, findViewById returns the first one found in traversal.
	 */
	public static final int items_rv = 2131296353; 
	public static final int policy_web_view = 2131296385; 
	public static final int timestamp = 2131296464; 
	public static final int title = 2131296465; 
	public static final int toolbar = 2131296468; 
	/**
	 * Ids are compared by exact value, so a handler that switches on View.getId() needs separate
	 * cases for this and toolbar_save_btn (2131296471); being constant expressions, both may serve
	 * directly as case labels.
	 */
	public static final int toolbar_accept_all = 2131296469; 
	public static final int toolbar_save_btn = 2131296471; 
	/**
	 * The constants from here on follow the same rules as those above, and their values interleave
	 * with them: this one (2131296271) is below body (2131296293), declared earlier. The split in
	 * the file is therefore not a split in value.
	 */
	public static final int action_context_bar = 2131296271;
	public static final int action_menu_presenter = 2131296275;
	public static final int action_menu_divider = 2131296274;
	public static final int action_bar_activity_content = 2131296264;
	public static final int action_bar_container = 2131296265;
	public static final int action_bar_root = 2131296266;
	public static final int action_bar_spinner = 2131296267;
	public static final int action_bar_subtitle = 2131296268;
	public static final int action_bar_title = 2131296269;
	public static final int coordinator = 2131296310;
	public static final int navigation_header_container = 2131296369;
	public static final int design_bottom_sheet = 2131296316;
	public static final int design_menu_item_action_area_stub = 2131296318;
	public static final int design_menu_item_action_area = 2131296317;
	public static final int design_menu_item_text = 2131296319;
	public static final int design_navigation_view = 2131296320;
	public static final int touch_outside = 2131296474;
	public static final int action_bar = 2131296263;
	public static final int masked = 2131296362;
	public static final int parent = 2131296380;
	public static final int parentPanel = 2131296381;
	public static final int alertTitle = 2131296285;
	public static final int topPanel = 2131296473;
	public static final int contentPanel = 2131296309;
	public static final int scrollView = 2131296422;
	public static final int textSpacerNoTitle = 2131296459;
	public static final int text2 = 2131296457;
	public static final int scrollIndicatorUp = 2131296421;
	public static final int buttonPanel = 2131296296;
	public static final int customPanel = 2131296312;
	public static final int custom = 2131296311;
	public static final int decor_content_parent = 2131296314;
	public static final int title_template = 2131296467;
	public static final int search_bar = 2131296425;
	public static final int search_edit_frame = 2131296428;
	public static final int search_close_btn = 2131296427;
	public static final int search_badge = 2131296424;
	public static final int search_go_btn = 2131296429;
	public static final int search_mag_icon = 2131296430;
	public static final int search_plate = 2131296431;
	public static final int search_button = 2131296426;
	public static final int search_src_text = 2131296432;
	public static final int submit_area = 2131296454;
	public static final int search_voice_btn = 2131296433;
	public static final int edit_query = 2131296325;
	public static final int listMode = 2131296360;
	public static final int tabMode = 2131296455;
	public static final int text = 2131296456;
	public static final int select_dialog_listview = 2131296434;
	/**
	 * This is the smallest value in the class and wrap_content (2131296496) is the largest, so
	 * every constant here lies in 2131296262..2131296496, a range that no R$layout or R$string
	 * constant falls into.
	 */
	public static final int action0 = 2131296262;
	public static final int action_container = 2131296270;
	public static final int action_divider = 2131296272;
	public static final int action_image = 2131296273;
	public static final int action_mode_bar = 2131296276;
	public static final int action_mode_bar_stub = 2131296277;
	public static final int action_mode_close_button = 2131296278;
	public static final int action_text = 2131296279;
	public static final int actions = 2131296280;
	public static final int activity_chooser_view_content = 2131296281;
	public static final int add = 2131296282;
	public static final int async = 2131296288;
	public static final int auto = 2131296289;
	public static final int blocking = 2131296292;
	public static final int bottom = 2131296294;
	public static final int cancel_action = 2131296297;
	public static final int center = 2131296298;
	public static final int checkbox = 2131296302;
	public static final int chronometer = 2131296303;
	public static final int container = 2131296308;
	public static final int default_activity_button = 2131296315;
	public static final int end = 2131296326;
	public static final int end_padder = 2131296327;
	public static final int expand_activities_button = 2131296331;
	public static final int expanded_menu = 2131296332;
	public static final int fill = 2131296334;
	public static final int fixed = 2131296337;
	public static final int forever = 2131296338;
	public static final int ghost_view = 2131296339;
	public static final int gone = 2131296340;
	public static final int home = 2131296342;
	public static final int icon = 2131296344;
	public static final int icon_group = 2131296345;
	public static final int image = 2131296348;
	public static final int info = 2131296349;
	public static final int invisible = 2131296350;
	public static final int italic = 2131296351;
	public static final int item_touch_helper_previous_elevation = 2131296352;
	public static final int largeLabel = 2131296354;
	public static final int left = 2131296355;
	public static final int line1 = 2131296357;
	public static final int line3 = 2131296358;
	public static final int list_item = 2131296361;
	public static final int media_actions = 2131296363;
	public static final int message = 2131296364;
	public static final int mini = 2131296366;
	public static final int multiply = 2131296367;
	public static final int none = 2131296371;
	public static final int normal = 2131296372;
	public static final int notification_background = 2131296375;
	public static final int notification_main_column = 2131296376;
	public static final int notification_main_column_container = 2131296377;
	public static final int packed = 2131296378;
	public static final int parallax = 2131296379;
	public static final int parent_matrix = 2131296382;
	public static final int percent = 2131296383;
	public static final int pin = 2131296384;
	public static final int progress_circular = 2131296387;
	public static final int progress_horizontal = 2131296388;
	public static final int radio = 2131296389;
	public static final int right = 2131296390;
	public static final int right_icon = 2131296391;
	public static final int right_side = 2131296392;
	public static final int save_image_matrix = 2131296415;
	public static final int save_non_transition_alpha = 2131296416;
	public static final int save_scale_type = 2131296417;
	public static final int screen = 2131296418;
	public static final int scrollIndicatorDown = 2131296420;
	public static final int scrollable = 2131296423;
	public static final int shortcut = 2131296435;
	public static final int smallLabel = 2131296439;
	public static final int snackbar_action = 2131296440;
	public static final int snackbar_text = 2131296441;
	public static final int spacer = 2131296443;
	public static final int split_action_bar = 2131296444;
	public static final int spread = 2131296445;
	public static final int spread_inside = 2131296446;
	public static final int src_atop = 2131296447;
	public static final int src_in = 2131296448;
	public static final int src_over = 2131296449;
	public static final int start = 2131296451;
	public static final int status_bar_latest_event_content = 2131296452;
	public static final int submenuarrow = 2131296453;
	public static final int textSpacerNoButtons = 2131296458;
	public static final int text_input_password_toggle = 2131296460;
	public static final int textinput_counter = 2131296461;
	public static final int textinput_error = 2131296462;
	public static final int time = 2131296463;
	public static final int titleDividerNoCustom = 2131296466;
	public static final int toolbar_overlay = 2131296470;
	public static final int top = 2131296472;
	public static final int transition_current_scene = 2131296475;
	public static final int transition_layout_save = 2131296476;
	public static final int transition_position = 2131296477;
	public static final int transition_scene_layoutid_cache = 2131296478;
	public static final int transition_transform = 2131296479;
	public static final int uniform = 2131296480;
	public static final int up = 2131296481;
	public static final int view_offset_helper = 2131296483;
	public static final int visible = 2131296485;
	public static final int wrap = 2131296495;
	/**
	 * Any new entry needs the value that the same-named id has in the app's packaged resources,
	 * because lookups match by number, not by field name.
	 */
	public static final int wrap_content = 2131296496;
}
