package binderlookup;

import dem2.droid.rs.erste.R;

import java.util.HashMap;

/**
 * Layout ids of the adaptive-engine data-binding layouts keyed by their root tag.
 */
public final class LayoutIdMapping {
    public static final HashMap<String, Integer> nameToId = new HashMap<>(11);

    static {
        nameToId.put("layout/element_ae_group_async_0", R.layout.element_ae_group_async);
        nameToId.put("layout/element_ae_group_horizontal_0", R.layout.element_ae_group_horizontal);
        nameToId.put("layout/element_ae_group_vertical_0", R.layout.element_ae_group_vertical);
        nameToId.put("layout/element_ae_unknown_vm_0", R.layout.element_ae_unknown_vm);
        nameToId.put("layout/view_adaptive_broadcast_receiver_0", R.layout.view_adaptive_broadcast_receiver);
        nameToId.put("layout/view_adaptive_group_async_0", R.layout.view_adaptive_group_async);
        nameToId.put("layout/view_adaptive_group_constraint_0", R.layout.view_adaptive_group_constraint);
        nameToId.put("layout/view_adaptive_group_horizontal_0", R.layout.view_adaptive_group_horizontal);
        nameToId.put("layout/view_adaptive_group_validator_0", R.layout.view_adaptive_group_validator);
        nameToId.put("layout/view_adaptive_group_vertical_0", R.layout.view_adaptive_group_vertical);
        nameToId.put("layout/view_adaptive_unknown_0", R.layout.view_adaptive_unknown);
    }

    private LayoutIdMapping() {
    }
}
