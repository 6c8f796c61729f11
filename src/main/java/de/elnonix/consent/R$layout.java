/*
 * Names integer layout resource identifiers as compile-time constants for calls that take a layout
 * id, such as Activity.setContentView or LayoutInflater.inflate. Like any public static final int
 * initialized by a literal, each value is copied into readers when they compile, so a changed
 * number reaches them only after they are rebuilt. The class has no methods and no mutable fields.
 * Each number has to agree with a layout packaged alongside it, otherwise inflating by that id
 * throws Resources.NotFoundException.
 */
package de.elnonix.consent;

/**
 * Resource id constants for layouts.
 */
public final class R$layout
{
	/**
	 * This id and activity_consent_data_policy (2131427356) are consecutive numbers but unrelated
	 * layouts. A view id from R$id is found only if the layout actually inflated contains a view
	 * with that id.
	 */
	public static final int activity_consent = 2131427355; 
	public static final int activity_consent_data_policy = 2131427356; 
	public static final int item_consent_header = 2131427377; 
	public static final int item_consent_line = 2131427378; 
	/**
	 * This is the largest value here and abc_action_bar_title_item (2131427328) the smallest, so
	 * all layout constants lie in 2131427328..2131427403, above every R$id value and below every
	 * R$string value.
	 */
	public static final int tooltip = 2131427403;
	/**
	 * From here on the entries are in no numeric order. This one is 2131427333, the next is
	 * 2131427334 and the one after is 2131427328, so nothing may rely on position in the file.
	 */
	public static final int abc_action_mode_bar = 2131427333;
	public static final int abc_action_mode_close_item_material = 2131427334;
	public static final int abc_action_bar_title_item = 2131427328;
	public static final int abc_action_menu_item_layout = 2131427331;
	public static final int abc_action_menu_layout = 2131427332;
	public static final int abc_expanded_menu_layout = 2131427341;
	public static final int abc_list_menu_item_layout = 2131427344;
	public static final int abc_search_view = 2131427353;
	public static final int abc_action_bar_view_list_nav_layout = 2131427330;
	public static final int abc_list_menu_item_icon = 2131427343;
	public static final int abc_list_menu_item_radio = 2131427345;
	public static final int abc_list_menu_item_checkbox = 2131427342;
	public static final int abc_search_dropdown_item_icons_2line = 2131427352;
	public static final int abc_select_dialog_material = 2131427354;
	public static final int design_bottom_navigation_item = 2131427361;
	public static final int abc_activity_chooser_view_list_item = 2131427336;
	public static final int abc_popup_menu_header_item_layout = 2131427346;
	public static final int abc_popup_menu_item_layout = 2131427347;
	public static final int design_navigation_item = 2131427368;
	public static final int design_navigation_item_separator = 2131427370;
	public static final int design_navigation_item_subheader = 2131427371;
	public static final int abc_screen_simple = 2131427349;
	public static final int abc_alert_dialog_button_bar_material = 2131427337;
	public static final int abc_action_bar_up_container = 2131427329;
	public static final int abc_screen_content_include = 2131427348;
	public static final int design_navigation_item_header = 2131427369;
	public static final int abc_screen_toolbar = 2131427351;
	public static final int abc_screen_simple_overlay_action_mode = 2131427350;
	public static final int design_navigation_menu = 2131427372;
	public static final int abc_alert_dialog_title_material = 2131427339;
	public static final int abc_dialog_title_material = 2131427340;
	public static final int abc_activity_chooser_view = 2131427335;
	public static final int abc_alert_dialog_material = 2131427338;
	public static final int design_navigation_menu_item = 2131427373;
	public static final int select_dialog_multichoice_material = 2131427399;
	public static final int select_dialog_singlechoice_material = 2131427400;
	public static final int design_text_input_password_icon = 2131427374;
	public static final int design_layout_snackbar_include = 2131427364;
	public static final int design_layout_tab_icon = 2131427365;
	public static final int design_bottom_sheet_dialog = 2131427362;
	public static final int design_layout_snackbar = 2131427363;
	public static final int design_layout_tab_text = 2131427366;
	public static final int notification_template_part_time = 2131427397;
	public static final int notification_template_big_media_narrow_custom = 2131427390;
	public static final int notification_action_tombstone = 2131427384;
	public static final int notification_media_action = 2131427385;
	public static final int notification_template_big_media_custom = 2131427388;
	public static final int notification_template_custom_big = 2131427391;
	public static final int notification_template_icon_group = 2131427392;
	public static final int notification_action = 2131427383;
	public static final int notification_template_big_media = 2131427387;
	public static final int notification_template_big_media_narrow = 2131427389;
	public static final int notification_media_cancel_action = 2131427386;
	public static final int notification_template_lines_media = 2131427393;
	public static final int notification_template_media = 2131427394;
	public static final int notification_template_media_custom = 2131427395;
	public static final int notification_template_part_chronometer = 2131427396;
	public static final int design_menu_item_action_area = 2131427367;
	public static final int select_dialog_item_material = 2131427398;
	/**
	 * A new constant belongs here only with the exact value its layout has in the packaged
	 * resources. As a literal constant it can also be used as a switch case label.
	 */
	public static final int support_simple_spinner_dropdown_item = 2131427402;
}
