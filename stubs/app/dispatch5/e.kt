// Stand-in for Firebase In-App Messaging's installation id result, as the app's code names it: the
// installation id (a) and its auth token result (b, whose token is a_4).
package app.dispatch5

class e(@JvmField val a: String?, @JvmField val b: TokenResult) {
    class TokenResult(@JvmField val a_4: String?)
}
