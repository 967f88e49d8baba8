/*
 * Binds a list of County objects to rows of a caller-given layout, writing each county's name into
 * the TextView with id name. The row's tag holds a holder that caches that TextView, so recycled
 * rows skip the findViewById call.
 */
package elbedor.mobilion.com.diyanettakvimi.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.model.County;

import java.util.ArrayList;

public class CountyAdapter extends ArrayAdapter<County> {

    private Context context;
    private int layoutResID;
    private ArrayList<County> items;

    public CountyAdapter(Context context, int layoutResID, ArrayList<County> objects) {
        super(context, layoutResID, objects);
        this.items = objects;
        this.context = context;
        this.layoutResID = layoutResID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        CountyHolder holder;

        if (row == null) {
            // The context passed in must be an Activity because its inflater is used; any other
            // Context throws ClassCastException.
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            row = layoutInflater.inflate(layoutResID, parent, false);
            holder = new CountyHolder();
            holder.name = (TextView) row.findViewById(R.id.name);

            row.setTag(holder);
        } else {
            holder = (CountyHolder) row.getTag();
        }

        // If position is beyond items, the text is left unchanged, so the row shows its layout
        // default or its text from an earlier use.
        if (items.size() > position) {
            County county = items.get(position);

            holder.name.setText(county.getName());
        }
        return row;
    }

    public class CountyHolder {
        TextView name;
    }

}
