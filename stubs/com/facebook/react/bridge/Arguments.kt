// Stand-in for React Native's bridge arrays and maps (JNI code in the host), as plain lists and maps.
package com.facebook.react.bridge

class WritableArray : ArrayList<Any?>() {
  fun pushMap(map: WritableMap?) {
    add(map)
  }
}

class WritableMap : LinkedHashMap<String, Any?>() {
  fun putString(key: String, value: String?) {
    put(key, value)
  }
}

object Arguments {
  @JvmStatic fun createArray() = WritableArray()

  @JvmStatic fun createMap() = WritableMap()
}
