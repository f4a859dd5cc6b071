/*
 * Builds a ConstraintLayout group during populate from a model whose elements are constraint
 * decorators. It first creates one view per decorator element, adds it to the group and gives it a
 * generated id keyed by the element's constraintId. It then clones the container into a
 * ConstraintSet. Each child's constraint items become size, centring or edge connections, with
 * targets looked up in that id map. Any axis left without an explicit size falls back to stretch
 * or wrap, and every change is applied to the container in one step at the end.
 */
package hr.telleza.android.ae.core.elementsvm.groups

import app.adaptive.Screen
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.ViewDataBinding
import app.databinding.elements.ConstraintBindingBase
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.elementsvm.decorators.AEDecoratorConstraintView
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.AEGroupConstraint
import hr.telleza.services.ae.core.android.model.BottomConstraintType
import hr.telleza.services.ae.core.android.model.CenterXConstraintType
import hr.telleza.services.ae.core.android.model.CenterYConstraintType
import hr.telleza.services.ae.core.android.model.HeightConstraintType
import hr.telleza.services.ae.core.android.model.LeadingConstraintType
import hr.telleza.services.ae.core.android.model.TopConstraintType
import hr.telleza.services.ae.core.android.model.TrailingConstraintType
import hr.telleza.services.ae.core.android.model.WidthConstraintType
import logging.Logger
import app.hooks.AppHooks
import app.action.AppUtils

/**
 * Group view for constraint layouts, using the shared group view model and its own inflated
 * constraint binding.
 */
class AEGroupConstraintView<MODEL : AEGroupConstraint>(screen: Screen, model: MODEL) : AEGroupAbstractView<MODEL, AEGroupAbstractViewModel>(screen, model) {

    /**
     * Inflated when the view is constructed; its container is both the exposed viewGroup and the
     * layout that receives the ConstraintSet.
     */
    private val binding: ConstraintBindingBase = inflateBinding(R.layout.view_adaptive_group_constraint) as ConstraintBindingBase
    override val viewModel by viewModelAE<AEGroupAbstractViewModel>()


    override val viewGroup: ViewGroup
        get() = this.binding.container

    /**
     * Views are added to the group passed in, but constraints are cloned from and applied to
     * binding.container, so both must be the same layout.
     */
    override fun populate(viewGroup: ViewGroup) {
        (this.screen as AEScreenFragment<*, *>).factory
        val viewFactory = AppHooks.sharedInstance

        // Maps each model constraintId to its runtime view id; a duplicate constraintId keeps the
        // id of the later view.
        val idMap = hashMapOf<String, Int>()
        // Elements that are not AEDecoratorConstraint are skipped here and get no view.
        this.model.elements.filterIsInstance<AEDecoratorConstraint>().forEach {
            val decorator = viewFactory.createElementView(this.screen, it, null)
            children.add(decorator)
            viewGroup.addView(decorator.view)
            // Ids are set before the clone below, because ConstraintSet.clone requires every child
            // of the layout to have an id.
            decorator.view.id = View.generateViewId()
            idMap[it.constraintId] = decorator.view.id
            decorator.bind()
        }

        val constraintLayout = this.binding.container
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)
        children.forEach {
            // Throws ClassCastException if children holds any view that is not a constraint
            // decorator.
            it as AEDecoratorConstraintView<*, *>
            val constraint = it.model as AEDecoratorConstraint

            // getValue throws NoSuchElementException if this constraintId was never put in idMap.
            val id = idMap.getValue(constraint.constraintId)
            // -2 means no explicit size yet; a Width or Height item sets it to 0 so the fallback
            // below leaves that axis alone. The edge fields start at -1 and receive the target id
            // of each connected side.
            var wrapWidth = -2
            var wrapHeight = -2
            var top = -1
            var left = -1
            var bottom = -1
            var right = -1
            constraint.constraints.forEach { constraintItem ->
                val constraintValue = constraintItem.constraintValue?.toInt()
                val margin = constraintValue?.let { value -> AppUtils.dpToPx(value, it.view.context) }
                when (constraintItem.constraintType) {
                    is WidthConstraintType -> {
                        it.setConstraintSize(constraintSet, id, margin, true)
                        wrapWidth = 0
                    }
                    is HeightConstraintType -> {
                        it.setConstraintSize(constraintSet, id, margin, false)
                        wrapHeight = 0
                    }
                    is CenterXConstraintType -> it.setConstraintMargin(constraintSet, id, margin, true)
                    is CenterYConstraintType -> it.setConstraintMargin(constraintSet, id, margin, false)
                    else -> {
                        // A named target must already be in idMap or getValue throws; an item with
                        // no name anchors to the parent.
                        val targetId = constraintItem.constraintId?.let { newId -> idMap.getValue(newId) } ?: ConstraintSet.PARENT_ID
                        // Example: a Leading item naming sibling B, with no valueType, connects
                        // this START to B's END so it sits after B; the same item with no name
                        // connects START to the parent's START.
                        val sourceType = it.getConstraintId(constraintItem.constraintType)
                        // Without an explicit target side, a sibling target is anchored on its opposite side
                        val targetType = constraintItem.valueType?.let { type -> it.getConstraintId(type) }
                            ?: if (constraintItem.constraintId == null) it.getConstraintId(constraintItem.constraintType) else when (constraintItem.constraintType) {
                                is LeadingConstraintType -> ConstraintSet.END
                                is TrailingConstraintType -> ConstraintSet.START
                                is TopConstraintType -> ConstraintSet.BOTTOM
                                is BottomConstraintType -> ConstraintSet.TOP
                                else -> ConstraintSet.UNSET
                            }
                        when {
                            (sourceType == ConstraintSet.START || sourceType == ConstraintSet.END)
                                    && (targetType == ConstraintSet.TOP || targetType == ConstraintSet.BOTTOM) -> {
                                // A horizontal source with a vertical target, or the reverse
                                // below, is only logged and no connection is made.
                                Logger.warn("Target constraint must be either LEADING or TRAILING!")
                            }
                            sourceType != ConstraintSet.START && sourceType != ConstraintSet.END
                                    && (targetType == ConstraintSet.START || targetType == ConstraintSet.END) -> {
                                Logger.warn("Target constraint must be either TOP or BOTTOM!")
                            }
                            else -> {
                                // With a margin, the five-argument connect applies it; otherwise
                                // the connection is made without one.
                                margin?.let { valueMargin ->
                                    constraintSet.connect(id, sourceType, targetId, targetType, valueMargin)
                                } ?: run {
                                    constraintSet.connect(id, sourceType, targetId, targetType)
                                }
                            }
                        }
                        // Records the target id per side for the size fallback; other source types
                        // record nothing.
                        when (sourceType) {
                            ConstraintSet.START -> left = targetId
                            ConstraintSet.TOP -> top = targetId
                            ConstraintSet.END -> right = targetId
                            ConstraintSet.BOTTOM -> bottom = targetId
                        }
                    }
                }
            }
            // Without an explicit size, stretch only when anchored to a sibling view
            if (wrapWidth == -2) {
                // PARENT_ID is 0 and generated view ids are positive, so only sibling targets
                // count. Example: START to sibling id 12 gives left 12 and MATCH_CONSTRAINT width;
                // START to the parent gives left 0 and WRAP_CONTENT.
                if (right > 0 || left > 0) constraintSet.getConstraint(id).layout.mWidth = ConstraintSet.MATCH_CONSTRAINT
                else constraintSet.getConstraint(id).layout.mWidth = ConstraintSet.WRAP_CONTENT
            }
            if (wrapHeight == -2) {
                if (bottom > 0 || top > 0) constraintSet.getConstraint(id).layout.mHeight = ConstraintSet.MATCH_CONSTRAINT
                else constraintSet.getConstraint(id).layout.mHeight = ConstraintSet.WRAP_CONTENT
            }
        }
        // Applied once after every child is processed, so all connections and sizes reach the
        // layout together.
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Exposes the group view model resolved by viewModelAE.
     */
    fun getContract() = viewModel
    override fun getBinding(): ViewDataBinding = this.binding
}
