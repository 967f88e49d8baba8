/*
 * Shows the title, hadith and prayer for the date held by CalendarUtil.getInstance(). It reads
 * them from a per-year XML asset through GununDuasiParser, and shows the date as a label beneath
 * them. A vertical drag on the root layout moves holderLayout with the finger while it moves. On
 * release, the drag shifts that shared date by one day, slides the old content out and, after a
 * delay, reloads and slides the new content in. The date is kept in CalendarUtil rather than in
 * this activity, so every reload reads it from there.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.arc.BaseActivity;
import elbedor.mobilion.com.diyanettakvimi.model.GununDuasi;
import elbedor.mobilion.com.diyanettakvimi.service.GununDuasiParser;
import elbedor.mobilion.com.diyanettakvimi.util.CalendarUtil;
import elbedor.mobilion.com.diyanettakvimi.util.DateName;

public class ArkaSayfaActivityBackup extends BaseActivity {
    private Context context;
    private RelativeLayout arkaSayfaLayout;
    private LinearLayout holderLayout;
    private ScrollView scrollView;
    private TextView baslikTextView;
    private TextView hadisTextView;
    private TextView duaTextView;
    private TextView seciliGunTextView;
    /**
     * Bottom edge of holderLayout, captured at touch-down, so an upward drag can raise the bottom
     * by the same distance as the top.
     */
    private int firstBottom = 0;
    /**
     * Y position at touch-down, the reference for both the live drag offset and the swipe decision
     * on release.
     */
    private int oldY = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arka_sayfa_backup);
        context = this;

        // Posted rather than called directly because showDua writes to the text views, and those
        // fields are only assigned further down in onCreate.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showDua();
            }
        });
        ImageView sayfaDegistir = (ImageView) findViewById(R.id.sayfaDegistir);
        sayfaDegistir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWindow();
            }
        });

        baslikTextView = (TextView) findViewById(R.id.baslik);
        hadisTextView = (TextView) findViewById(R.id.hadis);
        duaTextView = (TextView) findViewById(R.id.dua);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        holderLayout = (LinearLayout) findViewById(R.id.holderLayout);
        seciliGunTextView = (TextView) findViewById(R.id.seciliGun);
        arkaSayfaLayout = (RelativeLayout) findViewById(R.id.arkaSayfaLayout);


        // Vertical swipe moves one day back (down) or forward (up)
        arkaSayfaLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean eventConsumed = true;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        oldY = (int) motionEvent.getY();
                        firstBottom = holderLayout.getBottom();
                        break;
                    case MotionEvent.ACTION_UP:
                        int newY = (int) motionEvent.getY();
                        // A 10-pixel dead band applies here. For example, with a touch-down at
                        // y=100, releasing at 115 goes back a day, releasing at 85 goes forward a
                        // day, and releasing at 105 changes nothing.
                        if (newY > oldY + 10) {
                            calendarDown();

                        } else if (newY < oldY - 10) {
                            calendarUp();

                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int movingY = (int) motionEvent.getY();
                        if (movingY > oldY + 10) {
                            // On a downward drag only the top is set, to the offset itself. A
                            // 40-pixel drag puts the top at 40 and leaves the bottom where it was.
                            holderLayout.setTop(movingY - oldY);
                        } else if (movingY < oldY - 10) {
                            // On an upward drag both edges move by the same negative offset. A
                            // 40-pixel drag sets the top to -40 and the bottom to firstBottom-40,
                            // so the block shifts up.
                            holderLayout.setTop(movingY - oldY);
                            holderLayout.setBottom(firstBottom - (oldY - movingY));
                        }
                        break;
                    default:
                        // Any other action, such as a cancel, is reported as not consumed.
                        eventConsumed = false;
                        break;
                }
                return eventConsumed;
            }
        });
    }

    /**
     * Sets a result and also starts a fresh AnaSayfaActivity before finishing. The flip transition
     * is applied after finish so that it covers this exit.
     */
    private void closeWindow() {
        Intent intent = new Intent(context, AnaSayfaActivity.class);
        setResult(RESULT_OK, intent);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.flip_from, R.anim.flip_to);
    }

    /**
     * Builds the asset name from the calendar year, so year Y reads takvimY.xml. It asks the
     * parser for the entry at the calendar's day of year. Whether or not loading succeeds, the
     * date label is refreshed at the end.
     */
    private void showDua() {
        int selectedDayOfYear = CalendarUtil.getInstance().getDayOfYear();
        int year = CalendarUtil.getInstance().getYear();

        // For this one year, the index passed to the parser is one less than the calendar's day of
        // year.
        if (year == 2015){
            selectedDayOfYear--;
        }
        String xmlFile = "";
        try {
            xmlFile = "takvim" + year + ".xml";
            GununDuasi gununDuasi = GununDuasiParser.getGununDuasi(getAssets().open(xmlFile), selectedDayOfYear);
            baslikTextView.setText(gununDuasi.title);
            hadisTextView.setText(gununDuasi.content);
            duaTextView.setText(gununDuasi.pray);
        } catch (Exception e) {
            e.printStackTrace();
            // No entry for the day: its texts are cleared, not left from the day before.
            baslikTextView.setText("");
            hadisTextView.setText("");
            duaTextView.setText("");
        }
        setSeciliGun();
    }

    private void setSeciliGun() {
        int gun = CalendarUtil.getInstance().getDayOfMonth();
        int ay = CalendarUtil.getInstance().getMonth();
        int yil = CalendarUtil.getInstance().getYear();
        // The value returned by getMonth is used directly as an index into DateName.monthNames, so
        // the two must agree on where months start.
        seciliGunTextView.setText(gun + " " + DateName.monthNames[ay] + " " + yil);
    }


    private void moveLayoutInFromTop() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_in_from_top);
        holderLayout.startAnimation(anim);
    }

    private void moveLayoutInFromBottom() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_in_from_bottom);
        holderLayout.startAnimation(anim);
    }

    private void moveLayoutOutToTop() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_out_to_top);
        holderLayout.startAnimation(anim);
    }

    private void moveLayoutOutToBottom() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_out_to_bottom);
        holderLayout.startAnimation(anim);
    }

    /**
     * Moves the shared date back one day before any animation, then slides the old content out
     * downward. After 800 ms it loads the new day and slides it in from the top. The scroll reset
     * at 500 ms lands while the content is off screen.
     */
    private void calendarDown() {
        CalendarUtil.getInstance().add(-1);
        moveLayoutOutToBottom();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showDua();
                moveLayoutInFromTop();
            }
        }, 800);
        goToTop();
    }

    /**
     * Mirror of calendarDown: one day forward, out to the top, in from the bottom.
     */
    private void calendarUp() {
        CalendarUtil.getInstance().add(1);
        moveLayoutOutToTop();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showDua();
                moveLayoutInFromBottom();
            }
        }, 800);
        goToTop();
    }

    /**
     * Scrolls the text back to the top after 500 ms, so a new day never opens partway down.
     */
    private void goToTop() {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 500);
    }
}
