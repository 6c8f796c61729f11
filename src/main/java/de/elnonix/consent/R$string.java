/*
 * Names localized string resource identifiers as int compile-time constants for lookups such as
 * Context.getString or Resources.getText. The text itself lives in the packaged resources, so the
 * language returned is chosen at lookup time from the device configuration, not from anything
 * here. Values are inlined into callers when they compile. An id absent from the packaged
 * resources makes getString throw Resources.NotFoundException.
 */
package de.elnonix.consent;

/**
 * Resource id constants for localized strings.
 */
public final class R$string
{
	/**
	 * This is the largest value in the class (2131624125). The consent_toolbar_title and
	 * consent_data_policy_title ids below are separate resources, so editing one text leaves the
	 * others untouched.
	 */
	public static final int title_activity_consent = 2131624125; 
	public static final int consent_toolbar_save = 2131624054; 
	/**
	 * This id (2131624053) and consent_accept_all (2131624024) are distinct, so each carries its
	 * own text, and callers must pass the one meant for the place being labelled.
	 */
	public static final int consent_toolbar_accept_all = 2131624053; 
	public static final int consent_toolbar_title = 2131624055; 
	public static final int consent_accept_all = 2131624024; 
	/**
	 * From here through consent_survey_description_informal, seven groups of three follow the
	 * pattern stem_name, stem_description, stem_description_informal. A caller that references an
	 * undeclared member of a group fails to compile, while a declared id that is missing from the
	 * packaged resources fails only at lookup.
	 */
	public static final int consent_trusted_dialog_name = 2131624058; 
	public static final int consent_trusted_dialog_description = 2131624056; 
	public static final int consent_trusted_dialog_description_informal = 2131624057; 
	public static final int consent_adjust_name = 2131624027; 
	public static final int consent_adjust_description = 2131624025; 
	public static final int consent_adjust_description_informal = 2131624026; 
	public static final int consent_szm_name = 2131624048; 
	public static final int consent_szm_description = 2131624046; 
	public static final int consent_szm_description_informal = 2131624047; 
	public static final int consent_firebase_name = 2131624032; 
	public static final int consent_firebase_description = 2131624030; 
	public static final int consent_firebase_description_informal = 2131624031; 
	public static final int consent_google_ad_manager_name = 2131624037; 
	public static final int consent_google_ad_manager_description = 2131624035; 
	public static final int consent_google_ad_manager_description_informal = 2131624036; 
	public static final int consent_taboola_name = 2131624051; 
	public static final int consent_taboola_description = 2131624049; 
	public static final int consent_taboola_description_informal = 2131624050; 
	public static final int consent_survey_name = 2131624045; 
	public static final int consent_survey_description = 2131624043; 
	public static final int consent_survey_description_informal = 2131624044; 
	/**
	 * Header title and body each have an _informal sibling, giving four ids for two texts.
	 */
	public static final int consent_header_title = 2131624040; 
	public static final int consent_header_title_informal = 2131624041; 
	public static final int consent_header_body = 2131624038; 
	public static final int consent_header_body_informal = 2131624039; 
	public static final int consent_timestamp = 2131624052; 
	public static final int consent_menu_save = 2131624042; 
	public static final int consent_data_policy_title = 2131624029; 
	public static final int consent_back_button_warning = 2131624028; 
	
	/**
	 * The constants from here to the end obey the same lookup rules. Their values run from
	 * 2131623936 up to 2131624121, and this one (2131624120) falls between the consent_ entries
	 * and title_activity_consent.
	 */
	public static final int search_menu_title=2131624120;
	public static final int appbar_scrolling_view_behavior=2131623975;
	public static final int abc_action_bar_home_description=2131623936;
	public static final int abc_action_bar_up_description=2131623939;
	public static final int abc_action_menu_overflow_description=2131623940;
	public static final int abc_action_mode_done=2131623941;
	public static final int abc_activity_chooser_view_see_all=2131623942;
	public static final int abc_activitychooserview_choose_application=2131623943;
	public static final int abc_capital_off=2131623944;
	public static final int abc_capital_on=2131623945;
	public static final int abc_font_family_body_1_material=2131623946;
	public static final int abc_font_family_body_2_material=2131623947;
	public static final int abc_font_family_button_material=2131623948;
	public static final int abc_font_family_caption_material=2131623949;
	public static final int abc_font_family_display_1_material=2131623950;
	public static final int abc_font_family_display_2_material=2131623951;
	public static final int abc_font_family_display_3_material=2131623952;
	public static final int abc_font_family_display_4_material=2131623953;
	public static final int abc_font_family_headline_material=2131623954;
	public static final int abc_font_family_menu_material=2131623955;
	public static final int abc_font_family_subhead_material=2131623956;
	public static final int abc_font_family_title_material=2131623957;
	public static final int abc_search_hint=2131623958;
	public static final int abc_searchview_description_clear=2131623959;
	public static final int abc_searchview_description_query=2131623960;
	public static final int abc_searchview_description_search=2131623961;
	public static final int abc_searchview_description_submit=2131623962;
	public static final int abc_searchview_description_voice=2131623963;
	public static final int abc_shareactionprovider_share_with=2131623964;
	public static final int abc_shareactionprovider_share_with_application=2131623965;
	public static final int abc_toolbar_collapse_description=2131623966;
	public static final int bottom_sheet_behavior=2131623998;
	public static final int path_password_eye=2131624098;
	public static final int path_password_strike_through=2131624101;
	public static final int path_password_eye_mask_strike_through=2131624099;
	public static final int path_password_eye_mask_visible=2131624100;
	public static final int character_counter_pattern=2131624003;
	public static final int password_toggle_content_description=2131624097;
	public static final int status_bar_notification_info_overflow=2131624121;
	/**
	 * Its value (2131623937) directly follows abc_action_bar_home_description (2131623936) even
	 * though the two are declared far apart, so position in the file carries no meaning.
	 */
	public static final int abc_action_bar_home_description_format=2131623937;
	public static final int abc_action_bar_home_subtitle_description_format=2131623938;
}
