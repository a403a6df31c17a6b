/*
 * Turns subject definitions stored as a JSON array in NewDesign.prefs into GenContent groups and
 * binds them to list holders. getSubjectList reads the array for a store key and fills each
 * subject's items from ThemeCache. It selects them by explicit ids, by a regular expression over
 * tags, or through WallpaperUtils tag filtering. It then hands them to parseSubject, which copies
 * the JSON metadata into a GenContent. bindSubject later puts one GenContent onto a GroupHolder,
 * choosing the grid adapter from the subject's type. selectByIds and selectByContent both return a
 * shuffled sample, so repeated loads can show different items.
 */
package app.main

import adapters.GroupHolder
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content2.Blog
import app.content2.GenContent
import app.contentsync.ThemeCache
import app.design.ActionClickListener
import app.util.DisplayUtils
import app.feed.adapters.PosterAdapter
import app.feed.adapters.ThemeListAdapter
import app.feed.adapters.ThemeListAdapter3
import coil.Coil
import app.image.ImageRequestBuilder
import com.renbera.miuithemes.NewDesign
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SubjectParser {

    /**
     * The caller supplies the already selected items; this method only reads metadata from
     * subjectJson and appends the new GenContent to subjectList. The JSON key themes is stored as
     * themeDevice, which bindSubject later passes to ThemeListAdapter3.
     */
    @JvmStatic
    fun parseSubject(
        subjectList: ArrayList<GenContent>,
        subjectJson: JSONObject,
        contentArray: ArrayList<Blog>
    ) {
        // 1. Extract metadata
        val title = subjectJson.optString("title")
        val subtitle = subjectJson.optString("subTitle")
        val color = subjectJson.optString("color")
        val bg = subjectJson.optString("imageBackground")
        val uniqueContent = subjectJson.optString("uniqueContent")
        val tags = subjectJson.optString("tags")
        val category = subjectJson.optString("category")
        // optInt yields 0 when id is missing or not numeric.
        val id = subjectJson.optInt("id")
        val type = subjectJson.optString("type")
        val themes = subjectJson.optString("themes")

        // 2. Build the subject
        val groupSubject = GenContent(
            id = id,
            title = title,
            subTitle = subtitle,
            contentArray = contentArray,
            color = color,
            imageBackground = bg,
            uniqueContent = uniqueContent,
            tags = tags,
            category = category,
            type = type,
            themeDevice = themes
        )

        // 3. Add to list
        subjectList.add(groupSubject)
    }

    /**
     * Expects subject.color to be empty or a value Color.parseColor accepts; a non-empty value it
     * cannot parse throws IllegalArgumentException out of this method.
     */
    @JvmStatic
    fun bindSubject(holder: GroupHolder, subject: GenContent) {
        val subTitleView = holder.subtitleText
        val color = subject.color
        @Suppress("UNCHECKED_CAST")
        val content = subject.contentArray as List<Blog>
        holder.titleText.text = subject.title
        val subTitle = subject.subTitle
        // An empty subtitle is hidden with GONE so it takes no space, and its text is cleared so
        // nothing from an earlier bind of this holder remains.
        if (subTitle.length > 0) {
            subTitleView.text = subTitle
            subTitleView.visibility = View.VISIBLE
        } else {
            subTitleView.text = ""
            subTitleView.visibility = View.GONE
        }

        // Load the background image into the header
        val backgroundImage = holder.iconView
        val imageBackground = subject.imageBackground
        // The request targets the icon view and is enqueued on Coil's shared loader, so the image
        // arrives asynchronously after this method has returned.
        val imageLoader = Coil.imageLoader(backgroundImage.context)
        val request = ImageRequestBuilder(backgroundImage.context)
        request.data = imageBackground
        request.target(backgroundImage)
        imageLoader.enqueue(request.build())

        val colorView = holder.dividerView
        // Setting the tint list to null when no colour is given removes any tint left by an
        // earlier bind.
        if (color.length > 0) {
            colorView.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
        } else {
            colorView.backgroundTintList = null
        }

        val recyclerView = holder.itemsList
        val layoutContext = recyclerView.context
        val spanCount = DisplayUtils.getSpanCount(recyclerView.context, 3, true)
        // A new GridLayoutManager is installed on every bind. Below, only wallpaper and liteThemes
        // get dedicated adapters; any other type, including the device theme subjects, uses
        // ThemeListAdapter3 with the subject's themeDevice, and every adapter receives 6.
        recyclerView.layoutManager = GridLayoutManager(layoutContext, spanCount)

        // Pick the adapter by the subject's content type
        val adapter: RecyclerView.Adapter<*> = when (subject.type) {
            "wallpaper" -> PosterAdapter(6, recyclerView.context, content)
            "liteThemes" -> ThemeListAdapter(recyclerView.context, content, ThemeListAdapter.SHOW_TYPE_TRIPLE, 6)
            else -> ThemeListAdapter3(recyclerView.context, content, subject.themeDevice, 6)
        }
        recyclerView.adapter = adapter

        val actionView = holder.actionText
        // The listener receives the bound subject itself, so the action applies to this
        // GenContent.
        actionView.setOnClickListener(ActionClickListener(20, actionView, subject))
    }

    /**
     * Only JSONException is handled; it is logged, and the subjects parsed before the failing
     * entry are still returned. An entry whose type is neither wallpaper nor liteThemes and whose
     * themes is not samsung, xiaomi or oppo produces no subject.
     */
    @JvmStatic
    fun getSubjectList(context: Context, storeType: String): ArrayList<GenContent> {

        // A null prefs object and a missing key both fall back to an empty JSON array, which gives
        // an empty result.
        val reponse = NewDesign.prefs?.getString(storeType, "[]") ?: "[]"

        val genContentList = ArrayList<GenContent>()

        Log.d("uniqueCategoriesGet", "fragmentThemes -> $reponse")
        try {

            val list = JSONArray(reponse)
            val listSize = list.length()
            for (c in 0 until listSize) {
                // A non-object element makes getJSONObject throw JSONException, which ends the
                // whole loop in the catch.
                val subjectJson = list.getJSONObject(c)
                val type = subjectJson.optString("type")
                val themes = subjectJson.optString("themes")
                val uniqueContent = subjectJson.optString("uniqueContent")
                val tags = subjectJson.optString("tags")
                // Used as the cap for selectByIds and for the tag matches in the theme branches.
                val limit = 6 // limit by 6
                // Type wins over themes: these two types pick from the wallpaper or lite theme
                // cache and then skip the themes switch through continue.
                if (type == "wallpaper" || type == "liteThemes") {

                    val selectedContent: List<Blog> = when (type) {
                        "liteThemes" -> ThemeCache.getLiteThemes(context)
                        else -> ThemeCache.getWallpapers(context)
                    }

                    val contentArray = ArrayList<Blog>()
                    // For these two types uniqueContent is a list of ids, whereas in the device
                    // theme branches it is a regular expression.
                    if (uniqueContent.isNotEmpty()) {
                        // Ids come separated by "|"; entries that are not numbers are skipped
                        val selectedContentIds = uniqueContent.split("|")

                        // Example: "12|abc|40" yields the ids 12 and 40.
                        val selectedContentIdsLong = ArrayList<Long>()
                        selectedContentIds.forEach {
                            val sl = it.toLongOrNull()
                            sl?.let { selectedContentIdsLong.add(sl) }
                        }
                        // Returns at most limit (6) of these items, sampled from no more than 60
                        // matches.
                        val selected = selectByIds(selectedContent, selectedContentIdsLong, limit = limit)

                        contentArray.addAll(selected)
                    } else {
                        // Tags split on single spaces, so "" becomes one empty keyword. This
                        // branch caps at 9 matches, while the theme branches cap at 6.
                        val selected = WallpaperUtils.filterWallpapers(
                            array = selectedContent,
                            tags = tags.split(" "),
                            limit = 9
                        )

                        contentArray.addAll(selected)

                    }

                    // parseSubject reads the metadata again from the same subjectJson, so only the
                    // selected items are passed along.
                    parseSubject(
                        subjectList = genContentList,
                        subjectJson = subjectJson,
                        contentArray = contentArray
                    )
                    continue
                }

                // The three branches differ only in the ThemeCache list they read from.
                when (themes) {
                    "samsung" -> {
                        val selectedContent: List<Blog> = ThemeCache.getSamsungThemes(context)

                        val contentArray = ArrayList<Blog>()
                        if (uniqueContent.isNotEmpty()) {
                            // Here uniqueContent is matched as a pattern against tags, and
                            // selectByContent applies its own cap of 6 instead of limit.
                            contentArray.addAll(selectByContent(uniqueContent, selectedContent))
                        } else {
                            contentArray.addAll(
                                WallpaperUtils.filterWallpapers(
                                    array = selectedContent,
                                    tags = tags.split(" "),
                                    limit = limit
                                )
                            )
                        }

                        parseSubject(
                            subjectList = genContentList,
                            subjectJson = subjectJson,
                            contentArray = contentArray
                        )
                    }

                    "xiaomi" -> {
                        val selectedContent: List<Blog> = ThemeCache.getMiuiThemes(context)

                        val contentArray = ArrayList<Blog>()
                        if (uniqueContent.isNotEmpty()) {
                            contentArray.addAll(selectByContent(uniqueContent, selectedContent))
                        } else {
                            contentArray.addAll(
                                WallpaperUtils.filterWallpapers(
                                    array = selectedContent,
                                    tags = tags.split(" "),
                                    limit = limit
                                )
                            )
                        }

                        parseSubject(
                            subjectList = genContentList,
                            subjectJson = subjectJson,
                            contentArray = contentArray
                        )
                    }

                    "oppo" -> {
                        val selectedContent: List<Blog> = ThemeCache.getOppoThemes(context)

                        val contentArray = ArrayList<Blog>()
                        if (uniqueContent.isNotEmpty()) {
                            contentArray.addAll(selectByContent(uniqueContent, selectedContent))
                        } else {
                            contentArray.addAll(
                                WallpaperUtils.filterWallpapers(
                                    array = selectedContent,
                                    tags = tags.split(" "),
                                    limit = limit
                                )
                            )
                        }
                        parseSubject(
                            subjectList = genContentList,
                            subjectJson = subjectJson,
                            contentArray = contentArray
                        )
                    }
                }
            }

        } catch (e: JSONException) {
            // Entries already added to genContentList before the failure remain and are returned
            // below.
            Log.e("parsingUniqueList", "Error -> ${e.message}")
        }

        return genContentList
    }

    /**
     * uniqueContent is compiled as a regular expression, so an invalid pattern throws
     * PatternSyntaxException out of this method. A match anywhere in an item's tags is enough to
     * select it.
     */
    @JvmStatic
    fun selectByContent(uniqueContent: String, allWallpapers: List<Blog>): ArrayList<Blog> {

        val regex = Regex(uniqueContent)

        // 1. Keep matching items, at most 60
        val match = allWallpapers.asSequence()
            .filter { regex.containsMatchIn(it.tags) }
            .take(60)
        // 2. Copy into a list for shuffling
        val matchList = match.toCollection(ArrayList())
        // 3. Shuffle Results
        matchList.shuffle()
        // Only the first 60 matches in list order are shuffled, so later matches are never picked.
        // Example: 25 matches are shuffled and 6 of them returned; with fewer than 6 matches all
        // of them come back in shuffled order.
        val matchListArray = matchList.take(6).toCollection(ArrayList())

        // 4. Final Selection
        return matchListArray
    }

    /**
     * Selects up to [limit] items whose id is in [ids], shuffled for variety.
     * A [limit] of zero or less means no limit.
     */
    @JvmStatic
    fun selectByIds(
        allWallpapers: List<Blog>,
        ids: List<Long>,
        limit: Int
    ): ArrayList<Blog> {
        // 1. Validation: Fail fast if no IDs are provided
        if (ids.isEmpty()) {
            return ArrayList()
        }

        // 2. Optimization: Convert IDs to a HashSet for instant O(1) lookups
        val uniques = ids.toHashSet()

        // 3. Filter by id, stopping after enough candidates (10x limit)
        val matchList = allWallpapers
            .asSequence()
            .filter { it.id in uniques }
            .take(if (limit > 0) limit * 10 else Int.MAX_VALUE)
            .toCollection(ArrayList())

        // 4. Shuffle: Randomize results
        matchList.shuffle()

        // 5. Final Selection: Get top [limit] items
        val matchListArray = matchList.take(if (limit > 0) limit else Int.MAX_VALUE).toCollection(ArrayList())

        // Example: limit 6 keeps the first 60 matches in allWallpapers order and returns 6 of them
        // after shuffling, so matches after those 60 are never picked. Duplicate ids collapse in
        // the set, and a limit of 0 returns every match in shuffled order.
        return matchListArray
    }
}
