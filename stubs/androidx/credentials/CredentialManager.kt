// Stand-in for Credential Manager (androidx.credentials), a sign-in service that is not on Maven
// Central. Its account sheet signs in the account that the device is given (`account`), with an
// unsigned ID token made from the request; with no account given, the sheet counts as dismissed.
package androidx.credentials

import android.content.Context
import android.os.Bundle
import androidx.credentials.exceptions.GetCredentialCancellationException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import org.json.JSONObject

class CredentialManager private constructor() {
  suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
    val email = account ?: throw GetCredentialCancellationException()
    val option = request.credentialOptions.filterIsInstance<GetSignInWithGoogleOption>().first()
    val claims = JSONObject(mapOf("aud" to option.serverClientId, "nonce" to option.nonce, "email" to email))
    val encoder = Base64.getUrlEncoder().withoutPadding()
    val token = encoder.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + encoder.encodeToString(claims.toString().toByteArray()) + "."
    val data = Bundle().apply { putString(GoogleIdTokenCredential.BUNDLE_KEY_ID_TOKEN, token) }
    return GetCredentialResponse(CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data))
  }

  suspend fun clearCredentialState(request: ClearCredentialStateRequest) {
    account = null
  }

  companion object {
    /** The account that the device's account sheet offers; null when it has none. */
    @Volatile var account: String? = null

    fun create(context: Context) = CredentialManager()
  }
}

abstract class CredentialOption

class GetCredentialRequest(val credentialOptions: List<CredentialOption>) {
  class Builder {
    private val options = mutableListOf<CredentialOption>()

    fun addCredentialOption(option: CredentialOption) = apply { options += option }

    fun build() = GetCredentialRequest(options)
  }
}

open class Credential(val type: String, val data: Bundle)

class CustomCredential(type: String, data: Bundle) : Credential(type, data)

class GetCredentialResponse(val credential: Credential)

class ClearCredentialStateRequest
