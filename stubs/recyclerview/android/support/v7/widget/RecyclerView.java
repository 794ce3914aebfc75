/*
 * Stand-in for the support library's RecyclerView, which no registry here serves: only the
 * Adapter and ViewHolder types that the calendar adapter extends. Whatever hosts the adapter
 * creates the holders, binds them and reads the item count.
 */
package android.support.v7.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Not a ViewGroup, unlike the library's RecyclerView.
 */
public class RecyclerView {

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
