/*
 * Shows each Konum as one line of text in a caller-given layout, joining its getSehir and getIlce
 * values with " - ". Recycled rows are reused together with the holder in their tag, which caches
 * the konumText view.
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

import elbedor.mobilion.com.diyanettakvimi.model.Konum;

import java.util.ArrayList;

public class KonumDuzenleAdapter extends ArrayAdapter<Konum> {

    private ArrayList<Konum> items;
    private Context context;
    private int layoutResID;

    public KonumDuzenleAdapter(Context context, int layoutResID, ArrayList<Konum> objects) {
        super(context, layoutResID, objects);
        this.items = objects;
        this.context = context;
        this.layoutResID = layoutResID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        KonumHolder holder = null;

        if (row == null) {
            // The context must be an Activity because its inflater is used; any other Context
            // throws ClassCastException.
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            row = layoutInflater.inflate(layoutResID, parent, false);
            holder = new KonumHolder();
            holder.konumText = (TextView) row.findViewById(R.id.konumText);

            row.setTag(holder);
        } else {
            holder = (KonumHolder) row.getTag();
        }

        // Position must lie within items; otherwise get throws IndexOutOfBoundsException.
        Konum konum = items.get(position);
        // For example, getSehir "A" and getIlce "B" produce the text "A - B".
        holder.konumText.setText(konum.getSehir() + " - " + konum.getIlce());

        return row;
    }

    public class KonumHolder {
        TextView konumText;
    }

}
