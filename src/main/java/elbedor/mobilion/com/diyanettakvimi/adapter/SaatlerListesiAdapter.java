/*
 * Lists Saatler entries, one row per entry showing its sehir, six time strings and kible, with the
 * rows striped white and pinkRow by position. While the loading flag is set, getCount adds one
 * extra row, and getView renders that last index as a progress spinner instead of an entry. For
 * each entry, compareTimeValues finds the first of the six times that is still later than now, and
 * getView shows that field in bold purpleFontColour.
 */
package elbedor.mobilion.com.diyanettakvimi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.model.Saatler;

import java.util.ArrayList;
import java.util.Date;

public class SaatlerListesiAdapter extends ArrayAdapter<Saatler> {
    private ArrayList<Saatler> items;
    private Context context;
    private int layoutResID;
    /**
     * Starts true, so the spinner row shows until setLoading(false) is called.
     */
    private boolean mIsLoading = true;

    public SaatlerListesiAdapter(Context context, int layoutResID, ArrayList<Saatler> objects) {
        super(context, layoutResID, objects);
        this.items = objects;
        this.context = context;
        this.layoutResID = layoutResID;
    }

    /**
     * Only a real change calls notifyDataSetChanged, so repeated calls with the same value cause
     * no redraw.
     */
    public void setLoading(final boolean isLoading) {
        if (mIsLoading != isLoading) {
            mIsLoading = isLoading;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // With 5 entries and loading set this returns 6, and the spinner takes index 5.
        return super.getCount() + (mIsLoading ? 1 : 0);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Row starts as null rather than as convertView, so every entry row is inflated afresh
        // with a new holder.
        View row = null;
        SaatlerHolder holder = null;

        // While loading, the last row is a progress indicator
        if (mIsLoading && position == getCount() - 1) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.progress_row, parent, false);

            row.findViewById(R.id.progressBarCircle).setVisibility(View.VISIBLE);
        } else {
            if (row == null || row.getTag() == null) {
                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                row = layoutInflater.inflate(layoutResID, parent, false);

                holder = new SaatlerHolder();
                holder.sehir = (TextView) row.findViewById(R.id.sehir);
                holder.imsak = (TextView) row.findViewById(R.id.imsak);
                holder.gunes = (TextView) row.findViewById(R.id.gunes);
                holder.ogle = (TextView) row.findViewById(R.id.ogle);
                holder.ikindi = (TextView) row.findViewById(R.id.ikindi);
                holder.aksam = (TextView) row.findViewById(R.id.aksam);
                holder.yatsi = (TextView) row.findViewById(R.id.yatsi);
                holder.kible = (TextView) row.findViewById(R.id.kible);

                holder.wholeLayout = (LinearLayout) row.findViewById(R.id.wholeLayout);

                row.setTag(holder);
            } else {
                holder = (SaatlerHolder) row.getTag();
            }

            // Position here is below super.getCount(), because the loading row was handled in the
            // branch above.
            Saatler saatler = items.get(position);

            holder.sehir.setText(saatler.getSehir());
            holder.imsak.setText(saatler.getImsak());
            holder.gunes.setText(saatler.getGunes());
            holder.ogle.setText(saatler.getOgle());
            holder.ikindi.setText(saatler.getIkindi());
            holder.aksam.setText(saatler.getAksam());
            holder.yatsi.setText(saatler.getYatsi());
            holder.kible.setText(saatler.getKible());

            // Even positions get white and odd ones get pinkRow; for example, rows 0 and 2 are
            // white and rows 1 and 3 are pink.
            if (position % 2 == 0) {
                holder.wholeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                holder.wholeLayout.setBackgroundColor(context.getResources().getColor(R.color.pinkRow));
            }

            // The order matches the switch cases below, from index 0 for imsak through 5 for
            // yatsi.
            String[] timeValues = new String[6];
            timeValues[0] = saatler.getImsak();
            timeValues[1] = saatler.getGunes();
            timeValues[2] = saatler.getOgle();
            timeValues[3] = saatler.getIkindi();
            timeValues[4] = saatler.getAksam();
            timeValues[5] = saatler.getYatsi();

            // The result is -1 when no time is later than now, and the default branch then leaves
            // every field in its layout style.
            int positionOfNextTime = compareTimeValues(timeValues);

            switch (positionOfNextTime) {
                case 0:
                    holder.imsak.setTextColor(context.getResources().getColor(R.color.purpleFontColour));
                    holder.imsak.setTypeface(null, Typeface.BOLD);
                    break;
                case 1:
                    holder.gunes.setTextColor(context.getResources().getColor(R.color.purpleFontColour));
                    holder.gunes.setTypeface(null, Typeface.BOLD);
                    break;
                case 2:
                    holder.ogle.setTextColor(context.getResources().getColor(R.color.purpleFontColour));
                    holder.ogle.setTypeface(null, Typeface.BOLD);
                    break;
                case 3:
                    holder.ikindi.setTextColor(context.getResources().getColor(R.color.purpleFontColour));
                    holder.ikindi.setTypeface(null, Typeface.BOLD);
                    break;
                case 4:
                    holder.aksam.setTextColor(context.getResources().getColor(R.color.purpleFontColour));
                    holder.aksam.setTypeface(null, Typeface.BOLD);
                    break;
                case 5:
                    holder.yatsi.setTextColor(context.getResources().getColor(R.color.purpleFontColour));
                    holder.yatsi.setTypeface(null, Typeface.BOLD);
                    break;
                default:
                    break;
            }
        }
        return row;
    }

    /**
     * Returns the index of the first entry later than the current time, or -1 if there is none.
     * Each parsable "HH:mm" entry sets the hours and minutes on a Date created when the scan
     * starts, so the date and seconds come from that moment. For example, at 13:05 with 05:30,
     * 07:00 and 13:10, the first two are earlier than now and index 2 is returned.
     */
    private int compareTimeValues(String[] timeValues) {
        int positionOfNextTime = -1;
        try {
            Date now = new Date();
            Date givenTime = new Date();

            for (int i = 0; i < timeValues.length; i++) {
                String time = timeValues[i];

                // Entries with no colon, or that split into anything other than two parts, are
                // skipped.
                if (time.contains(":")) {
                    String[] partTime = time.split(":");

                    if (partTime != null && partTime.length == 2) {
                        givenTime.setHours(Integer.parseInt(partTime[0]));
                        givenTime.setMinutes(Integer.parseInt(partTime[1]));

                        if (now.before(givenTime)) {
                            positionOfNextTime = i;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric part throws NumberFormatException and ends the scan; the result is
            // still -1, because a match would already have broken out of the loop.
            e.printStackTrace();
        }

        return positionOfNextTime;
    }

    /**
     * Caches the row's views so they are looked up only once per inflation.
     */
    public static class SaatlerHolder {
        TextView sehir;
        TextView imsak;
        TextView gunes;
        TextView ogle;
        TextView ikindi;
        TextView aksam;
        TextView yatsi;
        TextView kible;

        LinearLayout wholeLayout;
    }

}
