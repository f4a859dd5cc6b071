/*
 * Holds a title, a LinearLayout and a ConstraintLayout for a content section, plus a
 * CollapsibleDetailsGroup model slot for subclasses. The super call declares one local observed
 * field.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.groups.CollapsibleDetailsGroup;

public abstract class ContentSectionBinding extends ViewDataBinding {

    public ContentSectionBinding(Object bindingComponent,
                                 View root,
                                 AppCompatTextView title,
                                 LinearLayout container,
                                 ConstraintLayout parent) {
        super(bindingComponent, root, 1);
        this.title = title;
        // The parameter names and the fields differ: container is stored as content and parent as
        // container.
        this.content = container;
        this.container = parent;
    }

    public final LinearLayout content;

    public final ConstraintLayout container;

    public final AppCompatTextView title;

    public CollapsibleDetailsGroup mModel;
}
