package network;

import dem2.droid.rs.erste.R;

import java.util.HashMap;

/**
 * Layout ids of the app module's data-binding layouts keyed by their root tag.
 */
public final class LayoutIdRegistry {
    public static final HashMap<String, Integer> layoutNameToId = new HashMap<>(9);

    static {
        layoutNameToId.put("layout/activity_prelogin_0", R.layout.activity_prelogin);
        layoutNameToId.put("layout/dialog_activation_picker_0", R.layout.dialog_activation_picker);
        layoutNameToId.put("layout/element_ae_notification_0", R.layout.element_ae_notification);
        layoutNameToId.put("layout/element_ae_toolbar_0", R.layout.element_ae_toolbar);
        layoutNameToId.put("layout/element_erste_product_swipe_view_pager_0", R.layout.element_erste_product_swipe_view_pager);
        layoutNameToId.put("layout/erste_element_ae_list_0", R.layout.erste_element_ae_list);
        layoutNameToId.put("layout/fragment_activation_sms_0", R.layout.fragment_activation_sms);
        layoutNameToId.put("layout/fragment_enrolment_id_0", R.layout.fragment_enrolment_id);
        layoutNameToId.put("layout/view_erste_product_page_0", R.layout.view_erste_product_page);
    }

    private LayoutIdRegistry() {
    }
}
