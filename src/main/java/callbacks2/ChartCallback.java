package callbacks2;

import com.google.android.material.tabs.TabLayout;

/** Receives the tab selections of a binding's tab layout with the id of the layout's listener. */
public interface ChartCallback {
    void onTabSelected(TabLayout.Tab tab, int id);
}
