package U9

// Stands in for a Kotlin standard library internal class that the app names U9.j_2 (only ever
// cast to, in app.functions.DispatchFunction); it has no members.
class j_2
