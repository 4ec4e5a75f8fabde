// Stand-in for Google's ID token library (a sign-in service not on Maven Central): the Sign in with
// Google option and the ID token credential that Credential Manager's stand-in answers.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.CredentialOption

class GetSignInWithGoogleOption(val serverClientId: String, val nonce: String?) : CredentialOption() {
  class Builder(private val serverClientId: String) {
    private var nonce: String? = null

    fun setNonce(nonce: String?) = apply { this.nonce = nonce }

    fun build() = GetSignInWithGoogleOption(serverClientId, nonce)
  }
}

class GoogleIdTokenCredential(val idToken: String) {
  companion object {
    const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
    const val BUNDLE_KEY_ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN"

    fun createFrom(data: Bundle) = GoogleIdTokenCredential(data.getString(BUNDLE_KEY_ID_TOKEN)!!)
  }
}
