package com.vellatec.launcher

import androidx.credentials.CredentialManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Does the host's part on the given input and prints how each call settled (see README):
 * mvn -q test -Dtest=HostExample -Dapps=<package>:<label>,... -Dopen=<package>[/<activity>] -DclientId=<id> -Daccount=<email>
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
  @Test fun run() {
    System.getProperty("apps").orEmpty().split(",").filter { it.isNotEmpty() }.forEach {
      val (packageName, label) = it.split(":", limit = 2)
      installApp(packageName, "$packageName.MainActivity", label)
    }
    val application = RuntimeEnvironment.getApplication()
    val context = ReactApplicationContext(application)
    CredentialManager.account = System.getProperty("account")
    val modules = loadModules(context)
    val apps = modules["VellatecInstalledApps"] as InstalledAppsModule
    val account = modules["VellatecGoogleAccount"] as GoogleAccountModule
    println("VellatecInstalledApps.constants ${apps.getConstants()}")
    call("VellatecInstalledApps.listApps") { apps.listApps(it) }
    val open = System.getProperty("open").orEmpty().split("/", limit = 2)
    call("VellatecInstalledApps.openApp") { apps.openApp(open[0], open.getOrNull(1), it) }
    println("started ${shadowOf(application).nextStartedActivity ?: "none"}")
    call("VellatecGoogleAccount.signIn") { account.signIn(System.getProperty("clientId").orEmpty(), it) }
    call("VellatecGoogleAccount.randomId") { account.randomId(it) }
    call("VellatecGoogleAccount.signOut") { account.signOut(it) }
    apps.invalidate()
    println("VellatecInstalledApps.invalidate done")
    account.invalidate()
    println("VellatecGoogleAccount.invalidate done")
  }

  private fun call(name: String, method: (Promise) -> Unit) {
    val promise = callModule(method)
    val value = (promise.value as? List<*>)?.map { app -> (app as Map<*, *>).mapValues { (key, value) -> if (key == "iconUri") (value as String).take(40) else value } } ?: promise.value
    println(if (promise.code != null) "$name rejected ${promise.code}: ${promise.message}" else "$name resolved $value")
  }
}
