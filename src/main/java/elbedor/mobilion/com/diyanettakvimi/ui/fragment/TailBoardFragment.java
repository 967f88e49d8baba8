package elbedor.mobilion.com.diyanettakvimi.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.model.GununDuasi;
import elbedor.mobilion.com.diyanettakvimi.service.GununDuasiParser;
import elbedor.mobilion.com.diyanettakvimi.util.DateName;

import java.util.Calendar;

/**
 * One day page of the back pager: the date and that day's title, hadith and prayer from the
 * year's takvim asset.
 */
public class TailBoardFragment extends Fragment {

    private static final String ARG_TIME = "time";

    /**
     * time is a moment of the page's day in milliseconds.
     */
    public static TailBoardFragment newInstance(long time) {
        TailBoardFragment fragment = new TailBoardFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_TIME, time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tailboard, container, false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getArguments().getLong(ARG_TIME));
        int year = calendar.get(Calendar.YEAR);

        // E.g. "16 Aralık 2026".
        ((TextView) view.findViewById(R.id.seciliGun)).setText(calendar.get(Calendar.DAY_OF_MONTH) + " "
                + DateName.monthNames[calendar.get(Calendar.MONTH)] + " " + year);

        try {
            // One asset per year, e.g. 2026 reads "takvim2026.xml".
            GununDuasi gununDuasi = GununDuasiParser.getGununDuasi(getActivity().getAssets().open("takvim" + year + ".xml"),
                    calendar.get(Calendar.DAY_OF_YEAR));
            ((TextView) view.findViewById(R.id.baslik)).setText(gununDuasi.title);
            ((TextView) view.findViewById(R.id.hadis)).setText(gununDuasi.content);
            ((TextView) view.findViewById(R.id.dua)).setText(gununDuasi.pray);
        } catch (Exception e) {
            // A missing asset or day leaves the texts empty.
            e.printStackTrace();
        }
        return view;
    }
}
