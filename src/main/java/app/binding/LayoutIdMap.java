/*
 * Builds a lookup from layout tag strings to R.layout resource ids, filled once by the static
 * initializer when the class is first initialized. The initializer passes ids and tags four pairs
 * at a time to the private put helper, which stores each tag as a key with its id as the value.
 * The one leftover pair goes in through a direct put. Once initialized, the map holds 157 entries,
 * and every key is "layout/" plus a resource name plus "_0". Looking up a tag that is absent, or
 * one written with another suffix, makes get return null.
 */
package app.binding;

import dem2.droid.rs.erste.R;

import java.util.HashMap;

/**
 * Data-binding XML layout IDs keyed by their layout tag.
 */
public abstract class LayoutIdMap {
    /**
     * Layout IDs keyed by their layout tag.
     */
    public static final HashMap<String, Integer> layoutIdsByPath = new HashMap<>(157);

    static {
        // The map was built with capacity 157. HashMap rounds that up to 256 buckets, with a
        // resize threshold of 192 at its default 0.75 load factor, so the 157 entries added below
        // never trigger a rehash. Each call lists an id before its tag and takes the map as its
        // second argument. The ten activity_ layouts run from this call through the first two
        // pairs of the third call.
        put(R.layout.activity_audio_chat, layoutIdsByPath, "layout/activity_audio_chat_0", R.layout.activity_gpay_activate_card, "layout/activity_gpay_activate_card_0", R.layout.activity_gpay_manage_card, "layout/activity_gpay_manage_card_0", R.layout.activity_image_select_and_crop, "layout/activity_image_select_and_crop_0");
        // Calls list tags in ascending string order across the whole block, with view_ before
        // viewholder_ because the underscore sorts before h. HashMap lookups do not depend on that
        // order; it matters only if a tag appears twice, in which case the later put replaces the
        // earlier id.
        put(R.layout.activity_lbs, layoutIdsByPath, "layout/activity_lbs_0", R.layout.activity_navigation, "layout/activity_navigation_0", R.layout.activity_pdf_viewer, "layout/activity_pdf_viewer_0", R.layout.activity_permission_denied, "layout/activity_permission_denied_0");
        // Call boundaries do not follow the prefix groups, because each call just takes the next
        // four pairs in order. So the ten dialog_ layouts start halfway through this call and fill
        // the two calls after it.
        put(R.layout.activity_text_chat, layoutIdsByPath, "layout/activity_text_chat_0", R.layout.activity_video_chat, "layout/activity_video_chat_0", R.layout.dialog_action_list_selector, "layout/dialog_action_list_selector_0", R.layout.dialog_action_menu, "layout/dialog_action_menu_0");
        put(R.layout.dialog_activation_picker, layoutIdsByPath, "layout/dialog_activation_picker_0", R.layout.dialog_alert, "layout/dialog_alert_0", R.layout.dialog_contact_selector, "layout/dialog_contact_selector_0", R.layout.dialog_language_picker, "layout/dialog_language_picker_0");
        put(R.layout.dialog_lbs_filter, layoutIdsByPath, "layout/dialog_lbs_filter_0", R.layout.dialog_login, "layout/dialog_login_0", R.layout.dialog_pin, "layout/dialog_pin_0", R.layout.dialog_view_pin, "layout/dialog_view_pin_0");
        // The 50 element_ae_ layouts start here. They fill twelve whole calls plus the first two
        // pairs of the call that begins with element_ae_value_holder.
        put(R.layout.element_ae_actionbar, layoutIdsByPath, "layout/element_ae_actionbar_0", R.layout.element_ae_bban_input_text_vm, "layout/element_ae_bban_input_text_vm_0", R.layout.element_ae_button_vm, "layout/element_ae_button_vm_0", R.layout.element_ae_card_swipe_view_pager, "layout/element_ae_card_swipe_view_pager_0");
        put(R.layout.element_ae_chart, layoutIdsByPath, "layout/element_ae_chart_0", R.layout.element_ae_clipboard_observer, "layout/element_ae_clipboard_observer_0", R.layout.element_ae_contacts_amount_splitter, "layout/element_ae_contacts_amount_splitter_0", R.layout.element_ae_digital_wallet, "layout/element_ae_digital_wallet_0");
        put(R.layout.element_ae_exchange_rates, layoutIdsByPath, "layout/element_ae_exchange_rates_0", R.layout.element_ae_file_holder, "layout/element_ae_file_holder_0", R.layout.element_ae_group_async_core_ui, "layout/element_ae_group_async_core_ui_0", R.layout.element_ae_group_collapsible_details, "layout/element_ae_group_collapsible_details_0");
        // Argument types catch an id and a tag swapped within a pair, since int and String differ,
        // but they do not catch a tag paired with another layout's id. The only check is that the
        // R.layout name matches the tag text, as element_ae_group_tabs does with
        // "layout/element_ae_group_tabs_0".
        put(R.layout.element_ae_group_collapsible_settings, layoutIdsByPath, "layout/element_ae_group_collapsible_settings_0", R.layout.element_ae_group_elevated_footer, "layout/element_ae_group_elevated_footer_0", R.layout.element_ae_group_rounded, "layout/element_ae_group_rounded_0", R.layout.element_ae_group_tabs, "layout/element_ae_group_tabs_0");
        put(R.layout.element_ae_horizontal_progress_bars, layoutIdsByPath, "layout/element_ae_horizontal_progress_bars_0", R.layout.element_ae_horizontal_progress_stepper, "layout/element_ae_horizontal_progress_stepper_0", R.layout.element_ae_icon_selector, "layout/element_ae_icon_selector_0", R.layout.element_ae_image_holder_view, "layout/element_ae_image_holder_view_0");
        put(R.layout.element_ae_image_vm, layoutIdsByPath, "layout/element_ae_image_vm_0", R.layout.element_ae_input_amount_vm, "layout/element_ae_input_amount_vm_0", R.layout.element_ae_input_checkbox_vm, "layout/element_ae_input_checkbox_vm_0", R.layout.element_ae_input_date_selector_vm, "layout/element_ae_input_date_selector_vm_0");
        put(R.layout.element_ae_input_item_list_selector, layoutIdsByPath, "layout/element_ae_input_item_list_selector_0", R.layout.element_ae_input_list_selector, "layout/element_ae_input_list_selector_0", R.layout.element_ae_input_model_reference, "layout/element_ae_input_model_reference_0", R.layout.element_ae_input_radios_vm, "layout/element_ae_input_radios_vm_0");
        put(R.layout.element_ae_input_switch_vm, layoutIdsByPath, "layout/element_ae_input_switch_vm_0", R.layout.element_ae_input_text_vm, "layout/element_ae_input_text_vm_0", R.layout.element_ae_item_action, "layout/element_ae_item_action_0", R.layout.element_ae_label_html, "layout/element_ae_label_html_0");
        put(R.layout.element_ae_label_timer, layoutIdsByPath, "layout/element_ae_label_timer_0", R.layout.element_ae_label_vm, "layout/element_ae_label_vm_0", R.layout.element_ae_list, "layout/element_ae_list_0", R.layout.element_ae_notification, "layout/element_ae_notification_0");
        put(R.layout.element_ae_number_input_spinner, layoutIdsByPath, "layout/element_ae_number_input_spinner_0", R.layout.element_ae_product_accordion_view_pager, "layout/element_ae_product_accordion_view_pager_0", R.layout.element_ae_product_swipe_view_pager, "layout/element_ae_product_swipe_view_pager_0", R.layout.element_ae_progress_stepper, "layout/element_ae_progress_stepper_0");
        put(R.layout.element_ae_promo_banner, layoutIdsByPath, "layout/element_ae_promo_banner_0", R.layout.element_ae_promo_message, "layout/element_ae_promo_message_0", R.layout.element_ae_segmented_input_text, "layout/element_ae_segmented_input_text_0", R.layout.element_ae_separator_vm, "layout/element_ae_separator_vm_0");
        put(R.layout.element_ae_simple_list_selector, layoutIdsByPath, "layout/element_ae_simple_list_selector_0", R.layout.element_ae_slider, "layout/element_ae_slider_0", R.layout.element_ae_swipe_view_pager, "layout/element_ae_swipe_view_pager_0", R.layout.element_ae_toolbar, "layout/element_ae_toolbar_0");
        // The eight element_le_ layouts begin at the third pair of this call and end at the second
        // pair of the call after next.
        put(R.layout.element_ae_value_holder, layoutIdsByPath, "layout/element_ae_value_holder_0", R.layout.element_ae_webview_vm, "layout/element_ae_webview_vm_0", R.layout.element_le_adaptive_element, "layout/element_le_adaptive_element_0", R.layout.element_le_header, "layout/element_le_header_0");
        put(R.layout.element_le_load_more, layoutIdsByPath, "layout/element_le_load_more_0", R.layout.element_le_order, "layout/element_le_order_0", R.layout.element_le_selectable, "layout/element_le_selectable_0", R.layout.element_le_swipe_actions, "layout/element_le_swipe_actions_0");
        // The 34 fragment_ layouts begin at the third pair of this call and fill the eight calls
        // that follow.
        put(R.layout.element_le_transaction, layoutIdsByPath, "layout/element_le_transaction_0", R.layout.element_le_unknown, "layout/element_le_unknown_0", R.layout.fragment_action_multiselect_dialog, "layout/fragment_action_multiselect_dialog_0", R.layout.fragment_activation_done, "layout/fragment_activation_done_0");
        put(R.layout.fragment_activation_scan, layoutIdsByPath, "layout/fragment_activation_scan_0", R.layout.fragment_activation_sms, "layout/fragment_activation_sms_0", R.layout.fragment_adaptive_screen_barcode_scanner, "layout/fragment_adaptive_screen_barcode_scanner_0", R.layout.fragment_adaptive_screen_bottom_navigation_vm, "layout/fragment_adaptive_screen_bottom_navigation_vm_0");
        put(R.layout.fragment_adaptive_screen_modal_pull_up_vm, layoutIdsByPath, "layout/fragment_adaptive_screen_modal_pull_up_vm_0", R.layout.fragment_adaptive_screen_modal_vm, "layout/fragment_adaptive_screen_modal_vm_0", R.layout.fragment_adaptive_screen_panel, "layout/fragment_adaptive_screen_panel_0", R.layout.fragment_adaptive_screen_parallax, "layout/fragment_adaptive_screen_parallax_0");
        put(R.layout.fragment_authorize_consent, layoutIdsByPath, "layout/fragment_authorize_consent_0", R.layout.fragment_authorize_payment, "layout/fragment_authorize_payment_0", R.layout.fragment_base, "layout/fragment_base_0", R.layout.fragment_change_pin, "layout/fragment_change_pin_0");
        // Tags are matched as whole strings, so fragment_mds and fragment_generate_mds are
        // separate keys even though one name ends with the other.
        put(R.layout.fragment_generate_mds, layoutIdsByPath, "layout/fragment_generate_mds_0", R.layout.fragment_input_pin, "layout/fragment_input_pin_0", R.layout.fragment_login_by_token, "layout/fragment_login_by_token_0", R.layout.fragment_mds, "layout/fragment_mds_0");
        put(R.layout.fragment_new_activation_identification_code, layoutIdsByPath, "layout/fragment_new_activation_identification_code_0", R.layout.fragment_old_pin, "layout/fragment_old_pin_0", R.layout.fragment_otp, "layout/fragment_otp_0", R.layout.fragment_pin_and_recovery, "layout/fragment_pin_and_recovery_0");
        put(R.layout.fragment_recovery_done, layoutIdsByPath, "layout/fragment_recovery_done_0", R.layout.fragment_recovery_enter_code, "layout/fragment_recovery_enter_code_0", R.layout.fragment_recovery_input_pin, "layout/fragment_recovery_input_pin_0", R.layout.fragment_recovery_sms, "layout/fragment_recovery_sms_0");
        put(R.layout.fragment_recovery_user_id, layoutIdsByPath, "layout/fragment_recovery_user_id_0", R.layout.fragment_reset_init_recovery_code, "layout/fragment_reset_init_recovery_code_0", R.layout.fragment_reset_recovery_code, "layout/fragment_reset_recovery_code_0", R.layout.fragment_set_recovery_code, "layout/fragment_set_recovery_code_0");
        put(R.layout.fragment_text_chat, layoutIdsByPath, "layout/fragment_text_chat_0", R.layout.fragment_text_chat_waiting, "layout/fragment_text_chat_waiting_0", R.layout.fragment_token_confirmation, "layout/fragment_token_confirmation_0", R.layout.fragment_token_scan, "layout/fragment_token_scan_0");
        // The ten item_ layouts fill this call and the next, and end at the second pair of the one
        // after.
        put(R.layout.item_action_menu, layoutIdsByPath, "layout/item_action_menu_0", R.layout.item_contact, "layout/item_contact_0", R.layout.item_file_upload, "layout/item_file_upload_0", R.layout.item_icon_selector, "layout/item_icon_selector_0");
        put(R.layout.item_image_button, layoutIdsByPath, "layout/item_image_button_0", R.layout.item_lbs_filter_type, "layout/item_lbs_filter_type_0", R.layout.item_lbs_poi, "layout/item_lbs_poi_0", R.layout.item_menu_dialog, "layout/item_menu_dialog_0");
        // The 26 view_ layouts begin at the third pair of this call and fill the six calls that
        // follow.
        put(R.layout.item_view_page_overlay, layoutIdsByPath, "layout/item_view_page_overlay_0", R.layout.item_virtualbranch_button, "layout/item_virtualbranch_button_0", R.layout.view_accordion_product_page, "layout/view_accordion_product_page_0", R.layout.view_ae_radio_button, "layout/view_ae_radio_button_0");
        put(R.layout.view_card_page, layoutIdsByPath, "layout/view_card_page_0", R.layout.view_chart_legend, "layout/view_chart_legend_0", R.layout.view_chart_period, "layout/view_chart_period_0", R.layout.view_column_chart, "layout/view_column_chart_0");
        put(R.layout.view_contact_split, layoutIdsByPath, "layout/view_contact_split_0", R.layout.view_custom_keyboard, "layout/view_custom_keyboard_0", R.layout.view_floating_snackbar, "layout/view_floating_snackbar_0", R.layout.view_horizontal_column_chart, "layout/view_horizontal_column_chart_0");
        put(R.layout.view_horizontal_progress_chart, layoutIdsByPath, "layout/view_horizontal_progress_chart_0", R.layout.view_keyboard_input, "layout/view_keyboard_input_0", R.layout.view_lbs_details, "layout/view_lbs_details_0", R.layout.view_lbs_filter_group, "layout/view_lbs_filter_group_0");
        put(R.layout.view_lbs_search, layoutIdsByPath, "layout/view_lbs_search_0", R.layout.view_line_chart, "layout/view_line_chart_0", R.layout.view_page_view, "layout/view_page_view_0", R.layout.view_product_page, "layout/view_product_page_0");
        put(R.layout.view_progress_card_cvv, layoutIdsByPath, "layout/view_progress_card_cvv_0", R.layout.view_progress_card_expiration_date, "layout/view_progress_card_expiration_date_0", R.layout.view_progress_card_number, "layout/view_progress_card_number_0", R.layout.view_progress_pin, "layout/view_progress_pin_0");
        put(R.layout.view_radio_button, layoutIdsByPath, "layout/view_radio_button_0", R.layout.view_segment, "layout/view_segment_0", R.layout.view_semi_circle_progress_chart, "layout/view_semi_circle_progress_chart_0", R.layout.view_snackbar, "layout/view_snackbar_0");
        // The nine viewholder_ layouts fill this call and the next, and the ninth is added
        // directly below.
        put(R.layout.viewholder_chat_message_received, layoutIdsByPath, "layout/viewholder_chat_message_received_0", R.layout.viewholder_chat_message_sent, "layout/viewholder_chat_message_sent_0", R.layout.viewholder_contact, "layout/viewholder_contact_0", R.layout.viewholder_contact_add, "layout/viewholder_contact_add_0");
        // This is the 39th call, so after it the map holds 39 × 4 = 156 entries, one short of the
        // capacity passed to the constructor.
        put(R.layout.viewholder_contact_header, layoutIdsByPath, "layout/viewholder_contact_header_0", R.layout.viewholder_exchange_currency, "layout/viewholder_exchange_currency_0", R.layout.viewholder_promo_message, "layout/viewholder_promo_message_0", R.layout.viewholder_promo_message_large, "layout/viewholder_promo_message_large_0");
        // The 157th pair goes in with a direct put because the helper takes exactly four pairs.
        // Here the key comes first and the id second, which is the order the helper uses
        // internally.
        layoutIdsByPath.put("layout/viewholder_promo_placeholder_0", R.layout.viewholder_promo_placeholder);
    }

    /** Puts four layouts, each as its id followed by its tag; the map follows the first id. */
    private static void put(int id1, HashMap<String, Integer> map, String tag1, int id2, String tag2, int id3, String tag3, int id4, String tag4) {
        // A null map throws NullPointerException here before anything is stored; the static block
        // only ever passes layoutIdsByPath.
        map.put(tag1, id1);
        // Puts run in argument order, so if a tag repeats within one call, the later id replaces
        // the earlier one. The previous value returned by put is dropped.
        map.put(tag2, id2);
        map.put(tag3, id3);
        // Each int id is autoboxed to Integer for the map's value type, so a lookup returns an
        // Integer that can be null.
        map.put(tag4, id4);
    }
}
