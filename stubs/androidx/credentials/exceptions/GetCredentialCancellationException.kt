// Stand-in for Credential Manager's exception (androidx.credentials): the user dismissed the sheet.
package androidx.credentials.exceptions

class GetCredentialCancellationException : Exception("The account sheet was dismissed")
