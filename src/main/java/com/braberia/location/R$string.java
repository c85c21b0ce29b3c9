/*
 * Holds named int constants, one for each string name, in a non-instantiable final class read only
 * through static fields. Every value carries the upper bits 0x7f11, which differ from the 0x7f0c
 * used for layout names in the same package. So no string constant here equals any layout constant
 * shown.
 */
package com.braberia.location;

/**
 * Final with a private constructor: no subclasses and no instances, only static reads.
 */
public final class R$string {

	private R$string() {
	}

	/**
	 * The declaration order final static is equivalent to static final. From here through
	 * abc_toolbar_collapse_description the values rise by one, from 0x7f110000 to 0x7f11001a,
	 * which gives 27 entries.
	 */
	public final static int abc_action_bar_home_description = 0x7f110000;
	public final static int abc_action_bar_up_description = 0x7f110001;
	public final static int abc_action_menu_overflow_description = 0x7f110002;
	public final static int abc_action_mode_done = 0x7f110003;
	public final static int abc_activity_chooser_view_see_all = 0x7f110004;
	public final static int abc_activitychooserview_choose_application = 0x7f110005;
	public final static int abc_capital_off = 0x7f110006;
	public final static int abc_capital_on = 0x7f110007;
	public final static int abc_menu_alt_shortcut_label = 0x7f110008;
	public final static int abc_menu_ctrl_shortcut_label = 0x7f110009;
	public final static int abc_menu_delete_shortcut_label = 0x7f11000a;
	public final static int abc_menu_enter_shortcut_label = 0x7f11000b;
	public final static int abc_menu_function_shortcut_label = 0x7f11000c;
	public final static int abc_menu_meta_shortcut_label = 0x7f11000d;
	public final static int abc_menu_shift_shortcut_label = 0x7f11000e;
	public final static int abc_menu_space_shortcut_label = 0x7f11000f;
	public final static int abc_menu_sym_shortcut_label = 0x7f110010;
	public final static int abc_prepend_shortcut_label = 0x7f110011;
	public final static int abc_search_hint = 0x7f110012;
	public final static int abc_searchview_description_clear = 0x7f110013;
	public final static int abc_searchview_description_query = 0x7f110014;
	public final static int abc_searchview_description_search = 0x7f110015;
	public final static int abc_searchview_description_submit = 0x7f110016;
	public final static int abc_searchview_description_voice = 0x7f110017;
	public final static int abc_shareactionprovider_share_with = 0x7f110018;
	public final static int abc_shareactionprovider_share_with_application = 0x7f110019;
	public final static int abc_toolbar_collapse_description = 0x7f11001a;
	/**
	 * The values jump from 0x7f11001a to 0x7f110030, and after this point they keep rising with
	 * gaps, for example 0x7f1101f3 to 0x7f1101f9. Callers must reference each field by name rather
	 * than compute neighbours.
	 */
	public final static int app_name = 0x7f110030;
	public final static int push_heartbeat_timer = 0x7f1100e4;
	public final static int rc_heartbeat_acquire_time = 0x7f1101f2;
	public final static int rc_heartbeat_timer = 0x7f1101f3;
	public final static int rc_init_failed = 0x7f1101f9;
	public final static int rc_location_sharing_ended = 0x7f11021d;
	public final static int rc_media_message_default_save_path = 0x7f110223;
	public final static int rc_notification_channel_name = 0x7f11023e;
	public final static int rc_notification_new_msg = 0x7f110240;
	public final static int rc_notification_new_plural_msg = 0x7f110241;
	public final static int rc_notification_ticker_text = 0x7f110242;
	public final static int rc_quit_custom_service = 0x7f110280;
	public final static int rc_receive_location_share_msg = 0x7f11028d;
    public final static int search_menu_title = 0x7f1102aa;
    /**
     * Because these are compile-time constants, they can serve as switch case labels, and they are
     * inlined into callers. Changing a value therefore needs those callers recompiled.
     */
    public final static int status_bar_notification_info_overflow = 0x7f1103ad;
}
