/*
 * Stand-in for part of androidx.recyclerview:recyclerview-selection (not served by the registry): the members the app
 * calls, with the library's public names. The tracker keeps a set of selected keys, asks its predicate before each
 * change, tells its observers and rebinds the changed rows; a tap on a row toggles that row's key.
 */
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/** Keeps the selection of a RecyclerView's items, identified by keys of type K. */
public abstract class SelectionTracker<K> {

    /** The payload with which a row is rebound when only its selected state changed. */
    public static final String SELECTION_CHANGED_MARKER = "Selection-Changed";

    public abstract boolean hasSelection();

    @NonNull
    public abstract Selection<K> getSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean select(@NonNull K key);

    public abstract boolean deselect(@NonNull K key);

    public abstract boolean setItemsSelected(@NonNull Iterable<K> keys, boolean selected);

    public abstract boolean clearSelection();

    public abstract void addObserver(@NonNull SelectionObserver<K> observer);

    /** Told of every change of the selection. */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(@NonNull K key, boolean selected) {}

        public void onSelectionChanged() {}
    }

    /** Decides which keys may be selected and how many. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    /** Builds a tracker for one RecyclerView and installs its tap handling on it. */
    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = new SelectionPredicate<K>() {
            @Override public boolean canSetStateForKey(@NonNull K key, boolean nextState) { return true; }
            @Override public boolean canSetStateAtPosition(int position, boolean nextState) { return true; }
            @Override public boolean canSelectMultiple() { return true; }
        };

        public Builder(@NonNull String selectionId, @NonNull RecyclerView recyclerView,
                @NonNull ItemKeyProvider<K> keyProvider, @NonNull ItemDetailsLookup<K> detailsLookup,
                @NonNull StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        @NonNull
        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        @NonNull
        public SelectionTracker<K> build() {
            final DefaultTracker<K> tracker = new DefaultTracker<>(recyclerView, keyProvider, predicate);
            final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(@NonNull MotionEvent e) {
                            ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                            if (details == null || details.getSelectionKey() == null) return false;
                            K key = details.getSelectionKey();
                            return tracker.isSelected(key) ? tracker.deselect(key) : tracker.select(key);
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    detector.onTouchEvent(e);
                    return false;
                }
            });
            return tracker;
        }
    }

    private static final class DefaultTracker<K> extends SelectionTracker<K> {
        private final Selection<K> selection = new Selection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final SelectionPredicate<K> predicate;

        DefaultTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider, SelectionPredicate<K> predicate) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.predicate = predicate;
        }

        @Override public boolean hasSelection() { return !selection.isEmpty(); }

        @NonNull @Override public Selection<K> getSelection() { return selection; }

        @Override public boolean isSelected(K key) { return selection.contains(key); }

        @Override public boolean select(@NonNull K key) { return setItemsSelected(java.util.Collections.singletonList(key), true); }

        @Override public boolean deselect(@NonNull K key) { return setItemsSelected(java.util.Collections.singletonList(key), false); }

        @Override
        public boolean setItemsSelected(@NonNull Iterable<K> keys, boolean selected) {
            boolean changed = false;
            for (K key : keys) {
                if (selection.contains(key) == selected || !predicate.canSetStateForKey(key, selected)) continue;
                if (selected && !predicate.canSelectMultiple() && !selection.isEmpty()) clearSelection();
                if (selected) selection.keys.add(key); else selection.keys.remove(key);
                changed = true;
                itemChanged(key, selected);
            }
            if (changed) for (SelectionObserver<K> o : new ArrayList<>(observers)) o.onSelectionChanged();
            return changed;
        }

        @Override
        public boolean clearSelection() {
            if (selection.isEmpty()) return false;
            for (K key : new ArrayList<>(selection.keys)) {
                selection.keys.remove(key);
                itemChanged(key, false);
            }
            for (SelectionObserver<K> o : new ArrayList<>(observers)) o.onSelectionChanged();
            return true;
        }

        @Override public void addObserver(@NonNull SelectionObserver<K> observer) { observers.add(observer); }

        private void itemChanged(K key, boolean selected) {
            for (SelectionObserver<K> o : new ArrayList<>(observers)) o.onItemStateChanged(key, selected);
            int position = keyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (position != RecyclerView.NO_POSITION && adapter != null) {
                adapter.notifyItemChanged(position, SELECTION_CHANGED_MARKER);
            }
        }
    }
}
