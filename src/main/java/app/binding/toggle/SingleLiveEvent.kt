package app.binding.toggle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.adaptive.Screen
import java.util.concurrent.CopyOnWriteArraySet

class SingleLiveEvent : MutableLiveData<Any?> {
    val wrappers = CopyOnWriteArraySet<SingleShotObserver>()

    constructor() : super()
    constructor(initialValue:Any?) : super(initialValue)

    override fun observe(owner:LifecycleOwner, observer: Observer<in Any?>) {
        val wrapper = SingleShotObserver(observer)
        wrappers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun o(observer: Observer<in Any?>) {
        wrappers.remove(observer)
        super.o(observer)
    }

    /**
     * Arms every wrapper before setting the value, so each observer gets this value once; values
     * delivered without a preceding r, such as on re-subscription, are dropped.
     */
    override fun r(value:Any?) {
        wrappers.forEach { it.fired.set(true) }
        super.r(value)
    }

    /**
     * Bound to the view lifecycle, so observation stops when the view is destroyed.
     */
    fun observeScreen(screen: Screen, onChanged: (Any?) -> Unit) {
        val adapter = ObserverAdapter<Any?>(onChanged, 0)
        observe(screen.getViewLifecycleOwner(), adapter)
    }
}
