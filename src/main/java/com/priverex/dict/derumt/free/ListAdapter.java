/*
 * Renders each row of a ListLayout's list as a styled label, reading the text, ids and selected
 * index straight from that ListLayout. ListLayout.init passes its own items list to this adapter,
 * so both hold the same ArrayList and a notifyDataSetChanged there redraws from it.
 */
package com.priverex.dict.derumt.free;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapter extends ArrayAdapter<String> {
    ListLayout list;
    MyApplication app;
    MainActivity activity;

    public ListAdapter(MyApplication app, MainActivity activity, ListLayout list, int resource, ArrayList<String> items) {
        super(app, resource, items);
        this.list = list;
        this.app = app;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // Only a null row is inflated; a recycled row is restyled in full below, so no setting
        // from its earlier position carries over.
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.row, parent, false);
        }
        TextView label = (TextView) row.findViewById(R.id.row_rowlabel);
        label.setText(list.items.get(position));
        label.setTextSize(activity.preferences.fontSize);
        label.setBackgroundResource(position == list.selected ? activity.themeManager.rowSelectedBackground : activity.themeManager.listBackground);
        label.setTypeface(activity.preferences.embeddedFont ? activity.codeFont : Typeface.DEFAULT);
        label.setTextColor(app.getResources().getColor(activity.themeManager.primaryTextColor));
        // Padding is in raw pixels, taken from the font size and halved above 30: size 18 gives 18
        // px on each side, size 40 gives 20 px.
        int px = Math.round(activity.preferences.fontSize);
        if (activity.preferences.fontSize > 30) {
            px = Math.round(activity.preferences.fontSize / 2);
        }
        label.setPadding(px, px, px, px);
        // ListLayout adds 100000000 to structure-group ids, so those rows get a chevron. Other
        // rows have the drawable cleared, because a reused row may still carry one.
        if (list.ids.get(position) > 100000000) {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    activity.themeManager.whiteIcons ? R.drawable.ic_chevron_right_white_24dp
                            : R.drawable.ic_chevron_right_black_24dp, 0);
            label.setCompoundDrawablePadding(3);
        } else {
            label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        return row;
    }
}
