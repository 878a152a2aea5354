/*
 * Tracks whether the device's default network has internet access and publishes the result as a
 * Boolean through isConnected. The value is seeded from a synchronous snapshot at construction,
 * then updated by a default-network callback. unregister detaches that callback.
 */
package com.peltevo.android.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Network connectivity watcher exposing the current state as a StateFlow.
class NetworkMonitor(context: Context) {
    /**
     * Must be declared before _isConnected, whose initializer calls current(), which reads cm.
     */
    private val cm = context.getSystemService(ConnectivityManager::class.java)

    private val _isConnected = MutableStateFlow(current())
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()

    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Flips to true the instant a network becomes available.
        override fun onAvailable(network: Network) {
            _isConnected.value = true
        }

        override fun onLost(network: Network) {
            _isConnected.value = current()
        }

        override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
            // Only validation is checked here, so a default network that loses validation reports
            // false.
            _isConnected.value = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
    }

    init {
        try {
            cm.registerDefaultNetworkCallback(callback)
        } catch (e: Throwable) {
            // Registration failure leaves the value as the current snapshot
        }
    }

    fun unregister() {
        try {
            cm.unregisterNetworkCallback(callback)
        } catch (e: Throwable) {}
    }

    /**
     * Requires both INTERNET and VALIDATED on the active network. No active network, or no
     * capabilities for it, gives false.
     */
    private fun current(): Boolean {
        val active = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(active) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
