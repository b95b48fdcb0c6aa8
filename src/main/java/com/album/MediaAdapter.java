package com.album;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gx_jetjat_ul.R;

import java.util.List;

/**
 * Day groups of file rows. A row's check box follows its item's checkVisibility and checked; a
 * change of it is stored in the item and broadcast as CHECKED_AMOUNT_CHANGED_ACTION, with
 * ITEM_TYPE PHOTO_TYPE for type 1 and MEDIA_TYPE for type 2.
 */
public class MediaAdapter extends BaseExpandableListAdapter {
    private Context              context;
    private List<String>         groupTitles;
    private List<List<ListItem>> groupItems;
    private int                  type;

    public MediaAdapter(Context context, List<String> groupTitles, List<List<ListItem>> groupItems, int type) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.groupItems = groupItems;
        this.type = type;
    }

    public int getGroupCount() {
        return groupItems.size();
    }

    public int getChildrenCount(int groupPosition) {
        return groupItems.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groupItems.get(groupPosition).get(childPosition);
    }

    /**
     * The list held in groupItems itself, so additions and removals through it show in the list.
     */
    public List<ListItem> getChildList(int groupPosition) {
        return groupItems.get(groupPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Positions within the group only, so ids repeat across groups; hasStableIds says so.
        return childPosition;
    }

    public boolean hasStableIds() {
        // Ids are positions, which shift when items are added or removed.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Rows carry {group, child} as their tag; group rows have child -1. Other views give -1.
     */
    public int getChildPosition(View row) {
        Object tag = row.getTag();

        // Group rows give -1 here, so a caller can tell them from child rows.
        return tag instanceof int[] ? ((int[]) tag)[1] : -1;
    }

    public int getGroupPosition(View row) {
        Object tag = row.getTag();

        return tag instanceof int[] ? ((int[]) tag)[0] : -1;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.media_group_row, parent, false);

        ((TextView) convertView).setText(groupTitles.get(groupPosition));
        // A new array each bind, since the row may earlier have shown another group.
        convertView.setTag(new int[]{groupPosition, -1});

        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.media_child_row, parent, false);

        // Final so the listener below writes to this item, not to whatever the reused row shows
        // later.
        final ListItem item = groupItems.get(groupPosition).get(childPosition);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.item_check);

        ((TextView) convertView.findViewById(R.id.item_name)).setText(item.file.getName());

        // The listener is taken off while the row is bound, so only real changes are broadcast.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.checked);
        // Visibility is set on every bind because a reused row keeps the previous item's state.
        checkBox.setVisibility(item.checkVisibility);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored first, so a later rebind of this row shows the new state.
                item.checked = isChecked;

                Intent intent = new Intent("CHECKED_AMOUNT_CHANGED_ACTION");
                // Any type other than 1 is reported as MEDIA_TYPE, not only 2.
                intent.putExtra("ITEM_TYPE", type == 1 ? "PHOTO_TYPE" : "MEDIA_TYPE");
                // Tells the receiver whether one item more or one fewer is checked.
                intent.putExtra("CHECKED_CHANGED", isChecked);
                context.sendBroadcast(intent);
            }
        });
        // Overwritten on every bind; the previous item keeps pointing at this box too.
        item.checkBox = checkBox;
        // Read back by getGroupPosition and getChildPosition.
        convertView.setTag(new int[]{groupPosition, childPosition});

        return convertView;
    }
}
