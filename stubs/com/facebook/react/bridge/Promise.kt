// Stand-in for React Native's Promise (the host's bridge): how a module settles a JavaScript call.
package com.facebook.react.bridge

interface Promise {
  fun resolve(value: Any?)

  fun reject(code: String, message: String)

  fun reject(code: String, message: String, throwable: Throwable)
}
