// Stand-in for React Native's ReactApplicationContext (the host's bridge): the application context,
// the foreground activity that the host sets, and the host's UI queue on the main looper.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper

class ReactApplicationContext(base: Context) : ContextWrapper(base) {
  @Volatile var currentActivity: Activity? = null

  fun runOnUiQueueThread(runnable: Runnable) {
    Handler(Looper.getMainLooper()).post(runnable)
  }
}
