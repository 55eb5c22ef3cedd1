/*
 * A closed set of sign-in outcomes as singletons, so a when over them can be exhaustive.
 * AccountRepository.authorize returns them.
 */
package auth

// The server's answer to a sign-in.
sealed class AuthState {
    object Success : AuthState()
    object Blocked : AuthState()
    object InvalidLogin : AuthState()
    object InvalidDns : AuthState()
    object Expired : AuthState()
    object Restricted : AuthState()
    object NetworkError : AuthState()
    object ServerError : AuthState()
}
