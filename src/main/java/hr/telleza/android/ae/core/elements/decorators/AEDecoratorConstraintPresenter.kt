/*
 * Decorator presenter for AEDecoratorConstraint models that adds nothing to AEDecoratorPresenter.
 */
package hr.telleza.android.ae.core.elements.decorators

import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint

class AEDecoratorConstraintPresenter<MODEL : AEDecoratorConstraint> :
    AEDecoratorPresenter<MODEL>()
