/*
 * Holds a row that needs no view lookups beyond the root view.
 */
package app.feed.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainViewHolder extends RecyclerView.ViewHolder {

    public PlainViewHolder(View view) {
        super(view);
    }
}
