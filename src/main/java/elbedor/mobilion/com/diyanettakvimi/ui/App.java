/*
 * Application class that starts Flurry analytics with its logging off and Fabric Crashlytics when
 * the process starts. It writes a warning-level log line for each lifecycle callback it overrides.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import android.app.Application;
import android.content.res.Configuration;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;

import io.fabric.sdk.android.Fabric;

public class App extends Application {

	private static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.w("app.onConfigurationChanged", newConfig.toString());
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		Log.w("app.onCreate", " ");
		super.onCreate();
		
		 // Both libraries start in Application.onCreate, which runs before any activity is
		 // created.
		 new FlurryAgent.Builder()
         .withLogEnabled(false)
         .build(this, FLURRY_KEY);
		 
		 Fabric.with(this, new Crashlytics());
	}

	@Override
	public void onLowMemory() {
		Log.w("app.onLowMemory", " ");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		Log.w("app.onTerminate", " ");
		super.onTerminate();
	}
}
