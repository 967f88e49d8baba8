package elbedor.mobilion.com.diyanettakvimi.arc;

import android.support.v7.app.AppCompatActivity;

/**
 * Common base of the app's AppCompat activities.
 */
public class BaseActivity extends AppCompatActivity {
}
