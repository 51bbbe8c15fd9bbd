/*
 * Supplies the rows of a menu list from MenuModel objects. A model with a null id becomes a title
 * row, which shows only its label. Any other model becomes an item row, which shows its label and
 * its icon.
 */
package com.zalnotec.android.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotec.R;

import java.util.ArrayList;

/**
 * Shows the menu rows: the title row in R.layout.menu_title, the items with icon and label in
 * R.layout.menu_item.
 */
public class MenuAdapter extends ArrayAdapter<MenuModel> {
  
  public MenuAdapter(Context context, ArrayList<MenuModel> models) {
    // The layout given here is only the adapter's default, because getView below inflates its own
    // layout for each row.
    super(context, R.layout.menu_item, models);
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MenuModel model = getItem(position);
    boolean isTitle = model.getId() == null;
    // A new view is inflated on every call and convertView is never reused, so a row always gets
    // the layout that matches its kind.
    View row = LayoutInflater.from(getContext()).inflate(isTitle ? R.layout.menu_title : R.layout.menu_item, parent, false);
    ((TextView) row.findViewById(R.id.label)).setText(model.getLabel());
    // Only item rows get an icon, since a title model carries icon 0 and its layout is never
    // searched for an icon view.
    if (!isTitle) {
      ((ImageView) row.findViewById(R.id.icon)).setImageResource(model.getIcon());
    }
    return row;
  }
}
