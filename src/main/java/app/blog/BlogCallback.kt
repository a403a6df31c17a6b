package app.blog

/** Screen that takes a suggestion word tapped in a BlogAdapter list as its search text. */
interface BlogCallback {
    fun onItemSelected(text: String)
}
