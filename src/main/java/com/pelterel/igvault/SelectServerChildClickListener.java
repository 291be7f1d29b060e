/*
 * Posts cart data for a clicked child row from the game, server and class ids on
 * SelectServerClasss; classid comes from the group click that opened the group, and the row is
 * passed as childPosition.
 */
package com.pelterel.igvault;

import android.view.View;
import android.widget.ExpandableListView;

class SelectServerChildClickListener implements ExpandableListView.OnChildClickListener {

    final SelectServerClasss selectServerActivity;

    SelectServerChildClickListener(SelectServerClasss activity) {
        selectServerActivity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        selectServerActivity.postCartData(selectServerActivity.gameid, selectServerActivity.server_idString, selectServerActivity.classid, childPosition);
        return false;
    }
}
