/*
 * Lists language names for a ListView, marking the one at selectedIndex with an icon and hiding
 * the divider below the last row. Every bound row gets a LanguageClickListener carrying its
 * position and name.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.core2.CallbackWrapper;

public final class LanguageListAdapter extends BaseAdapter {
    public List languages;
    public int selectedIndex;
    /**
     * May be null; then taps only move the check mark.
     */
    public CallbackWrapper callback;
    /**
     * Must be set before the first getView.
     */
    public LayoutInflater inflater;

    @Override
    public final int getCount() {
        List list = this.languages;
        // A null list counts as empty; getItem and getView still need it to be non-null.
        int n = list == null ? 0 : list.size();
        return n;
    }

    @Override
    public final Object getItem(int n) {
        return this.languages.get(n);
    }

    @Override
    public final long getItemId(int n) {
        return n;
    }

    @Override
    public final View getView(int n, View convertView, ViewGroup viewGroup) {
        String name;
        LanguageItemHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the row's layout attributes while
            // leaving the adding to the ListView.
            convertView = this.inflater.inflate(0x7f0c0054, viewGroup, false);
            viewHolder = new LanguageItemHolder();
            viewHolder.nameView = (TextView)convertView.findViewById(0x7f0902af);
            viewHolder.iconView = (ImageView)convertView.findViewById(0x7f090142);
            viewHolder.divider = convertView.findViewById(0x7f0900be);
            convertView.setTag((Object)viewHolder);
        } else {
            viewHolder = (LanguageItemHolder)convertView.getTag();
        }
        name = (String)this.languages.get(n);
        viewHolder.nameView.setText((CharSequence)name);
        // With selectedIndex 2, only row 2 shows the icon; -1 or an index past the end shows none.
        if (n == this.selectedIndex) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        if (n == this.languages.size() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener((View.OnClickListener)new LanguageClickListener(this, n, name));
        return convertView;
    }
}
