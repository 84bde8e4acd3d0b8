/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. The helper asks
 * getMovementFlags which directions a held cell may travel, and calls onMove each time the cell
 * crosses another one. onMove only reports the two adapter positions to the RecycleCallBack, which
 * must swap its list and notify the adapter itself. The scale and alpha set when a drag starts are
 * undone in clearView on the same item view.
 */
package com.renvitix.lvcheng.common.view.dvg;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Describe: ItemTouchHelper callback for the photo grid. A long press picks a cell up (it is drawn
 * slightly enlarged and see-through), dragging over another cell reports the move to the
 * RecycleCallBack, and dropping restores the cell. Swiping is off.
 */
public class DragItemCallBack extends ItemTouchHelper.Callback {

    private RecycleCallBack mCallBack;

    public DragItemCallBack(RecycleCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid cells can land in any neighbouring direction, so all four flags are set; in a
        // linear list only vertical moves apply. Zero swipe flags means no swipe is ever reported.
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A holder that is being removed or rebound reports NO_POSITION; returning false tells the
        // helper no move happened, so the callback never receives -1.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        // mCallBack is used without a null check, so the constructor needs a non-null callback.
        // Returning true makes the helper treat the data as already moved.
        mCallBack.onMove(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the drag ends and the state goes idle, hence the check before
        // touching itemView.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
            viewHolder.itemView.setAlpha(0.8f);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Holders are recycled, so without this reset a reused cell would still show enlarged and
        // faded.
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
        viewHolder.itemView.setAlpha(1f);
    }
}
