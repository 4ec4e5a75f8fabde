// Stand-in for React Native's native module types (the host's bridge): JavaScript reaches a module
// by its getName, and the host calls invalidate when it tears down.
package com.facebook.react.bridge

interface NativeModule {
  fun getName(): String

  fun invalidate()
}

abstract class ReactContextBaseJavaModule(val reactApplicationContext: ReactApplicationContext) : NativeModule {
  open fun getConstants(): Map<String, Any>? = null

  override fun invalidate() {}
}

/** Marks a method that JavaScript may call. */
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod
