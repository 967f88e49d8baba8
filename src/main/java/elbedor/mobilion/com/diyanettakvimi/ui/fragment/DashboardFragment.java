/*
 * Builds one day page from its arguments. newInstance packs the day's list of per-location times
 * and a timestamp into the Bundle, and onCreateView reads them back to fill the date line, the
 * hijri date and the list. SaatlerListesiAdapter draws the list rows. The date button hands
 * control to the hosting AnaSayfaActivity.
 */
package elbedor.mobilion.com.diyanettakvimi.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.adapter.SaatlerListesiAdapter;
import elbedor.mobilion.com.diyanettakvimi.model.Saatler;
import elbedor.mobilion.com.diyanettakvimi.ui.AnaSayfaActivity;
import elbedor.mobilion.com.diyanettakvimi.util.DateName;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One day page of the main pager: the date, the hijri date and every location's times for that
 * day.
 */
public class DashboardFragment extends Fragment {

    private static final String ARG_SAATLER = "saatler";
    private static final String ARG_TIME = "time";

    /**
     * saatler holds one entry per location, all for the same day; time is a moment of that day
     * in milliseconds.
     */
    public static DashboardFragment newInstance(ArrayList<Saatler> saatler, long time) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        // Keeping the data in arguments instead of fields lets the framework recreate the fragment
        // with the same day after a configuration change.
        args.putSerializable(ARG_SAATLER, saatler);
        args.putLong(ARG_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // The cast is unchecked because the Bundle hands back a Serializable; newInstance writes
        // this key, and it puts an ArrayList<Saatler> there.
        ArrayList<Saatler> saatler = (ArrayList<Saatler>) getArguments().getSerializable(ARG_SAATLER);

        // E.g. "16 Aralık 2026 Çarşamba".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getArguments().getLong(ARG_TIME));
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes a seven-name array
        // that starts at Sunday, e.g. Wednesday gives index 3; MONTH is 0-based and indexes
        // monthNames directly.
        String[] gunIsimleri = getResources().getStringArray(R.array.gunIsimleri);
        ((TextView) view.findViewById(R.id.tarih)).setText(calendar.get(Calendar.DAY_OF_MONTH) + " "
                + DateName.monthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR)
                + " " + gunIsimleri[calendar.get(Calendar.DAY_OF_WEEK) - 1]);

        // All entries share the same day, so the first location's hijri date stands for the page;
        // an empty list leaves the layout's own text.
        if (!saatler.isEmpty()) {
            ((TextView) view.findViewById(R.id.hicriTarih)).setText(saatler.get(0).getHicri());
        }

        SaatlerListesiAdapter adapter = new SaatlerListesiAdapter(getActivity(), R.layout.saatler_row, saatler);
        ((ListView) view.findViewById(R.id.saatlerListesi)).setAdapter(adapter);
        // The data is all here, so no progress row.
        adapter.setLoading(false);

        // getActivity() is cast to AnaSayfaActivity, so this button works only when that activity
        // hosts the fragment.
        view.findViewById(R.id.tarihSec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnaSayfaActivity) getActivity()).setDatePicker();
            }
        });
        return view;
    }
}
