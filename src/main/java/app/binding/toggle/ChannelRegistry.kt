/*
 * Keeps one EventBusChannel per name in a concurrent map, creating each on first request; three
 * accessors fetch fixed names.
 */
package app.binding.toggle

import hr.telleza.android.ae.core.architecture.EventBusChannel
import java.util.concurrent.ConcurrentHashMap

class ChannelRegistry {
    val channels = ConcurrentHashMap<String, EventBusChannel>(4)

    fun getOrCreate(name: String): EventBusChannel {
        var channel = channels[name]
        if (channel == null) {
            channel = EventBusChannel(name)
            // When two threads race, putIfAbsent keeps the first stored channel, so every caller
            // gets the same instance.
            channel = channels.putIfAbsent(name, channel) ?: channel
        }
        return channel
    }

    fun getMain() = getOrCreate("MAIN")

    fun getScreenLifecycle() = getOrCreate("SCREEN_LIFECYCLE")

    fun getSet() = getOrCreate("SET")
}
