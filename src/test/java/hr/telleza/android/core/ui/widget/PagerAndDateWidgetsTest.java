package hr.telleza.android.core.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import hr.telleza.android.core.ui.widget.input.InputDateEditText;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerAndDateWidgetsTest {

    @Test
    public void indicatorTakesThePagersSelectedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        ViewPager2 pager = new ViewPager2(activity);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        CirclePageIndicator indicator = new CirclePageIndicator(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(pager);
        root.addView(indicator);
        activity.setContentView(root);
        indicator.setupWithViewPager(pager);

        pager.setCurrentItem(2, false);

        assertEquals(2, indicator.currentItem);
        assertEquals(2, indicator.restoredItem);
    }

    @Test
    public void dateFieldNamesTodayAndYesterdayAndFormatsOtherDates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        InputDateEditText field = new InputDateEditText(activity);

        field.setSelectedDate(new LocalDate());
        assertEquals("Today", field.getText().toString());
        field.setSelectedDate(new LocalDate().minusDays(1));
        assertEquals("Yesterday", field.getText().toString());
        field.setSelectedDate(new LocalDate(2024, 3, 7));
        assertEquals("07.03.2024", field.getText().toString());
    }
}
