package app.collections

/** Connection state of the app's Play Billing client, kept on SubscriptionManager. */
enum class BillingState {
    DISCONNECTED,
    CONNECTED
}
