/*
 * An activity whose working parts are a date picker, a version check and back-navigation handling.
 * DatePickerFragment limits the choice to today through one month ahead and checks the year. It
 * then stores the date in CalendarUtil and calls setTakvimVeAyet, which runs the display steps on
 * the UI thread. checkAppVersion compares the server's version with the installed one on a
 * background thread and warns or sends the user to the store. Two AsyncTasks fetch daily and
 * monthly prayer times per location from SoapService.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.adapter.SaatlerListesiAdapter;
import elbedor.mobilion.com.diyanettakvimi.model.Konum;
import elbedor.mobilion.com.diyanettakvimi.model.Saatler;
import elbedor.mobilion.com.diyanettakvimi.model.VersionInfo;
import elbedor.mobilion.com.diyanettakvimi.service.MobilionService;
import elbedor.mobilion.com.diyanettakvimi.service.SoapService;
import elbedor.mobilion.com.diyanettakvimi.util.CalendarUtil;
import elbedor.mobilion.com.diyanettakvimi.util.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeMap;

public class AnaSayfaActivityBackup extends AppCompatActivity {

    private Context context;
    private ArrayList<Konum> konumArray = new ArrayList<Konum>();
    private ArrayList<Saatler> saatlerArray;
    private Bitmap ayinSekliBitmap;

    private ViewPager viewPager;
    private SaatlerListesiAdapter adapter;

    private ListView saatlerListesi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ana_sayfa);


    }

    private void konumDuzenle() {
    }

    /**
     * Fetches today's times per location and labels each "city - district"; a null answer throws
     * inside the try and that location is skipped.
     */
    private class GunlukNamazRetriever extends AsyncTask<ArrayList<Konum>, Void, ArrayList<Saatler>> {
        ArrayList<Konum> locationList;

        public GunlukNamazRetriever(ArrayList<Konum> locationList) {
            this.locationList = locationList;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ArrayList<Saatler> doInBackground(ArrayList<Konum>... params) {
            ArrayList<Saatler> tmpSaatlerArray = new ArrayList<>();
            // Reads the list given to the constructor, not the arguments passed to execute.
            for (Konum konum : locationList) {
                Saatler result = SoapService.getNamazSaatleri(konum.getIlceId());
                try {
                    result.setSehir(konum.getSehir() + " - " + konum.getIlce());
                    tmpSaatlerArray.add(result);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            return tmpSaatlerArray;
        }

        @Override
        protected void onPostExecute(ArrayList<Saatler> result) {

        }
    }

    private void setHicri(Saatler saatler) {

    }

    // Get Monthly Requests
    private class StoreAylikNamaz extends AsyncTask<ArrayList<Konum>, Void, Void> {

        /**
         * Builds a map from district id to that location's monthly times, kept sorted by id; a
         * repeated id replaces the earlier list.
         */
        @Override
        protected Void doInBackground(ArrayList<Konum>... params) {
            try {
                ArrayList<Konum> passed = params[0];

                TreeMap<Integer,ArrayList<Saatler>> ilceAylikNamazMap = new TreeMap<>();

                for (Konum konum : passed) {
                    ArrayList<Saatler> saatlerList = new ArrayList<>();

                    // A null monthly answer makes addAll throw, and since the catch wraps the
                    // whole loop, every later location is skipped too.
                    saatlerList.addAll(SoapService.getNamazSaatleriAylik(konum.getIlceId(), konum.getSehir(),CalendarUtil.getInstance().getToday()));

                    ilceAylikNamazMap.put(konum.getIlceId(), saatlerList);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private void getAylikNamazFromStorage() {

    }

    /**
     * Runs setBugun, showAyet and getAylikNamazFromStorage on the UI thread in that order; the
     * picker callbacks and onActivityResult call it.
     */
    private void setTakvimVeAyet() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setBugun();
                showAyet();
                getAylikNamazFromStorage();
            }
        });
    }

    private void setMenu() {

    }

    private void hakkinda() {
    }

    private void arkaSayfayaGit() {
    }

    /**
     * Shows DatePickerFragment through the support fragment manager, tagged with the select_date
     * string.
     */
    private void setDatePicker() {

        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), getString(R.string.select_date));
    }

    /**
     * Accepts years from two before the current year Y to one after, that is Y-2 through Y+1;
     * other picks are ignored silently here.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListenerBaslangic = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                              int dayOfMonth) {

            // 3 yıldan eski ayarlamayı yapmıyoruz
            // The picker reaches a month ahead, which can fall in the next year.
            int buYil = Calendar.getInstance().get(Calendar.YEAR);
            if (year >= buYil - 2 && year <= buYil + 1) {

                CalendarUtil.getInstance().set(year, monthOfYear, dayOfMonth);
                setTakvimVeAyet();
            }
        }
    };



    /**
     * The dialog opens on today, with today as the minimum and the same day next month at 23:59 as
     * the maximum. The lenient Calendar rolls over, so December plus one month lands in January of
     * the next year, and January 31 becomes February 31, which resolves to March 2 or 3.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        DatePickerDialog datePickerDialog;

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.set(Calendar.DATE, day);
            maxCalendar.set(Calendar.MONTH, month + 1);
            maxCalendar.set(Calendar.YEAR, year);
            maxCalendar.set(Calendar.HOUR_OF_DAY, 23);
            maxCalendar.set(Calendar.MINUTE, 59);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            datePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
            datePickerDialog.getDatePicker().setMinDate(c.getTime().getTime());
            datePickerDialog.setTitle("            Sadece 1 ayl\u0131k bilgi verilebilmektedir.");

            return datePickerDialog;
        }

        /**
         * An in-range year is stored in CalendarUtil before the host refreshes; the cast requires
         * this fragment to be shown from AnaSayfaActivityBackup.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // 3 yıldan eski ayarlamayı yapmıyoruz
            // The picker reaches a month ahead, which can fall in the next year.
            int buYil = Calendar.getInstance().get(Calendar.YEAR);
            if (year >= buYil - 2 && year <= buYil + 1) {

                CalendarUtil.getInstance().set(year, month, day);
                ((AnaSayfaActivityBackup) getActivity()).setTakvimVeAyet();
            } else {
                // Out-of-range years get a one-button dialog; the static buttonCenter is set up
                // only after createDialog has run.
                CustomDialog.createDialog(getActivity(), getString(R.string.yanlisTarih), getString(R.string.yanlisYilSecilemez), 1);
                CustomDialog.buttonCenter.setText(getString(R.string.tamam));
                CustomDialog.buttonCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomDialog.getCustomDialog().dismiss();
                    }
                });
            }
        }
    }

    private void showAyet() {

    }

    private void setBugun() {

    }

    // ===========================================================================================================
    // VERSİON CONTROL

    private void checkAppVersion() {

        // Runs the network call on a plain thread and moves to the UI thread only for toasts and
        // navigation. Any mismatch with the installed version name counts, not only a newer one,
        // and any exception is logged and the check is dropped.
        Thread versionCheckThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final VersionInfo versionInfo = MobilionService.getVersion();

                    if (versionInfo != null && !versionInfo.getVersionNo().equals(getAppVersion())) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (versionInfo.isForceForUpdate()) {
                                    Toast.makeText(getApplicationContext(), getString(R.string.uygulamayiGuncelle), Toast.LENGTH_SHORT).show();
                                    try {
                                        // The market URI needs a store app; without one the
                                        // exception is logged and the activity still finishes.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.uygulamaninYenisiCikti), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        versionCheckThread.start();
    }

    /**
     * Returns the installed versionName, or "1.0.0" when the package lookup fails, and that
     * fallback is then compared with the server version.
     */
    private String getAppVersion() {
        String version;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = "1.0.0";
        }
        return version;
    }

    // ===========================================================================================================

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sends the user to the home screen rather than finishing this activity.
     */
    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    /**
     * Refreshes the display for any request code, but only when the started activity returned
     * RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setTakvimVeAyet();
        }

    }
}
