/*
 * A factory whose get builds a new instance through create on every call.
 */
package app.di.factory

import app.di.context.CoroutineContexts
import org.koin.core.definition.BeanDefinition

class FactoryDefinition(beanDefinition: BeanDefinition<Any>) :
    InstanceFactory<Any>(beanDefinition) {
    override fun get(context: CoroutineContexts) = create(context)
}
