package ua

// Stands in for a kotlinx.coroutines internal class that the app names D0_2 (only ever cast
// to, in app.subscription.CallbackDispatcher); it has no members.
class D0_2
