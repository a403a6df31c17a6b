/*
 * Mutable holder with no equality override, so two drafts are equal only when they are the same
 * instance.
 */
package app.content2

class BlogDraft {
    @JvmField var title: String = ""
    var subtitle: String = ""
    var link: String? = ""
    var isSelected: Boolean = false
    var items: List<Any> = ArrayList()
    var selectedItems: ArrayList<Any> = ArrayList<Any>()
    var isEnabled: Boolean = false
    @JvmField var count: Int = 0
}
