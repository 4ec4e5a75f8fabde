/*
 * Bridges Google sign-in through Credential Manager to JavaScript: signIn resolves a Google ID
 * token string requested with a fresh nonce, signOut clears stored credential state, and randomId
 * returns random hex. Both suspend calls run in one main-thread coroutine scope that invalidate
 * cancels, and the busy flag lets only one sign-in run at a time.
 */
package com.vellatec.launcher

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class GoogleAccountModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  /**
   * SupervisorJob keeps one failed launch from cancelling the other coroutines in the scope, and
   * Main runs each block on the main thread.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
  // Set while a sign-in request is in flight; further requests are rejected.
  @Volatile private var busy = false
  override fun getName() = "VellatecGoogleAccount"

  @ReactMethod
  fun signIn(clientId: String, promise: Promise) {
    val activity = reactApplicationContext.currentActivity
    // Rejects before any request when no activity is in front, a sign-in is pending, or the client
    // id lacks the .apps.googleusercontent.com suffix.
    if (activity == null || busy || !clientId.endsWith(".apps.googleusercontent.com")) { promise.reject("LOGIN_UNAVAILABLE", "Login unavailable"); return }
    busy = true
    scope.launch {
      // The finally block clears busy on every outcome, so a rejected or cancelled sign-in never
      // blocks later ones.
      try {
        // 32 random bytes become 64 lowercase hex characters; masking with 255 turns a byte of -1
        // into 255, which prints as ff.
        val nonce = ByteArray(32).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it.toInt() and 255) }
        val option = GetSignInWithGoogleOption.Builder(clientId).setNonce(nonce).build()
        val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
        val response = CredentialManager.create(activity).getCredential(activity, request)
        // Anything other than a custom credential of the Google ID token type is rejected as
        // INVALID_IDENTITY.
        val credential = response.credential as? CustomCredential
        if (credential != null && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) promise.resolve(GoogleIdTokenCredential.createFrom(credential.data).idToken)
        else promise.reject("INVALID_IDENTITY", "Unexpected credential")
      } catch (_: GetCredentialCancellationException) { promise.reject("LOGIN_CANCELLED", "Login cancelled")
      } catch (_: Exception) { promise.reject("GOOGLE_LOGIN_FAILED", "Google login failed; check Android OAuth client and signing certificate")
      } finally { busy = false }
    }
  }

  @ReactMethod
  fun signOut(promise: Promise) {
    scope.launch {
      try { CredentialManager.create(reactApplicationContext).clearCredentialState(ClearCredentialStateRequest()); promise.resolve(null)
      } catch (_: Exception) { promise.reject("GOOGLE_LOGOUT_FAILED", "Could not clear account selection") }
    }
  }

  @ReactMethod
  fun randomId(promise: Promise) {
    // 16 random bytes, hex-encoded like the nonce, give a 32-character id.
    promise.resolve(ByteArray(16).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it.toInt() and 255) })
  }

  override fun invalidate() { scope.cancel(); super.invalidate() }
}
