/*
 * Back-page screen. It shows the background image and a vertical pager of 31 TailBoardFragment
 * pages, one per day, starting from the current moment. The flip icon returns to the main page
 * with the same flip animation used to get here.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.ui.adaptor.PagerAdapter;
import elbedor.mobilion.com.diyanettakvimi.ui.fragment.TailBoardFragment;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.Calendar;

public class ArkaSayfaActivity extends AppCompatActivity {

    private Context context;
    private VerticalViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arka_sayfa);

        context = this;
        init();

        final ImageView sayfaDegistir = (ImageView) findViewById(R.id.sayfaDegistir);

        sayfaDegistir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anaSayfayaGit();
            }
        });
    }

    private void init() {

        final ImageView backgroundImg = (ImageView) findViewById(R.id.backgroundImg);
        Glide.with(this).load(R.drawable.background).centerCrop().crossFade().into(backgroundImg);
        this.viewPager = (VerticalViewPager) findViewById(R.id.viewPager);

        Calendar calendar = Calendar.getInstance();
        long time = calendar.getTimeInMillis();


        ArrayList<Fragment> fragments = new ArrayList<>();

        // Page i starts at now plus i times 86,400,000 ms, so page 30 starts 2,592,000,000 ms (30
        // days) ahead; the sum is taken on the long time, and the day constant fits in an int.
        for (int i = 0; i < 31; i++) {
            if (i != 0) time = time + 1000 * 60 * 60 * 24;
            TailBoardFragment newFragment = TailBoardFragment.newInstance(time);
            fragments.add(newFragment);
        }

        PagerAdapter pagerAdapter = new PagerAdapter(getFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

    }

    /**
     * Starts the main page for a result with request code 0 and does not finish this one, so both
     * stay on the back stack.
     */
    private void anaSayfayaGit() {
        Intent i = new Intent(context, AnaSayfaActivity.class);
        startActivityForResult(i,0);
        overridePendingTransition(R.anim.flip_from, R.anim.flip_to);
    }

    /**
     * Sets RESULT_OK for the caller, starts the main page, finishes this activity, and then
     * applies the flip animation to that change.
     */
    private void closeWindow() {
        Intent i = new Intent(context, AnaSayfaActivity.class);
        setResult(RESULT_OK, i);
        startActivity(i);
        finish();
        overridePendingTransition(R.anim.flip_from, R.anim.flip_to);
    }
}
