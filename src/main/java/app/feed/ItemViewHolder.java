/*
 * Holds one feed item's view so a RecyclerView adapter can reuse it.
 */
package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder{
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
