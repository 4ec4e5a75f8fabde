package com.vellatec.launcher

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host's side of a JavaScript call: records how the module settled it. */
class RecordingPromise : Promise {
  private val done = CountDownLatch(1)
  @Volatile var value: Any? = null
  @Volatile var code: String? = null
  @Volatile var message: String? = null
  val settled get() = done.count == 0L

  override fun resolve(value: Any?) { this.value = value; done.countDown() }

  override fun reject(code: String, message: String) { this.code = code; this.message = message; done.countDown() }

  override fun reject(code: String, message: String, throwable: Throwable) = reject(code, message)

  /** Runs what was posted to the main thread, then waits for the module's worker. */
  fun settle(): RecordingPromise {
    shadowOf(Looper.getMainLooper()).idle()
    done.await(5, TimeUnit.SECONDS)
    return this
  }
}

/** The host's part: a started activity in the foreground, then the package's modules by their names. */
fun loadModules(context: ReactApplicationContext): Map<String, NativeModule> {
  context.currentActivity = Robolectric.buildActivity(Activity::class.java).setup().get()
  return InstalledAppsPackage().createNativeModules(context).associateBy { it.getName() }
}

/** Makes a call as JavaScript does and lets it settle. */
fun callModule(method: (Promise) -> Unit) = RecordingPromise().also(method).settle()

/** Installs a launcher activity on the Robolectric device. */
@Suppress("DEPRECATION")
fun installApp(packageName: String, activityName: String, label: String, exported: Boolean = true, enabled: Boolean = true) {
  val info = ResolveInfo().apply {
    nonLocalizedLabel = label
    activityInfo = ActivityInfo().also {
      it.packageName = packageName
      it.name = activityName
      it.exported = exported
      it.enabled = enabled
      it.applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
    }
  }
  val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
  val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
  packageManager.addResolveInfoForIntent(launcher, info)
  // The package's own launch intent asks for its launcher activities by package.
  packageManager.addResolveInfoForIntent(Intent(launcher).setPackage(packageName), info)
}
