/*
 * Feeds a ListView with DevItem records from a shared list, one row per device. getView inflates a
 * row once and caches its views in a CarItemHolder tag. It then fills in the name, an optional
 * last-link time and an icon picked from deviceType. Each row's action icon gets a ClickListener
 * whose click sends a delete request for that device through the WifiListFragment presenter.
 */
package app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.wifi.WifiListFragment;
import device.DevItem;

public final class CarListAdapter extends BaseAdapter {
    /**
     * Elements must be DevItem; the list is held as passed, not copied.
     */
    public final ArrayList items;
    public final WifiListFragment presenter;

    public CarListAdapter(ArrayList arrayList, WifiListFragment fragment) {
        this.items = arrayList;
        this.presenter = fragment;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int n) {
        return this.items.get(n);
    }

    @Override
    public final long getItemId(int n) {
        // The id equals the position, so ids are not stable when items move.
        return n;
    }

    @Override
    public final View getView(int n, View convertView, ViewGroup viewGroup) {
        ImageView iconView;
        CarItemHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the row root's own layout attributes are not
            // applied.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(0x7f0c0055, null);
            viewHolder = new CarItemHolder();
            viewHolder.iconView = (ImageView)convertView.findViewById(0x7f090130);
            viewHolder.titleView = (TextView)convertView.findViewById(0x7f0902b0);
            viewHolder.detailView = (TextView)convertView.findViewById(0x7f0902c2);
            viewHolder.actionView = (ImageView)convertView.findViewById(0x7f09012a);
            convertView.setTag((Object)viewHolder);
        } else {
            viewHolder = (CarItemHolder)convertView.getTag();
        }
        viewHolder.titleView.setText((CharSequence)((DevItem)this.items.get(n)).deviceName);
        // A null or empty lastLinkTime hides the line entirely, so a recycled row never shows a
        // previous device's time.
        if (TextUtils.isEmpty((CharSequence)((DevItem)this.items.get(n)).lastLinkTime)) {
            viewHolder.detailView.setVisibility(View.GONE);
        } else {
            viewHolder.detailView.setVisibility(View.VISIBLE);
            viewHolder.detailView.setText((CharSequence)((DevItem)this.items.get(n)).lastLinkTime);
        }
        // A new listener bound to this position replaces the one left on a recycled view.
        viewHolder.actionView.setOnClickListener((View.OnClickListener)new ClickListener(this, n));
        String deviceType = ((DevItem)this.items.get(n)).deviceType;
        iconView = viewHolder.iconView;
        // A null deviceType throws NullPointerException in this string switch. n is reused as an
        // icon code: unknown types give -1 and the fallback image, while "CarPlay", for example,
        // gives 2 and the case-2 image.
        switch (deviceType) {
            default: {
                n = -1;
                break;
            }
            case "DraleRia": {
                n = 4;
                break;
            }
            case "CarPlay": {
                n = 2;
                break;
            }
            case "CarLife": {
                n = 0;
                break;
            }
            case "CarLink": {
                n = 1;
                break;
            }
            case "AndroidAuto": {
                n = 3;
            }
        }
        switch (n) {
            default: {
                iconView.setImageResource(0x7f080163);
                break;
            }
            case 4: {
                iconView.setImageResource(0x7f0800e1);
                break;
            }
            case 3: {
                iconView.setImageResource(0x7f08009f);
                break;
            }
            case 2: {
                iconView.setImageResource(0x7f0800c0);
                break;
            }
            case 1: {
                iconView.setImageResource(0x7f0800bf);
                break;
            }
            case 0: {
                iconView.setImageResource(0x7f0800be);
            }
        }
        return convertView;
    }
}
