package app.binding.toggle

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.adaptive.Screen
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

@Suppress("UNCHECKED_CAST")
class SingleLiveEvent<T> : MutableLiveData<T> {
    val wrappers = CopyOnWriteArraySet<SingleShotObserver>()
    private val wrapperFor = ConcurrentHashMap<Observer<*>, SingleShotObserver>()

    constructor() : super()
    constructor(initialValue:T) : super(initialValue)

    override fun observe(owner:LifecycleOwner, observer: Observer<in T>) {
        val wrapper = SingleShotObserver(observer as Observer<in Any?>)
        wrappers.add(wrapper)
        wrapperFor[observer] = wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrapperFor.remove(observer) ?: (observer as? SingleShotObserver)
        if (observer is SingleShotObserver) wrapperFor.values.remove(observer)
        wrappers.remove(wrapper)
        super.removeObserver((wrapper ?: observer) as Observer<in T>)
    }

    /**
     * Arms every wrapper before setting the value, so each observer gets this value once; values
     * delivered without a preceding setValue, such as on re-subscription, are dropped.
     */
    override fun setValue(value:T?) {
        wrappers.forEach { it.fired.set(true) }
        super.setValue(value)
    }

    /**
     * Bound to the view lifecycle, so observation stops when the view is destroyed.
     */
    fun observeScreen(screen: Screen, onChanged: (T) -> Unit) {
        observe(screen.getViewLifecycleOwner(), Observer<T> { onChanged(it) })
    }

    /**
     * Sets the value at once on the main thread; from any other thread it is posted to the main
     * thread.
     */
    fun emit(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }
}
