/*
 * Lists the launchable apps of the current profile and opens them for the JavaScript side.
 * listApps runs on one worker thread: it queries launcher activities, drops this app and disabled
 * or unexported entries, keeps one entry per package, and returns the entries sorted by label with
 * a PNG icon as a data URI. openApp starts an app on the UI queue thread, and invalidate stops the
 * worker.
 */
package com.vellatec.launcher

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors

class InstalledAppsModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  private val worker = Executors.newSingleThreadExecutor()

  override fun getName(): String = "VellatecInstalledApps"

  override fun getConstants(): Map<String, Any> = mapOf(
    // First entry of the configuration's locale list (Android 7+).
    "localeIdentifier" to context.resources.configuration.locales[0].toLanguageTag()
  )

  @ReactMethod
  fun listApps(promise: Promise) {
    worker.execute {
      try {
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val result = Arguments.createArray()
        // distinctBy keeps the first activity the query returns for each package. Sorting on the
        // lowercased label makes the order ignore case.
        @Suppress("DEPRECATION")
        packageManager.queryIntentActivities(intent, 0)
          .filter { it.activityInfo.packageName != context.packageName && it.activityInfo.exported && it.activityInfo.enabled }
          .distinctBy { it.activityInfo.packageName }
          .sortedBy { it.loadLabel(packageManager).toString().lowercase() }
          .forEach { app ->
            result.pushMap(Arguments.createMap().apply {
              putString("packageName", app.activityInfo.packageName)
              putString("activityName", app.activityInfo.name)
              putString("name", app.loadLabel(packageManager).toString())
              try {
                val drawable = app.loadIcon(packageManager)
                // Every icon is scaled into a fixed 64 by 64 bitmap whatever its own size. If any
                // step throws, the map is pushed without iconUri.
                val iconBitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(iconBitmap)
                drawable.setBounds(0, 0, 64, 64)
                drawable.draw(canvas)
                val bytes = ByteArrayOutputStream()
                iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
                putString("iconUri", "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                iconBitmap.recycle()
              } catch (_: Exception) {}
            })
          }
        promise.resolve(result)
      } catch (error: Exception) {
        promise.reject("APP_LIST_UNAVAILABLE", "Unable to list launchable apps in this profile", error)
      }
    }
  }

  @ReactMethod
  fun openApp(packageName: String, activityName: String?, promise: Promise) {
    context.runOnUiQueueThread {
      try {
        // A non-blank activityName targets that exact component. Otherwise the package's own
        // launch intent is used, and that can be null when the package has none.
        val intent = if (!activityName.isNullOrBlank()) {
          Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(ComponentName(packageName, activityName))
        } else context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) promise.reject("APP_NOT_AVAILABLE", "App is no longer installed in this profile")
        else {
          // NEW_TASK is needed because the start comes from an application context rather than an
          // activity.
          context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
          promise.resolve(null)
        }
      } catch (error: Exception) { promise.reject("APP_NOT_AVAILABLE", "App cannot be opened in this profile", error) }
    }
  }

  /**
   * shutdownNow stops the worker thread and discards any listApps calls still queued.
   */
  override fun invalidate() { worker.shutdownNow(); super.invalidate() }
}
