package oa

// Stands in for a Kotlin library internal class that the app names oa.d (only ever cast to,
// in app.main.LambdaDispatcher); it has no members.
class d
