/*
 * Maps inflated data-binding layouts to their generated binding classes. getDataBinder turns a
 * layout resource id into a local index through layoutIds, checks the view's tag against the
 * expected "layout/<name>_0" string and builds the matching binding. getLayoutId and
 * convertBrIdToString delegate to the tables in LayoutIdMapping and BrIdMapping.
 * collectDependencies adds the base adapters mapper so layouts from that library can be resolved
 * as well. layoutIds is filled once in the static block, before any lookup can run.
 */
package hr.telleza.android.ae.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import app.databinding.elements.LinearAsyncBinding;
import app.databinding.elements.LinearGroupBinding;
import app.databinding.elements.LinearGroupViewModelBinding;
import app.databinding.elements.LinearSecondaryGroupBinding;
import app.databinding.elements.SpaceGroupBinding;
import app.databinding.elements.SpacePresenterBinding;
import app.databinding.elements.ConstraintGroupBinding;
import app.databinding.elements.HorizontalGroupBinding;
import app.databinding.elements.ValidatorGroupBinding;
import app.databinding.elements.VerticalGroupBinding;
import app.databinding.elements.UnknownPresenterBinding;

import binderlookup.BrIdMapping;
import binderlookup.LayoutIdMapping;

import java.util.ArrayList;
import java.util.List;

import stringutil.StringConcat;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the local indices 1 to 11 used by the switch.
     * SparseIntArray returns 0 for an absent key, and the lookups treat 0 as a layout this mapper
     * does not handle. The capacity of 11 matches the number of entries.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(11);

    static {
        // Each index put here needs a matching case in getDataBinder. If an index has no case, a
        // mapped layout falls through to the final null.
        layoutIds.put(R.layout.element_ae_group_async, 1);
        layoutIds.put(R.layout.element_ae_group_horizontal, 2);
        layoutIds.put(R.layout.element_ae_group_vertical, 3);
        layoutIds.put(R.layout.element_ae_unknown_vm, 4);
        layoutIds.put(R.layout.view_adaptive_broadcast_receiver, 5);
        layoutIds.put(R.layout.view_adaptive_group_async, 6);
        layoutIds.put(R.layout.view_adaptive_group_constraint, 7);
        layoutIds.put(R.layout.view_adaptive_group_horizontal, 8);
        layoutIds.put(R.layout.view_adaptive_group_validator, 9);
        layoutIds.put(R.layout.view_adaptive_group_vertical, 10);
        layoutIds.put(R.layout.view_adaptive_unknown, 11);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view, int layoutId) {
        // For a layout id that is not in the static block, get yields 0, so the method returns
        // null before it reads the tag.
        int localizedLayoutId = layoutIds.get(layoutId);
        final Object tag;
        if (localizedLayoutId > 0) {
            tag = view.getTag();
            // A mapped layout's root view must carry its tag. A null tag is treated as an error,
            // not as an unknown layout.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        } else {
            return null;
        }
        switch (localizedLayoutId) {
            case  1: {
                // Tags are compared with equals, so only the exact string ending in _0 matches. A
                // tag such as "layout/element_ae_group_async_1" raises IllegalArgumentException,
                // and the message includes the tag that was received.
                if ("layout/element_ae_group_async_0".equals(tag)) {
                    return new LinearGroupViewModelBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_group_async is invalid. Received: ", tag));
            }
            case  2: {
                if ("layout/element_ae_group_horizontal_0".equals(tag)) {
                    return new LinearGroupBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_group_horizontal is invalid. Received: ", tag));
            }
            case  3: {
                if ("layout/element_ae_group_vertical_0".equals(tag)) {
                    return new LinearSecondaryGroupBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_group_vertical is invalid. Received: ", tag));
            }
            case  4: {
                if ("layout/element_ae_unknown_vm_0".equals(tag)) {
                    return new SpaceGroupBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for element_ae_unknown_vm is invalid. Received: ", tag));
            }
            case  5: {
                if ("layout/view_adaptive_broadcast_receiver_0".equals(tag)) {
                    return new SpacePresenterBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_adaptive_broadcast_receiver is invalid. Received: ", tag));
            }
            case  6: {
                if ("layout/view_adaptive_group_async_0".equals(tag)) {
                    return new LinearAsyncBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_adaptive_group_async is invalid. Received: ", tag));
            }
            case  7: {
                if ("layout/view_adaptive_group_constraint_0".equals(tag)) {
                    return new ConstraintGroupBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_adaptive_group_constraint is invalid. Received: ", tag));
            }
            case  8: {
                if ("layout/view_adaptive_group_horizontal_0".equals(tag)) {
                    return new HorizontalGroupBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_adaptive_group_horizontal is invalid. Received: ", tag));
            }
            case  9: {
                if ("layout/view_adaptive_group_validator_0".equals(tag)) {
                    return new ValidatorGroupBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_adaptive_group_validator is invalid. Received: ", tag));
            }
            case  10: {
                if ("layout/view_adaptive_group_vertical_0".equals(tag)) {
                    return new VerticalGroupBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_adaptive_group_vertical is invalid. Received: ", tag));
            }
            case  11: {
                if ("layout/view_adaptive_unknown_0".equals(tag)) {
                    return new UnknownPresenterBinding(view, mBindingComponent);
                }
                throw new IllegalArgumentException(StringConcat.concatObject("The tag for view_adaptive_unknown is invalid. Received: ", tag));
            }
        }
        // Reached only if layoutIds holds an index that has no case in the switch.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views, int layoutId) {
        // A null or empty array gives null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For a mapped layout only views[0] is inspected, and a missing tag throws. Every path
        // that returns gives null, so no binding is built from a view array.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag maps to 0, the same value returned for a tag that LayoutIdMapping.nameToId
        // does not contain.
        if(tag == null) {
            return 0;
        }
        // Unboxing happens only after the null check, so an unknown tag cannot cause a
        // NullPointerException here.
        final Integer tmpVal = LayoutIdMapping.nameToId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        return BrIdMapping.idToName.get(localId);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The list holds a single entry, the base adapters mapper from the data binding library.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
