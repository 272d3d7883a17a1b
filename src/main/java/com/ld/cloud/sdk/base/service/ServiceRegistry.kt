/*
 * Maps an interface class to its implementation. Registering a class again replaces the entry, and
 * get throws RuntimeException for an unregistered class.
 */
package com.ld.cloud.sdk.base.service

object ServiceRegistry {
    private val services = mutableMapOf<Class<*>, Any>()

    fun <T> register(clazz: Class<T>, service: T) {
        services[clazz] = service as Any
    }

    fun <T> get(clazz: Class<T>): T {
        return services[clazz] as? T ?: throw RuntimeException("$clazz is not register")
    }
}
