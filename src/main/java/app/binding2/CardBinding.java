/*
 * Abstract binding that exposes a material card and its inner linear layout as final fields,
 * declaring zero observed local fields to the base.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class CardBinding extends ViewDataBinding {

    public final MaterialCardView card;
    public final LinearLayout content;

    public CardBinding(Object bindingComponent, View root, MaterialCardView card, LinearLayout content) {
        super(bindingComponent, root, 0);

        this.card = card;
        this.content = content;
    }
}
