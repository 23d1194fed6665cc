// Stand-in for the Flutter engine: no Dart VM, only a messenger and the plugins attached to it.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger

class FlutterEngine {
    val dartExecutor = DartExecutor()
    val plugins = PluginRegistry(dartExecutor.binaryMessenger)

    fun destroy() = plugins.removeAll()
}

class DartExecutor {
    val binaryMessenger = BinaryMessenger()
}

class PluginRegistry(messenger: BinaryMessenger) {
    private val binding = FlutterPlugin.FlutterPluginBinding(messenger)
    private val plugins = mutableListOf<FlutterPlugin>()

    fun add(plugin: FlutterPlugin) {
        plugins.add(plugin)
        plugin.onAttachedToEngine(binding)
    }

    fun removeAll() {
        plugins.forEach { it.onDetachedFromEngine(binding) }
        plugins.clear()
    }
}
