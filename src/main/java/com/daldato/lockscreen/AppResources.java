/*
 * Collects the module's generated Android resource ids into nested holder classes grouped by
 * resource type, so other code can write AppResources.Layout.x or AppResources.Id.y instead of
 * referring to R directly. Apart from the three literal int arrays in Styleable, every field is a
 * static final int copied from the R field of the same name. No holder keeps mutable state, and
 * nothing has to be called in any order. A field's value only means something once it is handed to
 * the Android API for its resource type, for example inflating a layout or finding a view. The one
 * method, record, forwards a numeric event code to StatsReporter under the fixed key "ls_rec".
 */
package com.daldato.lockscreen;

/**
 * 模块的资源类文件
 *
 */
public final class AppResources {

    /**
     * Holds ids of string resources, not the text itself. Turn one into text with
     * Context.getString or TextView.setText(int); if it goes through String.valueOf into a
     * CharSequence slot, the number is shown instead. Because this nested class is named String,
     * the bare word String inside AppResources means this holder, which is why record at the
     * bottom writes java.lang.String in full.
     */
    public static final class String {

        //battery info
        public static final int battery_info_remaining_charging_time = com.daldato.lockscreen.R.string.battery_info_remaining_charging_time;
        /**
         * Each field name here matches its R.string field exactly. If the string is renamed or
         * deleted in the resource XML, the reference on the right stops compiling, so both sides
         * must change together.
         */
        public static final int battery_info_remaining_discharging_time = com.daldato.lockscreen.R.string.battery_info_remaining_discharging_time;

        /**
         * If a string contains format specifiers such as %s or %d, Context.getString(id, args)
         * must supply matching arguments. getString(id) alone returns the pattern with the
         * specifiers left in.
         */
        public static final int charging_screen_ad_delete = com.daldato.lockscreen.R.string.charging_screen_ad_delete;
        public static final int charging_screen_ad_enter = com.daldato.lockscreen.R.string.charging_screen_ad_enter;
        /**
         * TextView.setText(int) resolves the id once, at the moment of the call. A later locale or
         * configuration change does not update text that is already set, so a view that stays on
         * screen must set it again.
         */
        public static final int charging_screen_charging_complete = com.daldato.lockscreen.R.string.charging_screen_charging_complete;
        public static final int charging_screen_slide_to_enter = com.daldato.lockscreen.R.string.charging_screen_slide_to_enter;
        
        
        // commons
        public static final int common_time_hour = 
                com.daldato.lockscreen.R.string.common_time_hour;
        /**
         * Two different resource names always give two different ids, even when both strings hold
         * the same text. Pick the field by its name, not by what it happens to display.
         */
        public static final int common_time_hour_common = 
                com.daldato.lockscreen.R.string.common_time_hour_common;
        /**
         * These are plain R.string ids, not plurals resources. getString returns the same text
         * whatever count appears next to it; count-dependent wording would need an R.plurals id
         * and getQuantityString.
         */
        public static final int common_time_minute = 
                com.daldato.lockscreen.R.string.common_time_minute;
        /**
         * A string id resolves against the device's current locale at lookup time, so the same
         * field can yield different text on different devices. Resolved text that is cached goes
         * stale if the locale changes while it is held.
         */
        public static final int common_time_minute_common = 
                com.daldato.lockscreen.R.string.common_time_minute_common;
        
        public static final int du_swipe_setting_description = 
                com.daldato.lockscreen.R.string.du_swipe_setting_description;

        /**
         * Resources.getText(id) keeps any styling spans written in the string resource, while
         * getString(id) returns plain text without them. Choose the call by whether markup in the
         * XML must survive.
         */
        public static final int info_area_battery_title =
                com.daldato.lockscreen.R.string.info_area_battery_title;
        public static final int info_area_sd_card_title =
                com.daldato.lockscreen.R.string.info_area_sd_card_title;
        public static final int info_aree_memory_title =
                com.daldato.lockscreen.R.string.info_aree_memory_title;

        /**
         * Resolving an id that is absent from the resource table throws
         * Resources.NotFoundException at run time. The compile-time link to R prevents that for
         * these fields as long as R and this class are built together.
         */
        public static final int lock_screen_switch = 
                 com.daldato.lockscreen.R.string.lock_screen_switch;

        /**
         * If a string has no translation for the current locale, lookup falls back to the default
         * values folder. If no folder matching the device's configuration defines it, resolving
         * the id throws Resources.NotFoundException even though the field compiles.
         */
        public static final int lock_screen_feed_back_email = 
                com.daldato.lockscreen.R.string.lock_screen_feed_back_email;
        public static final int lock_screen_feed_back_ok = 
                com.daldato.lockscreen.R.string.lock_screen_feed_back_ok;
        public static final int lock_screen_forget_pwd_cancel = 
                com.daldato.lockscreen.R.string.lock_screen_forget_pwd_cancel;
        public static final int lock_screen_guide_bt_later = 
                com.daldato.lockscreen.R.string.lock_screen_guide_bt_later;
        public static final int lock_screen_guide_bt_open = 
                com.daldato.lockscreen.R.string.lock_screen_guide_bt_open;
        /**
         * A string id can go straight to AlertDialog.Builder.setTitle(int) or
         * setPositiveButton(int, listener). The builder resolves it with its own context, so the
         * caller does not need to call getString first.
         */
        public static final int lock_screen_guide_title = 
                com.daldato.lockscreen.R.string.lock_screen_guide_title;
        public static final int lock_screen_menu_feed_back =
                com.daldato.lockscreen.R.string.lock_screen_menu_feed_back;
        public static final int lock_screen_mopub_ad_card_button = 
                com.daldato.lockscreen.R.string.lock_screen_mopub_ad_card_button;
        public static final int lock_screen_noti_guide_content =
                com.daldato.lockscreen.R.string.lock_screen_noti_guide_content;
        public static final int lock_screen_noti_guide_title =
                com.daldato.lockscreen.R.string.lock_screen_noti_guide_title;
        public static final int lock_screen_notif_access_success_msg =
                com.daldato.lockscreen.R.string.lock_screen_notif_access_success_msg;
        public static final int lock_screen_notif_access_title =
                com.daldato.lockscreen.R.string.lock_screen_notif_access_title;
        public static final int lock_screen_page_loading_failed =
                com.daldato.lockscreen.R.string.lock_screen_page_loading_failed;
        /**
         * Toast.makeText(Context, int, int) accepts a string id directly, so a field from this
         * holder can be shown without resolving it first.
         */
        public static final int lock_screen_send_success =
                com.daldato.lockscreen.R.string.lock_screen_send_success;
        public static final int lock_screen_setting =
                com.daldato.lockscreen.R.string.lock_screen_setting;
        public static final int lock_screen_setting_message_switch = 
                com.daldato.lockscreen.R.string.lock_screen_setting_message_switch;
        public static final int lock_screen_setting_message_switch_summary = 
                com.daldato.lockscreen.R.string.lock_screen_setting_message_switch_summary;
        public static final int lock_screen_tips_battery_full = 
                com.daldato.lockscreen.R.string.lock_screen_tips_battery_full;
        public static final int lock_screen_tips_charged = 
                com.daldato.lockscreen.R.string.lock_screen_tips_charged;
        public static final int lock_screen_tips_charging = 
                com.daldato.lockscreen.R.string.lock_screen_tips_charging;
        public static final int lock_screen_update_retry = 
                com.daldato.lockscreen.R.string.lock_screen_update_retry;
        /**
         * At run time these are plain ints, so nothing in the type system stops a Layout or Dimen
         * field from being passed where a string id is expected. The mistake shows up only when
         * the code runs, as the wrong text or as Resources.NotFoundException.
         */
        public static final int lockscreen_charge_boost_time = 
                com.daldato.lockscreen.R.string.lockscreen_charge_boost_time;
        public static final int mopub_ad_card_title = 
                com.daldato.lockscreen.R.string.mopub_ad_card_title;
        public static final int screen_lock_charging_boosted_time = 
                com.daldato.lockscreen.R.string.screen_lock_charging_boosted_time;

        public static final int lock_screen_taboola_right_logo_text =
                com.daldato.lockscreen.R.string.lock_screen_taboola_right_logo_text;
    }

    /**
     * Layout ids are what LayoutInflater.inflate and Activity.setContentView(int) take. Each
     * inflation builds a fresh view tree, so views found inside one inflated copy belong only to
     * that copy.
     */
    public static final class Layout {

        /**
         * inflate(id, parent, false) uses parent only to build layout params and leaves attaching
         * to the caller. Passing true adds the new tree to parent at once and returns parent
         * rather than the inflated root.
         */
        public static final int lock_screen_ad_view =
                com.daldato.lockscreen.R.layout.lock_screen_ad_view;
        public static final int lock_screen_admob_content_trigger_layout =
                com.daldato.lockscreen.R.layout.lock_screen_admob_content_trigger_layout;
        public static final int lock_screen_admob_install_trigger_layout =
                com.daldato.lockscreen.R.layout.lock_screen_admob_install_trigger_layout;
        public static final int lock_screen_card_view =
                com.daldato.lockscreen.R.layout.lock_screen_card_view;
        public static final int lock_screen_digital_time_display =
                com.daldato.lockscreen.R.layout.lock_screen_digital_time_display;
        public static final int lock_screen_empty_layout =
                com.daldato.lockscreen.R.layout.lock_screen_empty_layout;
        /**
         * A layout can have per-configuration variants, such as a landscape folder, that share one
         * id; the inflater picks the variant that matches the current configuration. Every variant
         * must declare the view ids that code looks up, or findViewById returns null on that
         * configuration.
         */
        public static final int lock_screen_fake_button =
                com.daldato.lockscreen.R.layout.lock_screen_fake_button;
        public static final int lock_screen_feed_back_dialog =
                com.daldato.lockscreen.R.layout.lock_screen_feed_back_dialog;
        public static final int lock_screen_fragment_tab_activity =
                com.daldato.lockscreen.R.layout.lock_screen_fragment_tab_activity;
        public static final int lock_screen_info_cycle_view_layout =
                com.daldato.lockscreen.R.layout.lock_screen_info_cycle_view_layout;
        public static final int lock_screen_info_view_area_layout =
                com.daldato.lockscreen.R.layout.lock_screen_info_view_area_layout;
        public static final int lock_screen_layout =
                com.daldato.lockscreen.R.layout.lock_screen_layout;
        public static final int lock_screen_layout_left_time =
                com.daldato.lockscreen.R.layout.lock_screen_layout_left_time;
        public static final int lock_screen_menu_item_view =
                com.daldato.lockscreen.R.layout.lock_screen_menu_item_view;
        /**
         * Id further down has a field with the same name. This one holds an R.layout value and
         * that one an R.id value, so they are different ints and cannot stand in for each other;
         * inflating the Id value throws Resources.NotFoundException.
         */
        public static final int lock_screen_menu_view =
                com.daldato.lockscreen.R.layout.lock_screen_menu_view;
        public static final int lock_screen_setting_view =
                com.daldato.lockscreen.R.layout.lock_screen_setting_view;
        public static final int lock_screen_slide_layout =
                com.daldato.lockscreen.R.layout.lock_screen_slide_layout;
        public static final int lock_screen_tips_notification_access =
                com.daldato.lockscreen.R.layout.lock_screen_tips_notification_access;
        /**
         * A layout file can pull in others through include or merge tags. A layout whose root is a
         * merge tag must be inflated with a non-null parent and attachToRoot set to true, or
         * inflate throws InflateException.
         */
        public static final int lock_screen_trigger_ad_layout =
                com.daldato.lockscreen.R.layout.lock_screen_trigger_ad_layout;
        public static final int lock_screen_v2_toolbox_mpb_ad_card_new =
                com.daldato.lockscreen.R.layout.lock_screen_v2_toolbox_mpb_ad_card_new;
        public static final int lock_screen_v2_toolbox_trigger_card =
                com.daldato.lockscreen.R.layout.lock_screen_v2_toolbox_trigger_card;
        public static final int lock_screen_view_am_screenlock_content_big =
                com.daldato.lockscreen.R.layout.lock_screen_view_am_screenlock_content_big;
        public static final int lock_screen_view_am_screenlock_install_big =
                com.daldato.lockscreen.R.layout.lock_screen_view_am_screenlock_install_big;
        /**
         * Inflation runs on the calling thread and parses the layout each time. Inflating the same
         * layout again and again, for example once per list row without reusing views, repeats
         * that cost every time.
         */
        public static final int view_screenlock_big =
                com.daldato.lockscreen.R.layout.view_screenlock_big;
    }

    /**
     * View ids are what findViewById takes. It searches only the tree it is called on and returns
     * null when that tree has no view with the id, so an id here is only useful against a layout
     * that declares it.
     */
    public static final class Id {

        public static final int Lock_screen_charging_image =
                com.daldato.lockscreen.R.id.Lock_screen_charging_image;
        public static final int ad_card_mpb_button = 
                com.daldato.lockscreen.R.id.ad_card_mpb_button;
        public static final int ad_card_mpb_container = 
                com.daldato.lockscreen.R.id.ad_card_mpb_container;
        /**
         * The same id can appear in more than one layout. Within a single tree, findViewById
         * returns the first match in a depth-first walk from the view it is called on, so
         * duplicates further down are never returned.
         */
        public static final int app_lock_feed_back_cancle = 
                com.daldato.lockscreen.R.id.app_lock_feed_back_cancle;
        public static final int app_lock_feed_back_content = 
                com.daldato.lockscreen.R.id.app_lock_feed_back_content;
        public static final int app_lock_feed_back_email = 
                com.daldato.lockscreen.R.id.app_lock_feed_back_email;
        public static final int app_lock_feed_back_ok = 
                com.daldato.lockscreen.R.id.app_lock_feed_back_ok;
        public static final int app_lock_feed_back_title = 
                com.daldato.lockscreen.R.id.app_lock_feed_back_title;
        public static final int big_image_layout =
                com.daldato.lockscreen.R.id.big_image_layout;
        public static final int btn_click =
                com.daldato.lockscreen.R.id.btn_click;
        public static final int card_media_view =
                com.daldato.lockscreen.R.id.card_media_view;
        /**
         * The ids in this holder are also the values that RelativeLayout rules take when views are
         * positioned from code, for example addRule(RelativeLayout.BELOW, id). Such a rule only
         * has an effect if a sibling with that id exists in the same parent.
         */
        public static final int charge_view =
                com.daldato.lockscreen.R.id.charge_view;
        public static final int charging_status_text_hint = 
                com.daldato.lockscreen.R.id.charging_status_text_hint;
        public static final int container_image_big =
                com.daldato.lockscreen.R.id.container_image_big;
        public static final int container_title = 
                com.daldato.lockscreen.R.id.container_title;
        public static final int digital_time_text_hours =
                com.daldato.lockscreen.R.id.digital_time_text_hours;
        public static final int digital_time_text_hours_lable =
                com.daldato.lockscreen.R.id.digital_time_text_hours_lable;
        public static final int digital_time_text_minutes =
                com.daldato.lockscreen.R.id.digital_time_text_minutes;
        public static final int digital_time_text_minutes_lable =
                com.daldato.lockscreen.R.id.digital_time_text_minutes_lable;
        public static final int fb_header_content = 
                com.daldato.lockscreen.R.id.fb_header_content;
        public static final int fl_ad_container =
                com.daldato.lockscreen.R.id.fl_ad_container;
        public static final int google_ad = 
                com.daldato.lockscreen.R.id.google_ad;
        /**
         * Casting the result of findViewById must match the view class declared in the layout XML.
         * A mismatch throws ClassCastException when the cast runs, not when this constant is read.
         */
        public static final int health_charge_slide_view =
                com.daldato.lockscreen.R.id.health_charge_slide_view;
        public static final int ic_applock_big_ad =
                com.daldato.lockscreen.R.id.ic_applock_big_ad;
        public static final int ic_big_image =
                com.daldato.lockscreen.R.id.ic_big_image;
        public static final int ic_big_image_bg =
                com.daldato.lockscreen.R.id.ic_big_image_bg;
        public static final int ic_morpub_ad = 
                com.daldato.lockscreen.R.id.ic_morpub_ad;
        public static final int ic_small =
                com.daldato.lockscreen.R.id.ic_small;
        public static final int img_ad_label_big_image_area =
                com.daldato.lockscreen.R.id.img_ad_label_big_image_area;
        public static final int img_ad_label_big_image_area_left =
                com.daldato.lockscreen.R.id.img_ad_label_big_image_area_left;
        public static final int img_ad_label_big_image_logo =
                com.daldato.lockscreen.R.id.img_ad_label_big_image_logo;
        public static final int img_ad_label_title_area =
                com.daldato.lockscreen.R.id.img_ad_label_title_area;
        public static final int img_ad_label_title_area_left =
                com.daldato.lockscreen.R.id.img_ad_label_title_area_left;
        public static final int img_ad_label_title_logo =
                com.daldato.lockscreen.R.id.img_ad_label_title_logo;
        public static final int iv_close =
                com.daldato.lockscreen.R.id.iv_close;
        public static final int iv_icon =
                com.daldato.lockscreen.R.id.iv_icon;
        public static final int iv_try_again =
                com.daldato.lockscreen.R.id.iv_try_again;
        public static final int iv_ufo =
                com.daldato.lockscreen.R.id.iv_ufo;
        public static final int label_ad =
                com.daldato.lockscreen.R.id.label_ad;
        public static final int light = 
                com.daldato.lockscreen.R.id.light;
        public static final int lockscreen_settings = 
                com.daldato.lockscreen.R.id.lockscreen_settings;
        /**
         * Drawable2 also has a field with this name. One comes from R.id and the other from
         * R.drawable, so they are distinct ints: findViewById needs this one, and
         * setBackgroundResource needs the other.
         */
        public static final int lock_screen_background = 
                com.daldato.lockscreen.R.id.lock_screen_background;
        public static final int lock_screen_bottom_slide = 
                com.daldato.lockscreen.R.id.lock_screen_bottom_slide;
        public static final int lock_screen_charge_status = 
                com.daldato.lockscreen.R.id.lock_screen_charge_status;
        public static final int lock_screen_charge_time_left = 
                com.daldato.lockscreen.R.id.lock_screen_charge_time_left;
        /**
         * Dimen has a field with the same name. Qualifying by holder picks the right resource
         * type; passing the Dimen value to findViewById simply returns null, and nothing warns
         * about it.
         */
        public static final int lock_screen_current_time = 
                com.daldato.lockscreen.R.id.lock_screen_current_time;
        public static final int lock_screen_info_area_view = 
                com.daldato.lockscreen.R.id.lock_screen_info_area_view;
        public static final int lock_screen_info_cycle = 
                com.daldato.lockscreen.R.id.lock_screen_info_cycle;
        public static final int lock_screen_info_cycle_img = 
                com.daldato.lockscreen.R.id.lock_screen_info_cycle_img;
        public static final int lock_screen_info_cycle_progress = 
                com.daldato.lockscreen.R.id.lock_screen_info_cycle_progress;
        public static final int lock_screen_info_cycle_text = 
                com.daldato.lockscreen.R.id.lock_screen_info_cycle_text;
        public static final int lock_screen_info_cycle_title = 
                com.daldato.lockscreen.R.id.lock_screen_info_cycle_title;
        public static final int lock_screen_info_first_cycle_view = 
                com.daldato.lockscreen.R.id.lock_screen_info_first_cycle_view;
        public static final int lock_screen_info_second_cycle_view = 
                com.daldato.lockscreen.R.id.lock_screen_info_second_cycle_view;
        public static final int lock_screen_info_third_cycle_view = 
                com.daldato.lockscreen.R.id.lock_screen_info_third_cycle_view;
        public static final int lock_screen_label =
                com.daldato.lockscreen.R.id.lock_screen_label;
        public static final int lock_screen_menu_view =
                com.daldato.lockscreen.R.id.lock_screen_menu_view;
        /**
         * When saving is enabled, the framework saves and restores view state keyed by id. Two
         * views with the same id in one hierarchy overwrite each other's saved state, so the one
         * restored is not always the one that saved it.
         */
        public static final int lock_screen_recycler_view = 
                com.daldato.lockscreen.R.id.lock_screen_recycler_view;
        public static final int lock_screen_taboola_left_logo =
                com.daldato.lockscreen.R.id.lock_screen_taboola_left_logo;
        public static final int lock_screen_taboola_right_logo =
                com.daldato.lockscreen.R.id.lock_screen_taboola_right_logo;
        public static final int lock_screen_trigger_ad_enter_click_region = 
                com.daldato.lockscreen.R.id.lock_screen_trigger_ad_enter_click_region;
        public static final int lock_screen_trigger_plane =
                com.daldato.lockscreen.R.id.lock_screen_trigger_plane;
        public static final int lock_screen_trigger_plane_propeller =
                com.daldato.lockscreen.R.id.lock_screen_trigger_plane_propeller;
        /**
         * Dimen also has a field named lock_screen_week_day. Like the other shared names, the two
         * values differ because R assigns them in different resource types.
         */
        public static final int lock_screen_week_day = 
                com.daldato.lockscreen.R.id.lock_screen_week_day;
        public static final int ls_ad_close = 
                com.daldato.lockscreen.R.id.ls_ad_close;
        public static final int ls_ad_open =
                com.daldato.lockscreen.R.id.ls_ad_open;
        public static final int ls_ad_view =
                com.daldato.lockscreen.R.id.ls_ad_view;
        public static final int ls_card_container =
                com.daldato.lockscreen.R.id.ls_card_container;
        public static final int ls_card_drag_view =
                com.daldato.lockscreen.R.id.ls_card_drag_view;
        public static final int lscv_btn = 
                com.daldato.lockscreen.R.id.lscv_btn;
        public static final int lscv_icon =
                com.daldato.lockscreen.R.id.lscv_icon;
        public static final int lscv_msg =
                com.daldato.lockscreen.R.id.lscv_msg;
        public static final int lscv_title =
                com.daldato.lockscreen.R.id.lscv_title;
        public static final int main_title = 
                com.daldato.lockscreen.R.id.main_title;
        public static final int massage_switch =
                com.daldato.lockscreen.R.id.massage_switch;
        public static final int menu_area = 
                com.daldato.lockscreen.R.id.menu_area;
        /**
         * findViewById walks the tree every time it is called. Code that uses a view often usually
         * keeps the result in a field after the first lookup instead of searching again.
         */
        public static final int message_container = 
                com.daldato.lockscreen.R.id.message_container;
        public static final int message_summary =
                com.daldato.lockscreen.R.id.message_summary;
        public static final int message_title = 
                com.daldato.lockscreen.R.id.message_title;
        public static final int next_page_container = 
                com.daldato.lockscreen.R.id.next_page_container;
        public static final int pager =
                com.daldato.lockscreen.R.id.pager;
        public static final int page_content =
                com.daldato.lockscreen.R.id.page_content;
        public static final int root_view =
                com.daldato.lockscreen.R.id.root_view;
        public static final int screen_lock_ad_cover = 
                com.daldato.lockscreen.R.id.screen_lock_ad_cover;
        public static final int screen_lock_ad_gradient = 
                com.daldato.lockscreen.R.id.screen_lock_ad_gradient;
        public static final int setting_back = 
                com.daldato.lockscreen.R.id.setting_back;
        public static final int setting_switch = 
                com.daldato.lockscreen.R.id.setting_switch;
        /**
         * The star ids are separate values, and nothing here promises a numeric order between
         * them. Code that visits all of them must list each field explicitly rather than add an
         * offset to star1.
         */
        public static final int star1 =
                com.daldato.lockscreen.R.id.star1;
        public static final int star2 = 
                com.daldato.lockscreen.R.id.star2;
        public static final int star3 =
                com.daldato.lockscreen.R.id.star3;
        public static final int star4 =
                com.daldato.lockscreen.R.id.star4;
        public static final int star5 =
                com.daldato.lockscreen.R.id.star5;
        public static final int tag_key_open_method =
                com.daldato.lockscreen.R.id.tag_key_open_method;
        public static final int thin =
                com.daldato.lockscreen.R.id.thin;
        public static final int toolbox_normal_list_item_image =
                com.daldato.lockscreen.R.id.toolbox_normal_list_item_image;
        public static final int toolbox_normal_listitem_des =
                com.daldato.lockscreen.R.id.toolbox_normal_listitem_des;
        public static final int toolbox_normal_listitem_free_btn =
                com.daldato.lockscreen.R.id.toolbox_normal_listitem_free_btn;
        public static final int toolbox_normal_listitem_icon =
                com.daldato.lockscreen.R.id.toolbox_normal_listitem_icon;
        public static final int toolbox_normal_listitem_name =
                com.daldato.lockscreen.R.id.toolbox_normal_listitem_name;
        /**
         * Reading one of these fields does no lookup; it is only a number until a View method
         * resolves it. An entry that nothing uses costs nothing at run time beyond the constant
         * itself.
         */
        public static final int tv_ad_desc =
                com.daldato.lockscreen.R.id.tv_ad_desc;
        public static final int tv_ad_title =
                com.daldato.lockscreen.R.id.tv_ad_title;
        public static final int tv_app_name =
                com.daldato.lockscreen.R.id.tv_app_name;
        public static final int tv_fail =
                com.daldato.lockscreen.R.id.tv_fail;
        public static final int tv_retry =
                com.daldato.lockscreen.R.id.tv_retry;
        public static final int tv_title =
                com.daldato.lockscreen.R.id.tv_title;
        public static final int v_light_beam =
                com.daldato.lockscreen.R.id.v_light_beam;
        public static final int v_radiation_light =
                com.daldato.lockscreen.R.id.v_radiation_light;
    }

    /**
     * Drawable ids go to ImageView.setImageResource, View.setBackgroundResource or
     * ContextCompat.getDrawable. Drawables loaded from the same id share their constant state, so
     * call mutate() before tinting or changing the alpha of one if the others must stay unchanged.
     */
    public static final class Drawable2 {
        /**
         * ImageView.setImageResource decodes the resource on the calling thread, which is normally
         * the UI thread. For large bitmaps, decoding elsewhere and then calling setImageDrawable
         * keeps that work off the UI thread.
         */
        public static final int charge_setting_weak_drawable_img =
                com.daldato.lockscreen.R.drawable.charge_setting_weak_drawable_img;
        public static final int ic_ad_morpub =
                com.daldato.lockscreen.R.drawable.ic_ad_morpub;
        public static final int ic_ad_screenlock_big =
                com.daldato.lockscreen.R.drawable.ic_ad_screenlock_big;
        public static final int lock_screen_ad_card_mpb_bg_new =
                com.daldato.lockscreen.R.drawable.lock_screen_ad_card_mpb_bg_new;
        /**
         * A drawable resource can have a bitmap per density folder, and the same id then yields an
         * image scaled for the device. getIntrinsicWidth and getIntrinsicHeight of the loaded
         * Drawable therefore differ from one device to another.
         */
        public static final int lock_screen_ads_shade =
                com.daldato.lockscreen.R.drawable.lock_screen_ads_shade;
        public static final int lock_screen_background =
                com.daldato.lockscreen.R.drawable.lock_screen_background;
        public static final int lock_screen_bg_trigger_ad_tv_retry =
                com.daldato.lockscreen.R.drawable.lock_screen_bg_trigger_ad_tv_retry;
        public static final int lock_screen_bg_trigger_sucess_retry =
                com.daldato.lockscreen.R.drawable.lock_screen_bg_trigger_sucess_retry;
        public static final int lock_screen_card_view_arrow =
                com.daldato.lockscreen.R.drawable.lock_screen_card_view_arrow;
        public static final int lock_screen_card_view_close =
                com.daldato.lockscreen.R.drawable.lock_screen_card_view_close;
        public static final int lock_screen_charge_flash_icon =
                com.daldato.lockscreen.R.drawable.lock_screen_charge_flash_icon;
        public static final int lock_screen_float_swipe_dl_btn =
                com.daldato.lockscreen.R.drawable.lock_screen_float_swipe_dl_btn;
        public static final int lock_screen_menu_item_bg =
                com.daldato.lockscreen.R.drawable.lock_screen_menu_item_bg;
        public static final int lock_screen_menu_view_bg_normal =
                com.daldato.lockscreen.R.drawable.lock_screen_menu_view_bg_normal;
        public static final int lock_screen_menu_view_bg_pressed =
                com.daldato.lockscreen.R.drawable.lock_screen_menu_view_bg_pressed;
        /**
         * Resources.getDrawable(int) without a theme is deprecated from API 22. Theme attributes
         * referenced inside an XML drawable resolve only when a theme is supplied, which
         * ContextCompat.getDrawable does through the context.
         */
        public static final int lock_screen_notif_access_check =
                com.daldato.lockscreen.R.drawable.lock_screen_notif_access_check;
        public static final int lock_screen_notif_access_hand =
                com.daldato.lockscreen.R.drawable.lock_screen_notif_access_hand;
        public static final int lock_screen_notification_access_tips_close =
                com.daldato.lockscreen.R.drawable.lock_screen_notification_access_tips_close;
        public static final int lock_screen_setting_back_normal =
                com.daldato.lockscreen.R.drawable.lock_screen_setting_back_normal;
        public static final int lock_screen_setting_back_press =
                com.daldato.lockscreen.R.drawable.lock_screen_setting_back_press;
        public static final int lock_screen_setting_list_item_summary_color =
                com.daldato.lockscreen.R.drawable.lock_screen_setting_list_item_summary_color;
        public static final int lock_screen_setting_list_item_title_color =
                com.daldato.lockscreen.R.drawable.lock_screen_setting_list_item_title_color;
        public static final int lock_screen_setting_switch_close =
                com.daldato.lockscreen.R.drawable.lock_screen_setting_switch_close;
        public static final int lock_screen_setting_switch_open =
                com.daldato.lockscreen.R.drawable.lock_screen_setting_switch_open;
        public static final int lock_screen_trigger_ad_view_close =
                com.daldato.lockscreen.R.drawable.lock_screen_trigger_ad_view_close;
        public static final int lock_screen_trigger_ad_view_home_add_ufo =
                com.daldato.lockscreen.R.drawable.lock_screen_trigger_ad_view_home_add_ufo;
        public static final int lock_screen_trigger_ad_view_ic_star =
                com.daldato.lockscreen.R.drawable.lock_screen_trigger_ad_view_ic_star;
        public static final int lock_screen_trigger_ad_view_refresh =
                com.daldato.lockscreen.R.drawable.lock_screen_trigger_ad_view_refresh;
        public static final int lock_screen_trigger_ad_view_refresh_pressed =
                com.daldato.lockscreen.R.drawable.lock_screen_trigger_ad_view_refresh_pressed;
        public static final int lock_screen_trigger_ad_view_ufo_light =
                com.daldato.lockscreen.R.drawable.lock_screen_trigger_ad_view_ufo_light;
        public static final int lock_screen_trigger_plane_body =
                com.daldato.lockscreen.R.drawable.lock_screen_trigger_plane_body;
        public static final int lock_screen_trigger_propeller =
                com.daldato.lockscreen.R.drawable.lock_screen_trigger_propeller;
        public static final int lock_screen_v2_mpb_ad_card_bg =
                com.daldato.lockscreen.R.drawable.lock_screen_v2_mpb_ad_card_bg;
        public static final int lock_screen_v2_toolbox_mpb_icon_ad =
                com.daldato.lockscreen.R.drawable.lock_screen_v2_toolbox_mpb_icon_ad;
        public static final int lock_screen_v2_toolbox_mpb_title_icon =
                com.daldato.lockscreen.R.drawable.lock_screen_v2_toolbox_mpb_title_icon;
        public static final int lock_screensaver_setting_back_clecked =
                com.daldato.lockscreen.R.drawable.lock_screensaver_setting_back_clecked;
        public static final int lock_sreen_setting_no_enable_switch_close =
                com.daldato.lockscreen.R.drawable.lock_sreen_setting_no_enable_switch_close;
        public static final int lock_sreen_setting_no_enable_switch_open =
                com.daldato.lockscreen.R.drawable.lock_sreen_setting_no_enable_switch_open;
        public static final int lockscreen_ad_label_trigger_top_right =
                com.daldato.lockscreen.R.drawable.lockscreen_ad_label_trigger_top_right;
        public static final int lockscreen_ad_logo_taboola =
                com.daldato.lockscreen.R.drawable.lockscreen_ad_logo_taboola;
        public static final int lockscreen_ad_logo_taboola_small =
                com.daldato.lockscreen.R.drawable.lockscreen_ad_logo_taboola_small;
        public static final int lockscreen_dialog_bg =
                com.daldato.lockscreen.R.drawable.lockscreen_dialog_bg;
        public static final int lockscreen_dialog_btn_normal =
                com.daldato.lockscreen.R.drawable.lockscreen_dialog_btn_normal;
        public static final int lockscreen_dialog_btn_press =
                com.daldato.lockscreen.R.drawable.lockscreen_dialog_btn_press;
        /**
         * XML drawables, such as shapes, selectors and layer lists, share this id space with
         * bitmaps, and a field does not say which kind it is. Casting the result of getDrawable to
         * BitmapDrawable throws ClassCastException for the XML kinds.
         */
        public static final int lockscreen_dialog_btn_selecter =
                com.daldato.lockscreen.R.drawable.lockscreen_dialog_btn_selecter;
        public static final int lockscreen_dialog_edit_bg =
                com.daldato.lockscreen.R.drawable.lockscreen_dialog_edit_bg;
        public static final int lockscreen_dialog_grey_btn =
                com.daldato.lockscreen.R.drawable.lockscreen_dialog_grey_btn;
        public static final int lockscreen_noti_gudie_icon =
                com.daldato.lockscreen.R.drawable.lockscreen_noti_gudie_icon;
        public static final int lockscreen_setting_strong_press =
                com.daldato.lockscreen.R.drawable.lockscreen_setting_strong_press;
        public static final int lockscreen_setting_weak_img =
                com.daldato.lockscreen.R.drawable.lockscreen_setting_weak_img;
        public static final int ls_card_view_bg =
                com.daldato.lockscreen.R.drawable.ls_card_view_bg;
        public static final int ls_card_view_bg_normal =
                com.daldato.lockscreen.R.drawable.ls_card_view_bg_normal;
        public static final int ls_card_view_bg_pressed =
                com.daldato.lockscreen.R.drawable.ls_card_view_bg_pressed;
        public static final int screenlock_big_ad_icon =
                com.daldato.lockscreen.R.drawable.screenlock_big_ad_icon;
        public static final int screenlock_big_bg =
                com.daldato.lockscreen.R.drawable.screenlock_big_bg;
        public static final int screenlock_big_btn_bg =
                com.daldato.lockscreen.R.drawable.screenlock_big_btn_bg;
        public static final int screenlock_big_btn_bg_press =
                com.daldato.lockscreen.R.drawable.screenlock_big_btn_bg_press;
        public static final int screenlock_big_img_bg =
                com.daldato.lockscreen.R.drawable.screenlock_big_img_bg;
        public static final int screenlock_samll_icon_default =
                com.daldato.lockscreen.R.drawable.screenlock_samll_icon_default;
        public static final int screenlock_small_btn_bg =
                com.daldato.lockscreen.R.drawable.screenlock_small_btn_bg;
        public static final int screenlock_trigger_bg =
                com.daldato.lockscreen.R.drawable.screenlock_trigger_bg;
        public static final int screenlock_trigger_icon_bg =
                com.daldato.lockscreen.R.drawable.screenlock_trigger_icon_bg;
        public static final int screenlock_trigger_img_bg =
                com.daldato.lockscreen.R.drawable.screenlock_trigger_img_bg;


    }

    /**
     * These are ids of dimension resources; the size itself comes from Resources at run time.
     * getDimensionPixelSize rounds to whole pixels, getDimensionPixelOffset truncates, and
     * getDimension returns a float. For example, 10.5dp at density 1.5 is 15.75 px, read as 16, 15
     * or 15.75 respectively.
     */
    public static final class Dimen {
        
        public static final int lock_screen_ad_card_result_margin_bond =
                com.daldato.lockscreen.R.dimen.lock_screen_ad_card_result_margin_bond;
        /**
         * A dimension can be declared in sp, dp or px, and the getters apply the matching scale.
         * An sp value therefore also grows with the user's font size setting, while a dp value
         * does not.
         */
        public static final int lock_screen_mopubb_height =
                com.daldato.lockscreen.R.dimen.lock_screen_mopubb_height;
        public static final int lock_screen_mpb_ad_button_margin =
                com.daldato.lockscreen.R.dimen.lock_screen_mpb_ad_button_margin;
        public static final int lock_screen_noti_card_line_spacing =
                com.daldato.lockscreen.R.dimen.lock_screen_noti_card_line_spacing;
        public static final int lock_screen_recycler_view_item_decoration_height =
                com.daldato.lockscreen.R.dimen.lock_screen_recycler_view_item_decoration_height;
        public static final int lock_screen_recycler_view_limit_height =
                com.daldato.lockscreen.R.dimen.lock_screen_recycler_view_limit_height;
        public static final int lock_screen_trigger_ad_radiation_view_length =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_radiation_view_length;
        public static final int lock_screen_trigger_ad_radiation_view_width =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_radiation_view_width;
        public static final int lock_screen_trigger_ad_ufo_height =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_ufo_height;
        public static final int lock_screen_trigger_ad_ufo_width =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_ufo_width;
        public static final int lock_screen_trigger_plane_up_distance =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_plane_up_distance;
        public static final int lock_scrent_info_view_min_margin_top =
                com.daldato.lockscreen.R.dimen.lock_scrent_info_view_min_margin_top;
        public static final int screenlock_card_btn_height =
                com.daldato.lockscreen.R.dimen.screenlock_card_btn_height;
        public static final int screenlock_card_ic_size =
                com.daldato.lockscreen.R.dimen.screenlock_card_ic_size;
        public static final int screenlock_card_icon_margin_left =
                com.daldato.lockscreen.R.dimen.screenlock_card_icon_margin_left;
        public static final int screenlock_card_shortdes_margin_left =
                com.daldato.lockscreen.R.dimen.screenlock_card_shortdes_margin_left;
        public static final int screenlock_card_shortdes_min_height =
                com.daldato.lockscreen.R.dimen.screenlock_card_shortdes_min_height;
        public static final int sl_big_ad_margin =
                com.daldato.lockscreen.R.dimen.sl_big_ad_margin;
        public static final int sl_big_ad_padding_horiziton =
                com.daldato.lockscreen.R.dimen.sl_big_ad_padding_horiziton;
        public static final int ad_btn_max_width =
                com.daldato.lockscreen.R.dimen.ad_btn_max_width;
        /**
         * getDimensionPixelSize never returns 0 for a value that is not zero. A result between 0
         * and 1 px becomes 1, and one between -1 and 0 becomes -1; for example, 0.4 px reads as 1
         * and -0.4 px reads as -1.
         */
        public static final int ad_btn_min_width =
                com.daldato.lockscreen.R.dimen.ad_btn_min_width;

        public static final int charge_guide_setting_lock_height =
                com.daldato.lockscreen.R.dimen.charge_guide_setting_lock_height;
        public static final int charge_remain_time_margin_top =
                com.daldato.lockscreen.R.dimen.charge_remain_time_margin_top;

        public static final int lock_screen_ads_area_translation_y =
                com.daldato.lockscreen.R.dimen.lock_screen_ads_area_translation_y;
        public static final int lock_screen_ads_tips_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_ads_tips_margin_top;
        public static final int lock_screen_ad_close_side =
                com.daldato.lockscreen.R.dimen.lock_screen_ad_close_side;
        public static final int lock_screen_ad_head_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_ad_head_margin_top;
        public static final int lock_screen_ads_area_cover =
                com.daldato.lockscreen.R.dimen.lock_screen_ads_area_cover;
        public static final int lock_screen_ads_area_margin_bottom =
                com.daldato.lockscreen.R.dimen.lock_screen_ads_area_margin_bottom;
        public static final int lock_screen_ads_area_margin_bottom_max =
                com.daldato.lockscreen.R.dimen.lock_screen_ads_area_margin_bottom_max;
        public static final int lock_screen_ads_area_shade =
                com.daldato.lockscreen.R.dimen.lock_screen_ads_area_shade;
        public static final int lock_screen_battery_margin_bottom =
                com.daldato.lockscreen.R.dimen.lock_screen_battery_margin_bottom;
        public static final int lock_screen_battery_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_battery_margin_top;
        public static final int lock_screen_card_container_height =
                com.daldato.lockscreen.R.dimen.lock_screen_card_container_height;
        public static final int lock_screen_charge_content_margin_bottom =
                com.daldato.lockscreen.R.dimen.lock_screen_charge_content_margin_bottom;
        /**
         * TextView.setTextSize(float) treats its argument as sp, so passing a pixel value from
         * getDimensionPixelSize scales it a second time. At scale 2.0, 14sp resolves to 28 px, and
         * setTextSize(28f) would then draw at 56 px; setTextSize(TypedValue.COMPLEX_UNIT_PX, 28f)
         * keeps 28.
         */
        public static final int lock_screen_charging_status_description_digital_text_size =
                com.daldato.lockscreen.R.dimen.lock_screen_charging_status_description_digital_text_size;
        public static final int lock_screen_charging_status_description_sign_text_size =
                com.daldato.lockscreen.R.dimen.lock_screen_charging_status_description_sign_text_size;
        public static final int lock_screen_charging_status_description_title_text_size =
                com.daldato.lockscreen.R.dimen.lock_screen_charging_status_description_title_text_size;
        public static final int lock_screen_charging_status_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_charging_status_margin_top;
        public static final int lock_screen_current_time =
                com.daldato.lockscreen.R.dimen.lock_screen_current_time;
        public static final int lock_screen_current_time_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_current_time_margin_top;
        public static final int lock_screen_info_cycle_img_width =
                com.daldato.lockscreen.R.dimen.lock_screen_info_cycle_img_width;
        public static final int lock_screen_info_cycle_max_width =
                com.daldato.lockscreen.R.dimen.lock_screen_info_cycle_max_width;
        public static final int lock_screen_info_cycle_text_size =
                com.daldato.lockscreen.R.dimen.lock_screen_info_cycle_text_size;
        public static final int lock_screen_info_cycle_title_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_info_cycle_title_margin_top;
        public static final int lock_screen_info_cycle_title_text_size =
                com.daldato.lockscreen.R.dimen.lock_screen_info_cycle_title_text_size;
        public static final int lock_screen_info_cycle_width =
                com.daldato.lockscreen.R.dimen.lock_screen_info_cycle_width;
        public static final int lock_screen_label_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_label_margin_top;
        public static final int lock_screen_label_text_size =
                com.daldato.lockscreen.R.dimen.lock_screen_label_text_size;
        public static final int lock_scrent_info_view_margin_left =
                com.daldato.lockscreen.R.dimen.lock_scrent_info_view_margin_left;
        public static final int lock_scrent_info_view_margin_top =
                com.daldato.lockscreen.R.dimen.lock_scrent_info_view_margin_top;
        public static final int lock_screen_taboola_left_logo_text_size =
                com.daldato.lockscreen.R.dimen.lock_screen_taboola_left_logo_text_size;
        /**
         * Layout-param margins are in pixels, so these values go into MarginLayoutParams only
         * after getDimensionPixelSize or getDimensionPixelOffset has resolved them. The field
         * itself is an id and must never be used as a margin directly.
         */
        public static final int lock_screen_trigger_ad_enter_click_region_margin_right =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_enter_click_region_margin_right;
        public static final int lock_screen_trigger_plane_margin_right =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_plane_margin_right;
        public static final int lock_screen_week_day =
                com.daldato.lockscreen.R.dimen.lock_screen_week_day;
        public static final int lock_screen_week_day_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_week_day_margin_top;
        public static final int lock_screen_recycler_view_height =
                com.daldato.lockscreen.R.dimen.lock_screen_recycler_view_height;
        public static final int lock_screen_recycler_view_margin_bottom =
                com.daldato.lockscreen.R.dimen.lock_screen_recycler_view_margin_bottom;

        /**
         * A height resolved here is a final pixel count. Assigning it to LayoutParams.height
         * replaces any match_parent or wrap_content from the XML; those are the negative constants
         * -1 and -2, which no positive resolved size can collide with.
         */
        public static final int lock_screen_dialog_btn_height =
                com.daldato.lockscreen.R.dimen.lock_screen_dialog_btn_height;
        public static final int lock_screen_dialog_btn_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_dialog_btn_margin_top;
        public static final int lock_screen_dialog_btn_text_size =
                com.daldato.lockscreen.R.dimen.lock_screen_dialog_btn_text_size;
        public static final int lock_screen_dialog_edit_margin =
                com.daldato.lockscreen.R.dimen.lock_screen_dialog_edit_margin;
        public static final int lock_screen_dialog_title_padding =
                com.daldato.lockscreen.R.dimen.lock_screen_dialog_title_padding;

        public static final int lock_screen_menu_top_text_view_height =
                com.daldato.lockscreen.R.dimen.lock_screen_menu_top_text_view_height;
        public static final int lock_screen_menu_width =
                com.daldato.lockscreen.R.dimen.lock_screen_menu_width;
        public static final int lock_screen_menu_cancle_padding_left =
                com.daldato.lockscreen.R.dimen.lock_screen_menu_cancle_padding_left;
        public static final int lock_screen_menu_cancel_padding_right =
                com.daldato.lockscreen.R.dimen.lock_screen_menu_cancel_padding_right;
        public static final int lock_screen_menu_cancel_text_size =
                com.daldato.lockscreen.R.dimen.lock_screen_menu_cancel_text_size;

        /**
         * A dimension can be overridden per configuration, for example by screen width or
         * orientation folders. The same field can therefore resolve to different sizes on
         * different screens without any change in this class.
         */
        public static final int lock_screen_halo_radius_width =
                com.daldato.lockscreen.R.dimen.lock_screen_halo_radius_width;
        public static final int lock_screen_outer_radius_width =
                com.daldato.lockscreen.R.dimen.lock_screen_outer_radius_width;
        public static final int lock_screen_outer_line_width =
                com.daldato.lockscreen.R.dimen.lock_screen_outer_line_width;
        public static final int lock_screen_middle_line_width =
                com.daldato.lockscreen.R.dimen.lock_screen_middle_line_width;
        public static final int lock_screen_middle_radius_width =
                com.daldato.lockscreen.R.dimen.lock_screen_middle_radius_width;
        public static final int lock_screen_inner_line_width =
                com.daldato.lockscreen.R.dimen.lock_screen_inner_line_width;
        public static final int lock_screen_inner_radius_width =
                com.daldato.lockscreen.R.dimen.lock_screen_inner_radius_width;
        public static final int lock_screen_roll_gear_wheel_view_size =
                com.daldato.lockscreen.R.dimen.lock_screen_roll_gear_wheel_view_size;

        public static final int lock_screen_battery_view_outline_small_part_corner =
                com.daldato.lockscreen.R.dimen.lock_screen_battery_view_outline_small_part_corner;
        public static final int lock_screen_battery_view_outline_power_corner =
                com.daldato.lockscreen.R.dimen.lock_screen_battery_view_outline_power_corner;
        public static final int lock_screen_battery_view_outline_stroke_width =
                com.daldato.lockscreen.R.dimen.lock_screen_battery_view_outline_stroke_width;

        public static final int lock_screen_feed_back_dialog_edit_text_size =
                com.daldato.lockscreen.R.dimen.lock_screen_feed_back_dialog_edit_text_size;
        /**
         * Padding values go to View.setPadding(left, top, right, bottom) in that order.
         * setPaddingRelative takes start and end instead, which swap sides in right-to-left
         * layouts.
         */
        public static final int lock_screen_feed_back_dialog_edit_view_padding =
                com.daldato.lockscreen.R.dimen.lock_screen_feed_back_dialog_edit_view_padding;

        public static final int lock_screen_power_view_battery_height =
                com.daldato.lockscreen.R.dimen.lock_screen_power_view_battery_height;
        public static final int lock_screen_power_view_battery_width =
                com.daldato.lockscreen.R.dimen.lock_screen_power_view_battery_width;

        public static final int lock_screen_charging_time_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_charging_time_margin_top;
        public static final int lock_screen_mopub_ad_card_button_text =
                com.daldato.lockscreen.R.dimen.lock_screen_mopub_ad_card_button_text;

        public static final int lock_screen_recycler_view_margin_left =
                com.daldato.lockscreen.R.dimen.lock_screen_recycler_view_margin_left;

        public static final int lock_screen_trigger_button_margin =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_button_margin;

        public static final int lock_screen_trigger_plane_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_plane_margin_top;

        public static final int lock_screen_trigger_ad_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_margin_top;
        public static final int lock_screen_trigger_ad_margin_right =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_margin_right;

        public static final int lock_screen_trigger_ad_txt_size =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_txt_size;
        public static final int lock_screen_trigger_ad_fail_txt_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_fail_txt_margin_top;

        public static final int lock_screen_trigger_ad_retry_padding_horizonal =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_retry_padding_horizonal;
        public static final int lock_screen_trigger_ad_retry_padding_vertical =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_retry_padding_vertical;
        public static final int lock_screen_trigger_ad_retry_radius =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_retry_radius;
        public static final int lock_screen_trigger_ad_retry_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_retry_margin_top;

        public static final int lock_screen_trigger_ad_view_padding =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_view_padding;

        public static final int lock_screen_trigger_ad_light_height =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_light_height;
        public static final int lock_screen_trigger_ad_light_width =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_light_width;
        public static final int lock_screen_trigger_ad_light_margin_bottom =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_light_margin_bottom;

        public static final int lock_screen_trigger_ad_ufo_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_ufo_margin_top;
        /**
         * Each star has its own left margin, top margin and size entry. Nothing links one star's
         * entries to another's, so moving or resizing one star means changing only its own three
         * values.
         */
        public static final int lock_screen_trigger_ad_star1_margin_left =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star1_margin_left;
        public static final int lock_screen_trigger_ad_star1_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star1_margin_top;
        public static final int lock_screen_trigger_ad_star1_size =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star1_size;
        public static final int lock_screen_trigger_ad_star2_margin_left =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star2_margin_left;
        public static final int lock_screen_trigger_ad_star2_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star2_margin_top;
        public static final int lock_screen_trigger_ad_star2_size =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star2_size;
        public static final int lock_screen_trigger_ad_star3_margin_left =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star3_margin_left;
        public static final int lock_screen_trigger_ad_star3_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star3_margin_top;
        public static final int lock_screen_trigger_ad_star3_size =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star3_size;
        public static final int lock_screen_trigger_ad_star4_margin_left =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star4_margin_left;
        public static final int lock_screen_trigger_ad_star4_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star4_margin_top;
        public static final int lock_screen_trigger_ad_star4_size =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star4_size;
        public static final int lock_screen_trigger_ad_star5_margin_left =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star5_margin_left;
        public static final int lock_screen_trigger_ad_star5_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star5_margin_top;
        public static final int lock_screen_trigger_ad_star5_size =
                com.daldato.lockscreen.R.dimen.lock_screen_trigger_ad_star5_size;

        public static final int lock_screen_mpb_ad_view_margin_top =
                com.daldato.lockscreen.R.dimen.lock_screen_mpb_ad_view_margin_top;
        public static final int lock_screen_mpb_ad_button_padding =
                com.daldato.lockscreen.R.dimen.lock_screen_mpb_ad_button_padding;
        public static final int lock_screen_mpb_card_ad_icon_margin =
                com.daldato.lockscreen.R.dimen.lock_screen_mpb_card_ad_icon_margin;
        /**
         * A corner radius read with getDimension keeps its fraction, which
         * GradientDrawable.setCornerRadius(float) accepts as it is. getDimensionPixelSize would
         * round 7.5 px to 8.
         */
        public static final int lock_screen_mpb_card_bg_radius =
                com.daldato.lockscreen.R.dimen.lock_screen_mpb_card_bg_radius;
        public static final int lock_screen_mpb_card_btn_max_width =
                com.daldato.lockscreen.R.dimen.lock_screen_mpb_card_btn_max_width;
        public static final int lock_screen_mpb_card_title_drawable_padding =
                com.daldato.lockscreen.R.dimen.lock_screen_mpb_card_title_drawable_padding;
        public static final int lock_screen_mpb_card_title_margin =
                com.daldato.lockscreen.R.dimen.lock_screen_mpb_card_title_margin;
    }

    /**
     * Color ids must be resolved to an ARGB int with ContextCompat.getColor before use.
     * setTextColor(int) and Paint.setColor take the packed color, not an id, so passing the raw id
     * paints whatever color its bits happen to spell. Inside this file, the bare name Color means
     * this holder, not android.graphics.Color.
     */
    public static final class Color {

        public static final int charge_current_date =
                com.daldato.lockscreen.R.color.charge_current_date;
        public static final int charge_current_time =
                com.daldato.lockscreen.R.color.charge_current_time;

        public static final int lock_screen_ad_gradient_end =
                com.daldato.lockscreen.R.color.lock_screen_ad_gradient_end;
        public static final int lock_screen_ad_gradient_start =
                com.daldato.lockscreen.R.color.lock_screen_ad_gradient_start;
        /**
         * A color resource can be a selector list rather than a single value. getColor on a
         * selector returns only its default color, while getColorStateList keeps the per-state
         * colors.
         */
        public static final int lock_screen_background_gradient_end =
                com.daldato.lockscreen.R.color.lock_screen_background_gradient_end;
        public static final int lock_screen_background_gradient_start =
                com.daldato.lockscreen.R.color.lock_screen_background_gradient_start;
        public static final int lock_screen_charge_status =
                com.daldato.lockscreen.R.color.lock_screen_charge_status;
        /**
         * Resources.getColor(int) without a theme is deprecated from API 23.
         * ContextCompat.getColor makes the themed call where the platform has it and falls back
         * otherwise.
         */
        public static final int lock_screen_digital_time_text_color =
                com.daldato.lockscreen.R.color.lock_screen_digital_time_text_color;
        public static final int lock_screen_taboola_left_logo_text_color =
                com.daldato.lockscreen.R.color.lock_screen_taboola_left_logo_text_color;

        public static final int lock_screen_trigger_card_desc_text_color =
                com.daldato.lockscreen.R.color.lock_screen_trigger_card_desc_text_color;
        public static final int lock_screen_trigger_card_title_text_color =
                com.daldato.lockscreen.R.color.lock_screen_trigger_card_title_text_color;


        /**
         * A color can also vary by configuration, for example through a night-mode values folder.
         * The same id then resolves to the other value when the UI mode changes.
         */
        public static final int lock_screen_dialog_btn_text_color =
                com.daldato.lockscreen.R.color.lock_screen_dialog_btn_text_color;
        public static final int lock_screen_dialog_edit_text_color =
                com.daldato.lockscreen.R.color.lock_screen_dialog_edit_text_color;
        public static final int lock_screen_dialog_line_color =
                com.daldato.lockscreen.R.color.lock_screen_dialog_line_color;
        public static final int lock_screen_dialog_title_color =
                com.daldato.lockscreen.R.color.lock_screen_dialog_title_color;

        /**
         * A color from getColor is a packed ARGB int with alpha in the high byte. For example,
         * 0x80FFFFFF is white at alpha 128 of 255, about half opacity, and like any color whose
         * alpha is 128 or more it prints as a negative int.
         */
        public static final int lock_screen_trigger_ad_radiation_light_begin =
                com.daldato.lockscreen.R.color.lock_screen_trigger_ad_radiation_light_begin;
        public static final int lock_screen_trigger_ad_radiation_light_end =
                com.daldato.lockscreen.R.color.lock_screen_trigger_ad_radiation_light_end;
        public static final int lock_screen_trigger_ad_tv_retry_bg =
                com.daldato.lockscreen.R.color.lock_screen_trigger_ad_tv_retry_bg;
        public static final int lock_screen_trigger_ad_tv_retry_stroke =
                com.daldato.lockscreen.R.color.lock_screen_trigger_ad_tv_retry_stroke;
        public static final int lock_screen_trigger_ad_txt_tv =
                com.daldato.lockscreen.R.color.lock_screen_trigger_ad_txt_tv;
    }

    /**
     * A style id can be given as the theme argument of the Dialog(Context, int) constructor. The
     * theme is fixed when the dialog is constructed, so it has to be chosen before the dialog
     * exists.
     */
    public static final class Style {
        public final static int LockScreenDialogStyle =
                com.daldato.lockscreen.R.style.LockScreenDialogStyle;
    }

    /**
     * Animation ids load through AnimationUtils.loadAnimation(Context, int), which returns a new
     * Animation on each call. Because of that, one loaded instance can be started on a view
     * without affecting other views that loaded the same id.
     */
    public static final class Anim {
        public final static int fade_in =
                com.daldato.lockscreen.R.anim.fade_in;
        /**
         * When two animation ids are given to Activity.overridePendingTransition(enterAnim,
         * exitAnim), the argument order decides which one plays on the incoming screen and which
         * on the outgoing one.
         */
        public final static int fade_out =
                com.daldato.lockscreen.R.anim.fade_out;
        public final static int lock_screen_normal_card_appearance =
                com.daldato.lockscreen.R.anim.lock_screen_normal_card_appearance;
    }

    /**
     * This holder mixes two kinds of values. The int arrays list attribute ids and go to
     * Context.obtainStyledAttributes(AttributeSet, int[]); the int constants are indexes into the
     * TypedArray that call returns. Each index is meaningful only against the array with the same
     * prefix, and the TypedArray should be recycled once read.
     */
    public static final class Styleable {

        /**
         * The array below has one entry, so a TypedArray built from it has a single slot, and this
         * index can only address it if its value is 0. The array is written as literals while the
         * index comes from R, so each must be changed whenever the other is.
         */
        public final static int BatteryPercentView_isNormalStyle = 
                com.daldato.lockscreen.R.styleable.BatteryPercentView_isNormalStyle;

        // attribute resource ids
        public final static int[] BatteryPercentView = {
            2130771974
        };

        /**
         * The TypedArray reads the three literals below as slots 0 to 2, in the order they are
         * written. Each of the three index constants must fall in that range; for example, an
         * index of 2 reads the attribute of the third literal.
         */
        public final static int SlideUnlockHintView_hintText =
                com.daldato.lockscreen.R.styleable.SlideUnlockHintView_hintText;
        /**
         * TypedArray getters take a default that is returned when the attribute is set neither in
         * the XML nor in the style. For example, getColor(index, 0xFF000000) returns opaque black
         * for a view that sets no hint color.
         */
        public final static int SlideUnlockHintView_hintTextColor =
                com.daldato.lockscreen.R.styleable.SlideUnlockHintView_hintTextColor;
        public final static int SlideUnlockHintView_hintTextSize =
                com.daldato.lockscreen.R.styleable.SlideUnlockHintView_hintTextSize;

        // attribute resource ids
        public final static int[] SlideUnlockHintView = {
            2130772042,
            2130772043,
            2130772044
        };

        /**
         * Five literals follow, so the valid slots are 0 through 4. Each of the five index
         * constants here must name a different slot in that range, or two lookups will read the
         * same attribute.
         */
        public final static int lsFontTextView_lsAutoResize = 
                com.daldato.lockscreen.R.styleable.lsFontTextView_lsAutoResize;
        /**
         * getDimensionPixelSize(index, default) on a TypedArray rounds the same way as the
         * Resources getter, so 14sp at scale 2.0 comes back as 28. The default is returned
         * unscaled, because it is already in pixels.
         */
        public final static int lsFontTextView_lsFontSize1 =
                com.daldato.lockscreen.R.styleable.lsFontTextView_lsFontSize1;
        public final static int lsFontTextView_lsFontSize2 = 
                com.daldato.lockscreen.R.styleable.lsFontTextView_lsFontSize2;
        public final static int lsFontTextView_lsFontType = 
                com.daldato.lockscreen.R.styleable.lsFontTextView_lsFontType;
        /**
         * A boolean attribute read with TypedArray.getBoolean(index, false) gives false when it is
         * not set. The default passed in therefore decides how views behave when they leave the
         * attribute out.
         */
        public final static int lsFontTextView_lsIsUseFontEver =
                com.daldato.lockscreen.R.styleable.lsFontTextView_lsIsUseFontEver;

        // attribute resource ids
        public final static int[] lsFontTextView = {
            2130772086,
            2130772087,
            2130772088,
            2130772089,
            2130772090
        };
    }

    /**
     * Counts a module event under "ls_rec" (4: a notification was stored for the lock screen).
     */
    public static void record(android.content.Context context, int event) {
        // The int event becomes its decimal text before it is reported, so 4 is sent as "4" and -1
        // as "-1". The key "ls_rec" and the trailing 1 are the same on every call, so callers
        // choose only the context and the event code.
        com.daldato.lockscreen.util.StatsReporter.report(context, "ls_rec", java.lang.String.valueOf(event), 1);
    }
}
