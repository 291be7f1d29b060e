/*
 * Tapping a row in the reorder list hands the row's position unchanged to
 * ReorderActivity.postCartData; the id parameter is not used.
 */
package com.pelterel.igvault;

import android.view.View;
import android.widget.AdapterView;

class ReorderItemClickListener implements AdapterView.OnItemClickListener {
    final ReorderActivity reorderActivity;

    ReorderItemClickListener(ReorderActivity activity) {
        reorderActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        reorderActivity.postCartData(position);
    }
}
