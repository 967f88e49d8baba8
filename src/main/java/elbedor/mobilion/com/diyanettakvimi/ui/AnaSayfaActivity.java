/*
 * Main screen. It loads the saved locations and fetches a month of prayer times for each one, or
 * reads the last stored month when offline. It then builds a vertical pager of 31 day pages, each
 * holding that day's times for every location. setPager records each page's start time in times,
 * and getPagerPosFromDate searches that list so a date picked in the dialog can scroll the pager.
 * A slide-in menu opens the location and about screens, and a flip icon opens the back page.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.model.Konum;
import elbedor.mobilion.com.diyanettakvimi.model.Saatler;
import elbedor.mobilion.com.diyanettakvimi.service.PrefsUtil;
import elbedor.mobilion.com.diyanettakvimi.service.SoapService;
import elbedor.mobilion.com.diyanettakvimi.ui.adaptor.PagerAdapter;
import elbedor.mobilion.com.diyanettakvimi.ui.fragment.DashboardFragment;
import elbedor.mobilion.com.diyanettakvimi.util.CalendarUtil;
import elbedor.mobilion.com.diyanettakvimi.view.AppRater;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.Calendar;

public class AnaSayfaActivity extends AppCompatActivity {

    private Context context;
    /**
     * Replaced in init by the stored locations; its order fixes the outer order of saatlerArray
     * and of each page's list.
     */
    private ArrayList<Konum> konumArray = new ArrayList<Konum>();
    /**
     * Outer index is the location in konumArray order and inner index is the day offset from
     * today; setPager reads [j][i] for i up to 30, so each inner list needs 31 entries.
     */
    private ArrayList<ArrayList<Saatler>> saatlerArray;
    private VerticalViewPager viewPager;

    /**
     * Start instant in milliseconds of each pager page, filled by setPager and searched by
     * getPagerPosFromDate.
     */
    private ArrayList<Long> times = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ana_sayfa);
        context = this;

        init();
        setMenu();
        final ImageView sayfaDegistir = (ImageView) findViewById(R.id.sayfaDegistir);

        sayfaDegistir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arkaSayfayaGit();
            }
        });
    }

    private void init() {
        final ImageView backgroundImg = (ImageView) findViewById(R.id.backgroundImg);
        Glide.with(this).load(R.drawable.background).centerCrop().crossFade().into(backgroundImg);
        this.viewPager = (VerticalViewPager) findViewById(R.id.viewPager);

        PrefsUtil.getInstance(context);
        konumArray = PrefsUtil.readKonum();
        saatlerArray = new ArrayList<>();
        if (PrefsUtil.getInstance(context).checkInternetConnection()) {
            // Online path: the task fills saatlerArray in the background, stores it, then builds
            // the pager on the UI thread.
            new GetMonthlyPrayTimes().execute(konumArray);
            AppRater.check(context);
        }
        // if no internet connection, try to load old ones
        else {
            // Offline path: the pager is built from the month saved by the last successful fetch.
            getAylikNamazFromStorage();
        }

    }

    /**
     * Page 0 starts at the current moment, not midnight, and each later page adds 86,400,000 ms
     * (one day), so page 2 starts at now + 172,800,000 ms.
     */
    private void setPager() {
        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();
        ArrayList<Fragment> fragments = new ArrayList<>();

        for (int i = 0; i < 31; i++) {
            ArrayList<Saatler> konumSaatler = new ArrayList<>();
            if (konumSaatler != null) {
                for (int j = 0; j < konumArray.size(); j++) {
                    if (konumArray != null) {
                        // Adds location j's times for day i, so each page's list follows
                        // konumArray order.
                        konumSaatler.add(saatlerArray.get(j).get(i));
                    }
                }
                if (i != 0) time = time + 1000 * 60 * 60 * 24;
                times.add(time);
                DashboardFragment newFragment = DashboardFragment.newInstance(konumSaatler, time);
                fragments.add(newFragment);
            }
        }
        PagerAdapter pagerAdapter = new PagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Returns the first page whose window strictly contains the date, from times[i] to times[i]
     * plus one day, and falls back to 0 when none does. For example, the current time of day three
     * days ahead lands just after times[3] and gives page 3.
     */
    private int getPagerPosFromDate(Calendar c) {
        int pos = 0;
        for (int i = 0; i < times.size(); i++) {
            if (times.get(i) < c.getTimeInMillis() && c.getTimeInMillis() < times.get(i) + (1000 * 60 * 60 * 24)) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Opens the back page with request code 0; overridePendingTransition must follow startActivity
     * for the flip animation to apply.
     */
    private void arkaSayfayaGit() {
        Intent i = new Intent(context, ArkaSayfaActivity.class);
        startActivityForResult(i, 0);
        overridePendingTransition(R.anim.flip_from, R.anim.flip_to);
    }

    // ===========================================================================================================
    // MENÜ

    private void setMenu() {
        // The closed-menu icon slides the panel in, which becomes visible only when that animation
        // ends; tapping the open panel slides it out and hides it at the end.
        final ImageView menu_kapali = (ImageView) findViewById(R.id.menu_kapali);
        final RelativeLayout menu_acik = (RelativeLayout) findViewById(R.id.menu_acik);
        final Animation bringAnimation = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
        final Animation takeAwayAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_out);

        menu_kapali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_acik.startAnimation(bringAnimation);
            }
        });
        bringAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                menu_acik.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        menu_acik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_acik.startAnimation(takeAwayAnimation);
            }
        });
        takeAwayAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                menu_acik.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The two menu buttons open the location editor and the about screen without finishing
        // this activity.
        final Button konum = (Button) findViewById(R.id.konum);
        final Button hakkinda = (Button) findViewById(R.id.hakkinda);
        konum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                konumDuzenle();
            }
        });

        hakkinda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hakkinda();
            }
        });

    }

    private void hakkinda() {
        Intent intent = new Intent(context, AboutActivity.class);
        startActivity(intent);
    }

    private void konumDuzenle() {
        Intent intent = new Intent(context, KonumDuzenleActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the user to the home screen instead of finishing this activity.
     */
    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * runOnUiThread runs the block at once when called from the UI thread, as it is from init.
     */
    private void getAylikNamazFromStorage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saatlerArray = PrefsUtil.readAylikNamazSaatleri();
                setPager();
            }
        });
    }

    /**
     * The picker starts at the date held in CalendarUtil. The maximum is that day plus 31 at
     * 23:59, resolved by the lenient Calendar, so March 20 gives DATE 51 and rolls to April 20.
     * The minimum is one second before now so that today stays selectable.
     */
    public void setDatePicker() {

        int year = CalendarUtil.getInstance().getYear();
        int month = CalendarUtil.getInstance().getMonth();
        int day = CalendarUtil.getInstance().getDayOfMonth();

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, day + 31);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        DatePickerDialog dpd = new DatePickerDialog(this, mDateSetListenerBaslangic, year, month, day);

        dpd.getDatePicker().setMaxDate(c.getTimeInMillis());
        dpd.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
        dpd.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.iptal),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // A DatePickerDialog used as its own positive-button listener reports the chosen date to
        // mDateSetListenerBaslangic.
        dpd.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.tamam), dpd);
        dpd.show();
    }

    /**
     * Keeps the current time of day on the picked date, so the instant falls inside the matching
     * page's 24-hour window.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListenerBaslangic = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                              int dayOfMonth) {

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            int pos = getPagerPosFromDate(calendar);
            viewPager.setCurrentItem(pos);
        }
    };

    // Get Monthly Requests
    private class GetMonthlyPrayTimes extends AsyncTask<ArrayList<Konum>, Void, Boolean> {
        @Override
        protected void onPreExecute() {

        }

        /**
         * Fetches each location's month starting today, appending to the shared saatlerArray in
         * konumArray order, then saves the whole list for offline use.
         */
        @Override
        protected Boolean doInBackground(ArrayList<Konum>... params) {
            ArrayList<Konum> passed = params[0];
            for (Konum konum : passed) {
                ArrayList<Saatler> result = SoapService.getNamazSaatleriAylik(konum.getIlceId(), konum.getSehir(), CalendarUtil.getInstance().getToday());
                saatlerArray.add(result);
            }
            // save to storage
            PrefsUtil.writeAylikNamazSaatler(saatlerArray);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread only after doInBackground has finished filling saatlerArray,
            // so setPager sees every location.
            setPager();
        }
    }


}
