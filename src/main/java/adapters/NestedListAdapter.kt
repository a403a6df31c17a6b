/*
 * Supplies exactly one nested_list row. NestedListHolder reads the context and cards from this
 * adapter in its own init, so binding adds nothing.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class NestedListAdapter(val context: Context, val cards: List<Any>, val ruRegion: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder1 = holder as NestedListHolder

    }

    /**
     * Each holder created here builds a new inner adapter over the same cards list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NestedListHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.nested_list, parent, false))
    }



}
