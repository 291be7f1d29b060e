/*
 * On a group click, records the group's class id on SelectServerClasss, then closes the group if
 * it is open or else asks the screen to load its children with postData.
 */
package com.pelterel.igvault;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

class SelectServerGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final SelectServerClasss selectServerActivity;

    SelectServerGroupClickListener(SelectServerClasss activity) {
        selectServerActivity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // The class id is read from the row's gameid TextView and the name from its gamename view,
        // so both must be in the group row layout.
        TextView gameid = (TextView) v.findViewById(R.id.gameid);
        TextView game_class_name = (TextView) v.findViewById(R.id.gamename);
        selectServerActivity.classid = gameid.getText().toString().trim();
        String classname = game_class_name.getText().toString().trim();
        System.out.println("jsrtsdafgdt-->>" + groupPosition + "---" + classname + "---..." + selectServerActivity.gameid + "..." + selectServerActivity.server_idString + "..." + selectServerActivity.classid);
        if (selectServerActivity.lView.isGroupExpanded(groupPosition)) //如果某个索引的组视图当前是展开状态返回true，反之返回false
            selectServerActivity.lView.collapseGroup(groupPosition);    //关闭指定分组
        else {
            selectServerActivity.postData(selectServerActivity.gameid, selectServerActivity.server_idString, selectServerActivity.classid, groupPosition);

        }
        // Returning false leaves the click unconsumed, so the list's own group handling still
        // runs.
        return false;
    }
}
