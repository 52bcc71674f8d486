/*
 * List adapter for the settings screen that binds each SettingItem to a row. Each row has an
 * optional tinted icon, a title with an optional red dot, an optional subtitle and an optional
 * switch. A new row is inflated only when no recycled view is given, and its views are kept in a
 * SettingHolder stored as the view's tag. Each bind attaches a fresh SettingToggleListener to the
 * switch. The context field is package-visible because that listener reads it to reach Settings.
 */
package mobi.evmeria.getbaby.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.evmeria.getbaby.obj.SettingItem;

import online.pregnancy.calendar.R;

public class SettingsAdapter extends BaseAdapter {

    Context context;
    private ArrayList items;
    private int accentColor;

    public SettingsAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // The accent color is read once here, and every icon this adapter shows is tinted with it.
        accentColor = context.getResources().getColor(R.color.actionbar_backg_color);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The title resource id doubles as the row id, so two items with the same title share an
        // id.
        return ((SettingItem) items.get(i)).getTitleRes();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        SettingHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.setting_item, null);
            holder = new SettingHolder(this);
            holder.icon = view.findViewById(R.id.icon);
            holder.title = view.findViewById(R.id.title);
            holder.subTitle = view.findViewById(R.id.sub_title);
            holder.checkBox = view.findViewById(R.id.checkbox);
            view.setTag(holder);
        } else {
            holder = (SettingHolder) view.getTag();
        }

        SettingItem item = (SettingItem) items.get(position);
        if (item.hasSwitch()) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // The checked state and listener are set on every bind, even when the switch is hidden, so
        // a recycled row never keeps the previous item's state or handler.
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setOnClickListener(new SettingToggleListener(this, item));

        holder.title.setText(item.getTitleRes());
        if (item.hasRedDot()) {
            // The red dot sits at the right of the title until the item reports it has been seen.
            // Every other case clears the drawable and padding, so a reused row loses a dot it
            // showed before.
            if (item.isRedDotSeen()) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.title.setCompoundDrawablePadding(0);
            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_red_dot, 0);
                holder.title.setCompoundDrawablePadding(4);
            }
        } else {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.title.setCompoundDrawablePadding(0);
        }

        // An empty subtitle hides the line. getSubTitle must not return null, or this equals call
        // throws.
        if (item.getSubTitle().equals("")) {
            holder.subTitle.setVisibility(View.GONE);
        } else {
            holder.subTitle.setVisibility(View.VISIBLE);
        }
        holder.subTitle.setText(item.getSubTitle());


        // An icon id of 0 means the item has no icon, so the view is hidden.
        if (item.getIconRes() == 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getIconRes());
            holder.icon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        }
        return view;
    }
}
