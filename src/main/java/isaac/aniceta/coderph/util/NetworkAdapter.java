/*
 * Feeds a list of NetworkEntry rows, showing each entry's name and info, and marks as selected the
 * row whose position equals the int stored under "NetworkPos" in MainApplication.securePrefs. It
 * also picks each row's icon from the first keyword found in the lowercased name. getView inflates
 * layout_network_item only when no recycled row is passed in, caches the row's child views in a
 * ViewHolder stored as its tag, and then rebinds every field on each call.
 */
package isaac.aniceta.coderph.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.rjconnectvpn.best.R;

import isaac.aniceta.coderph.MainApplication;

import java.util.ArrayList;

public class NetworkAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * The caller's list, kept by reference rather than copied; getCount, getItem and getView all
     * index into it, so positions must stay within its current size.
     */
    public ArrayList<NetworkEntry> items;

    public NetworkAdapter(Context context, ArrayList<NetworkEntry> list) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = list;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a slot rather than an entry and
        // changes if the list is reordered.
        return position;
    }

    /**
     * Holds the row's child views once they are found, so a recycled row skips findViewById; prefs
     * is filled from MainApplication.securePrefs when the row is first inflated.
     */
    public class ViewHolder
    {
        public LinearLayout itemLayout;
        public TextView nameView, infoView;
        public ImageView icon, indicator;
        public SharedPreferences prefs;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent supplies layout params, while false leaves attaching the row to the
            // list rather than the inflater.
            convertView = inflater.inflate(R.layout.layout_network_item, parent, false);
            holder = new ViewHolder();
            holder.prefs = MainApplication.securePrefs;
            holder.itemLayout = convertView.findViewById(R.id.network_itemLinearLayout);
            holder.nameView = convertView.findViewById(R.id.networkName);
            holder.infoView = convertView.findViewById(R.id.networkInfo);
            holder.icon = convertView.findViewById(R.id.networkIcon);
            holder.indicator = convertView.findViewById(R.id.indicator);
            // The tag lets the else branch below get the same holder back when this view returns
            // as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.nameView.setText(items.get(position).name);
        holder.infoView.setText(items.get(position).info);
        // The stored position defaults to 0, so with nothing saved the first row shows as
        // selected. Both branches set the background and the indicator, because a recycled row
        // keeps whatever the last row bound to it set.
        if (position == holder.prefs.getInt("NetworkPos", 0)) {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.isv_card_frame));
            holder.indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.radiobutton_select));
        } else {
            holder.itemLayout.setBackgroundColor(Color.WHITE);
            holder.indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.radiobutton_unselect));
        }

        // Lowercasing makes the keyword tests case-insensitive; for example "WiFi Promo" becomes
        // "wifi promo" and gets ic_data_black. The name must be non-null here.
        String op = items.get(position).name.toLowerCase();
        // The chain stops at the first key found anywhere in the name, so order settles overlaps:
        // "gtm" is tested before "tm", which it contains, and "globe switch" before "globe". Short
        // keys such as "du" also match inside longer words, so "dual" gets ic_du.
        if (op.contains("data") || op.contains("wifi")) {
            holder.icon.setImageResource(R.drawable.ic_data_black);
        }  else if (op.contains("whatsapp")) {
            holder.icon.setImageResource(R.drawable.ic_whatsapp);
        } else if (op.contains("facebook")) {
            holder.icon.setImageResource(R.drawable.ic_facebook);
        } else if (op.contains("twitter")) {
            holder.icon.setImageResource(R.drawable.ic_twitter);
        } else if (op.contains("youtube")) {
            holder.icon.setImageResource(R.drawable.ic_youtube);
        } else if (op.contains("wechat")) {
            holder.icon.setImageResource(R.drawable.ic_wechat);
        } else if (op.contains("netflix")) {
            holder.icon.setImageResource(R.drawable.ic_netflix);
        } else if (op.contains("tiktok")) {
            holder.icon.setImageResource(R.drawable.ic_tiktok);
        } else if (op.contains("gtm")) {
            holder.icon.setImageResource(R.drawable.ic_gtm);
        } else if (op.contains("globe switch")) {
            holder.icon.setImageResource(R.drawable.ic_globe);
        } else if (op.contains("tm")) {
            holder.icon.setImageResource(R.drawable.ic_tm);
        }  else if (op.contains("globe")) {
            holder.icon.setImageResource(R.drawable.ic_globe);
        } else if (op.contains("smart")) {
            holder.icon.setImageResource(R.drawable.ic_smart);
        } else if (op.contains("tnt")) {
            holder.icon.setImageResource(R.drawable.ic_tnt);
        }  else if (op.contains("sun")) {
            holder.icon.setImageResource(R.drawable.ic_sun);
        } else if (op.contains("etisalat")) {
            holder.icon.setImageResource(R.drawable.ic_etisalat);
        } else if (op.contains("du")) {
            holder.icon.setImageResource(R.drawable.ic_du);
        } else if (op.contains("zain")) {
            holder.icon.setImageResource(R.drawable.ic_zain);
        }  else if (op.contains("stc")) {
            holder.icon.setImageResource(R.drawable.ic_stc);
        } else if (op.contains("mobily")) {
            holder.icon.setImageResource(R.drawable.ic_mobily);
        } else if (op.contains("vivobee") || op.contains("vivobe")) {
            holder.icon.setImageResource(R.drawable.ic_vivobee);
        } else if (op.contains("vodafone")) {
            holder.icon.setImageResource(R.drawable.ic_vodafone);
        } else if (op.contains("ooredoo")) {
            holder.icon.setImageResource(R.drawable.ic_ooredoo);
        } else if (op.contains("dhiraagu")) {
            holder.icon.setImageResource(R.drawable.ic_dhiraagu);
        } else if (op.contains("lebara")) {
            holder.icon.setImageResource(R.drawable.ic_lebera);
        } else if (op.contains("airtel")) {
            holder.icon.setImageResource(R.drawable.ic_airtel);
        } else if (op.contains("digi")) {
            holder.icon.setImageResource(R.drawable.ic_digi);
        } else if (op.contains("starhub")) {
            holder.icon.setImageResource(R.drawable.ic_starhub);
        } else if (op.contains("imagin")) {
            holder.icon.setImageResource(R.drawable.ic_imagin);
        }else
            holder.icon.setImageResource(R.drawable.ic_default);
        return convertView;
    }
}
