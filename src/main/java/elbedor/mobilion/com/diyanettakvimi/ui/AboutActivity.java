/*
 * Shows the about layout under a white-titled toolbar used as the action bar and closes when the
 * up arrow is pressed.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.mobilion.diyanettakvimi.R;

/**
 * About screen: a short text about the app under a toolbar whose up arrow closes it.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these two
        // lines must keep this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.hakkinda);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing, rather than going to a declared parent, returns to whichever screen opened
        // this one.
        finish();
        return true;
    }
}
