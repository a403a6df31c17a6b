/*
 * Looks up the views of one expandable row once; ExpandableListAdapter switches between card and
 * description, and ClickHandler animates details and expandIcon.
 */
package app.feed

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class ExpandableRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    val expandIcon: ImageView = view.findViewById(R.id.expandIcon)
    val title: TextView = view.findViewById(R.id.titleTextView)
    val details: TextView = view.findViewById(R.id.detailsTextView)
    val card: CardView = view.findViewById(R.id.card1)
    val description: TextView = view.findViewById(R.id.description)
    val actionButton: Button = view.findViewById(R.id.button1)

    /**
     * The tap target for expand/collapse, separate from the action button.
     */
    val toggleArea: View = view.findViewById(R.id.toggleArea)}
