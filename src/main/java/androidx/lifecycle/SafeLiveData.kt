/*
 * Drops the replay of an already-set value to new observers: observe wraps each observer and
 * records the wrapper under the caller's observer, so removeObserver can unregister the wrapper
 * LiveData actually holds.
 */
package androidx.lifecycle

open class SafeLiveData<T> : MutableLiveData<T>() {

    private val wrappers = HashMap<Observer<in T>, PictorialObserver<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Above -1 means a value was already set, so the first dispatch to this wrapper is the
        // replay to skip.
        val wrapper = PictorialObserver<T>(observer, version > -1)
        wrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) {
            super.removeObserver(wrapper)
        } else {
            // Handles a wrapper passed in directly by dropping it from the map by identity.
            wrappers.values.removeAll { it === observer }
            super.removeObserver(observer)
        }
    }

    // Skips the first dispatch when a value was already set before observing
    class PictorialObserver<T>(
            private val realObserver: Observer<in T>,
            private var preventDispatch: Boolean = false
    ) : Observer<T> {
        override fun onChanged(t: T?) {
            if (preventDispatch) {
                preventDispatch = false
                return
            }
            realObserver.onChanged(t)
        }
    }
}
