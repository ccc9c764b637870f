/*
 * Feeds an ExpandableListView with drawer entries: each header item is a group, and the map, keyed
 * by those header objects, gives that group's child items. Group rows show an icon and a title;
 * child rows show a title and, when the item asks for it, a counter. Recycled row views are
 * reused, and each bind sets every field it shows.
 */
package in.rallenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.rallenix.R;
import in.rallenix.model.NavDrawerItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Drawer entries: one group per header item, its children from the map. A group mapped to null
 * has no children.
 */
public class NavDrawerExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ArrayList<NavDrawerItem> listDataHeader;
    /**
     * Looked up with the header objects, so a group finds its children only when a map key equals
     * that header under NavDrawerItem's equals and hashCode.
     */
    private HashMap<NavDrawerItem, ArrayList<NavDrawerItem>> listDataChild;

    public NavDrawerExpandableListAdapter(Context context, ArrayList<NavDrawerItem> listDataHeader,
                                          HashMap<NavDrawerItem, ArrayList<NavDrawerItem>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<NavDrawerItem> children = listDataChild.get(listDataHeader.get(groupPosition));
        // Returning 0 for an unmapped group keeps the list from asking for any of its children.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list asks only for children below getChildrenCount, which is 0 for unmapped groups,
        // so the map lookup here always finds a list.
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the icon and title below are set on every call so it
        // never shows an earlier group's data.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nav_drawer_group_item, parent, false);
        }
        NavDrawerItem item = (NavDrawerItem) getGroup(groupPosition);
        ((ImageView) convertView.findViewById(R.id.imgvwNavIcon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.txtNavTitle)).setText(item.getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nav_drawer_child_item, parent, false);
        }
        NavDrawerItem item = (NavDrawerItem) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.txtNavTitle)).setText(item.getTitle());
        TextView txtCounter = (TextView) convertView.findViewById(R.id.txtNavCounter);
        // The counter shows only for items made with counterVisible true.
        if (item.getCounterVisibility()) {
            txtCounter.setText(item.getCount());
            txtCounter.setVisibility(View.VISIBLE);
        } else {
            // Hiding the counter here matters because a recycled child row may have shown one for
            // an earlier item.
            txtCounter.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so taps on children reach the list's child click
        // listener.
        return true;
    }
}
