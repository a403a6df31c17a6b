/*
 * Shows exactly one tema_card row; its ThemeCardHolder sets up every listener when it is created,
 * so binding adds nothing.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbera.miuithemes.R

class HeaderAdapter(@JvmField val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder1 = holder as ThemeCardHolder

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context).inflate(R.layout.tema_card, parent, false)

        // The holder keeps this adapter to build its ThemeNavigationListeners and reads the
        // adapter's context.
        return ThemeCardHolder(this, inflater)

    }
}
