/*
 * Lets the user pick a country, then a city, then a county, each list fetched through SoapService
 * in its own AsyncTask, and saves the choice as a Konum appended to the stored list before opening
 * AnaSayfaActivity. The field lokasyonSecimSirasi holds the current level: each retriever fills
 * that level's array, setListAdapter binds the matching adapter and click listener, and a click
 * sets the next level and starts the next retriever. The search view filters the current level's
 * array on a background thread and hands the result to mHandler, which binds a filtered adapter
 * whose clicks read from the filtered list. The one konum object gathers the ids and names across
 * all three steps. When a location is already saved and addNew is not set, the activity opens the
 * main screen at once.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import android.app.ProgressDialog;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.adapter.CityAdapter;
import elbedor.mobilion.com.diyanettakvimi.adapter.CountryAdapter;
import elbedor.mobilion.com.diyanettakvimi.adapter.CountyAdapter;
import elbedor.mobilion.com.diyanettakvimi.arc.BaseActivity;
import elbedor.mobilion.com.diyanettakvimi.enums.LokasyonSecimSirasi;
import elbedor.mobilion.com.diyanettakvimi.model.City;
import elbedor.mobilion.com.diyanettakvimi.model.Country;
import elbedor.mobilion.com.diyanettakvimi.model.County;
import elbedor.mobilion.com.diyanettakvimi.model.Konum;
import elbedor.mobilion.com.diyanettakvimi.service.PrefsUtil;
import elbedor.mobilion.com.diyanettakvimi.service.SoapService;
import elbedor.mobilion.com.diyanettakvimi.util.CustomDialog;
import elbedor.mobilion.com.diyanettakvimi.util.SearchManager;

import java.util.ArrayList;

public class LokasyonActivity extends BaseActivity{

	private Toolbar toolbar;
	private ListView lokasyonListesi;
	private Context c;
	private CountryAdapter countryAdapter;
	private CityAdapter cityAdapter;
	private CountyAdapter countyAdapter;
	/**
	 * Current level. It is set to ULKE only when onCreate finds a connection, and each click or
	 * single-city shortcut moves it forward before the next retriever starts. setListAdapter,
	 * mHandler and the filter thread all branch on it.
	 */
	private LokasyonSecimSirasi lokasyonSecimSirasi;
	/**
	 * Each retriever replaces this with a new dialog in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	private ProgressDialog pd;
	/**
	 * The retrievers append their results to these lists, and the adapters built in onCreate wrap
	 * the same lists, so notifyDataSetChanged is enough to show them.
	 */
	private ArrayList<Country> countryArray;
	private ArrayList<City> cityArray;
	private ArrayList<County> countyArray;
	private TextView index;

	/**
	 * Guards the filter thread: it is set before a thread starts and cleared only in mHandler, so
	 * a query typed while a filter runs is dropped, not queued.
	 */
	private boolean isDataRetrievingFromContent = false;

	/**
	 * Holds the stored locations read in onCreate; the finished konum is appended and the whole
	 * list is written back.
	 */
	private ArrayList<Konum> konumArray = new ArrayList<>();
	private Konum konum = new Konum();

	/**
	 * Comes from the "addNew" intent extra; when true, the picker is shown even though locations
	 * are already saved.
	 */
	private boolean addNew = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lokasyon);

		c = this;

		// Extras are null when the activity is started without any, and addNew then stays false.
		final Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			addNew = bundle.getBoolean("addNew");
		}

		toolbar = (Toolbar) findViewById(R.id.include);
		toolbar.setTitleTextColor(Color.WHITE);
		setSupportActionBar(toolbar);
		// The home arrow is handled in onOptionsItemSelected, which calls onBackPressed.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		countryArray = new ArrayList<>();
		countryAdapter = new CountryAdapter(c, R.layout.lokasyon_row, countryArray);
		cityArray = new ArrayList<>();
		cityAdapter = new CityAdapter(c, R.layout.lokasyon_row, cityArray);
		countyArray = new ArrayList<>();
		countyAdapter = new CountyAdapter(c, R.layout.lokasyon_row, countyArray);

		index = (TextView) findViewById(R.id.index);
		lokasyonListesi = (ListView) findViewById(R.id.lokasyonListesi);
		lokasyonListesi.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// Show the first letter of the topmost visible item as the index
				if(firstVisibleItem > 0) {
					final Object firstVisibleItemObject = view.getItemAtPosition(firstVisibleItem);
					if (firstVisibleItemObject instanceof Country) {
						final Country country = ((Country)firstVisibleItemObject);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								index.setText(country.getName().substring(0, 1));
							}
						});
					} else if(firstVisibleItemObject instanceof City) {
						final City city = ((City)firstVisibleItemObject);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								index.setText(city.getName().substring(0,1));
							}
						});
					} else if(firstVisibleItemObject instanceof County) {
						final County county = ((County) firstVisibleItemObject);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								index.setText(county.getName().substring(0, 1));
							}
						});
					}
				}
			}
		});

		// getInstance is called with the context before each static PrefsUtil read or write, here
		// and in the click handlers.
		PrefsUtil.getInstance(c);
		konumArray = PrefsUtil.readKonum();
		// With a saved location and no addNew request, this activity opens the main screen and
		// finishes itself.
		if (!konumArray.isEmpty() && !addNew) {
			Intent i = new Intent(c, AnaSayfaActivity.class);
			startActivity(i);
			finish();
		} else {
			// Without a connection no retriever runs, and the dialog's one button closes the
			// activity.
			boolean result = PrefsUtil.getInstance(c).checkInternetConnection();
			if (result) {
				lokasyonSecimSirasi = LokasyonSecimSirasi.ULKE;
				new CountryRetriever().execute();
			} else {
				CustomDialog.createDialog(c, getString(R.string.baglanti), getString(R.string.baglantiYok), 1);
				// buttonCenter is a static field of CustomDialog, so it is configured only after
				// createDialog.
				CustomDialog.buttonCenter.setText(getString(R.string.tamam));
				CustomDialog.buttonCenter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomDialog.getCustomDialog().dismiss();
						finish();
					}
				});
			}
		}
	}

	/**
	 * Runs the SearchManager filter for the current level's full array on a new thread and posts
	 * the result to mHandler. Because of the guard, the shown list can reflect an earlier text
	 * when keystrokes come faster than filtering.
	 */
	private void filterContentForSearchText(final String searchText) {

		if(!isDataRetrievingFromContent) {
			isDataRetrievingFromContent = true;
			new Thread() {
				@Override
				public void run() {
					try {
						Message m = new Message();
						// The level the list is filtered for goes with it, for mHandler to check.
						LokasyonSecimSirasi sira = lokasyonSecimSirasi;
						m.what = sira.ordinal();
						if (sira == LokasyonSecimSirasi.ULKE) {
							m.obj = SearchManager.fillListCountry(searchText, countryArray);
						} else if (sira == LokasyonSecimSirasi.SEHIR) {
							m.obj = SearchManager.fillListCity(searchText, cityArray);
						} else if (sira == LokasyonSecimSirasi.ILCE) {
							m.obj = SearchManager.fillListCounty(searchText, countyArray);
						}
						// sendMessage hands the result to mHandler, whose handleMessage runs on
						// the main thread.
						mHandler.sendMessage(m);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Built on the thread that creates the activity, the main thread, so handleMessage may touch
	 * views. It casts msg.obj by the level it reads now, and drops a list filtered for a level the
	 * user has left since.
	 */
	private Handler mHandler = new Handler() {

		@Override public void handleMessage(Message msg) {

			if (msg.what != lokasyonSecimSirasi.ordinal()) {
				// The flag is cleared here too, so the next query can filter the new level.
				isDataRetrievingFromContent = false;
				return;
			}

			if (lokasyonSecimSirasi == LokasyonSecimSirasi.ULKE) {

				// The cast holds because the filter thread filled obj for this same level, as
				// checked above.
				final ArrayList<Country> filteredList = (ArrayList<Country>)msg.obj;

				final CountryAdapter filteredCountryAdapter = new CountryAdapter(c, R.layout.lokasyon_row, filteredList);
				lokasyonListesi.setAdapter(filteredCountryAdapter);
				filteredCountryAdapter.notifyDataSetChanged();
				// The listener reads filteredList because click positions index the filtered
				// adapter, not countryArray.
				lokasyonListesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						konum.setUlkeId(filteredList.get(position).getId());
						konum.setUlke(filteredList.get(position).getName());
						// The level moves on before CityRetriever starts, so its onPostExecute
						// binds the city adapter through setListAdapter.
						lokasyonSecimSirasi = LokasyonSecimSirasi.SEHIR;
						new CityRetriever().execute(konum.getUlkeId());
					}

				});
			} else if (lokasyonSecimSirasi == LokasyonSecimSirasi.SEHIR) {

				final ArrayList<City> filteredList = (ArrayList<City>)msg.obj;

				final CityAdapter filteredCityAdapter = new CityAdapter(c, R.layout.lokasyon_row, filteredList);
				lokasyonListesi.setAdapter(filteredCityAdapter);
				filteredCityAdapter.notifyDataSetChanged();

				lokasyonListesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						konum.setSehirId(filteredList.get(position).getId());
						konum.setSehir(filteredList.get(position).getName());
						lokasyonSecimSirasi = LokasyonSecimSirasi.ILCE;
						new CountyRetriever().execute(konum.getSehirId());
					}
				});
			} else if (lokasyonSecimSirasi == LokasyonSecimSirasi.ILCE) {

				final ArrayList<County> filteredList = (ArrayList<County>)msg.obj;
				final CountyAdapter filteredCountyAdapter = new CountyAdapter(c, R.layout.lokasyon_row, filteredList);
				lokasyonListesi.setAdapter(filteredCountyAdapter);
				filteredCountyAdapter.notifyDataSetChanged();

				lokasyonListesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						konum.setIlceId(filteredList.get(position).getId());
						konum.setIlce(filteredList.get(position).getName());

						// The whole list, old entries plus this one, is written back, so the new
						// location is kept alongside earlier ones.
						konumArray.add(konum);
						PrefsUtil.getInstance(c);
						PrefsUtil.writeKonum(konumArray);

						Intent i = new Intent(c, AnaSayfaActivity.class);
						startActivity(i);
						// Finishing removes the picker, so going back from the main screen does
						// not return here.
						finish();
					}
				});
			}

			isDataRetrievingFromContent = false;
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.lokasyon_menu, menu);
		MenuItem item = menu.findItem(R.id.action_search);

		SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

		// Fully qualified because the imported SearchManager is the app's own filtering helper,
		// not the system service.
		android.app.SearchManager searchManager = (android.app.SearchManager) getSystemService(SEARCH_SERVICE);
		SearchableInfo si = searchManager.getSearchableInfo(getComponentName());

		int options = searchView.getImeOptions();
		// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening the full-screen extract editor,
		// so the list stays visible while typing.
		searchView.setImeOptions(options| EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		searchView.setSearchableInfo(si);

		EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
		searchEditText.setTextColor(getResources().getColor(R.color.white));
		searchEditText.setHintTextColor(getResources().getColor(R.color.white));

		searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// Losing focus restores the unfiltered list: setListAdapter rebinds the full
				// adapter and the listener that reads the full arrays.
				if(hasFocus == false) {
					setListAdapter();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (lokasyonSecimSirasi == LokasyonSecimSirasi.ULKE) {
								countryAdapter.notifyDataSetChanged();
							} else if (lokasyonSecimSirasi == LokasyonSecimSirasi.SEHIR) {
								cityAdapter.notifyDataSetChanged();
							} else if (lokasyonSecimSirasi == LokasyonSecimSirasi.ILCE) {
								countyAdapter.notifyDataSetChanged();
							}
						}
					});
					closeKeyboard();
				}
			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String s) {
				// Returning false leaves the SearchView's default submit handling in place.
				closeKeyboard();
				filterContentForSearchText(s);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String s) {
				// Every text change filters, subject to the isDataRetrievingFromContent guard.
				filterContentForSearchText(s);
				return false;
			}
		});

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Binds the full adapter for the current level. Its listener indexes the same array the
	 * adapter wraps, so positions match. With no level set, nothing is bound.
	 */
	private void setListAdapter() {
		if(lokasyonSecimSirasi == LokasyonSecimSirasi.ULKE) {
			lokasyonListesi.setAdapter(countryAdapter);
			lokasyonListesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					konum.setUlkeId(countryArray.get(position).getId());
					konum.setUlke(countryArray.get(position).getName());
					lokasyonSecimSirasi = LokasyonSecimSirasi.SEHIR;
					new CityRetriever().execute(konum.getUlkeId());
				}

			});
		} else if(lokasyonSecimSirasi == LokasyonSecimSirasi.SEHIR) {
			lokasyonListesi.setAdapter(cityAdapter);
			lokasyonListesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					konum.setSehirId(cityArray.get(position).getId());
					konum.setSehir(cityArray.get(position).getName());
					lokasyonSecimSirasi = LokasyonSecimSirasi.ILCE;
					// Example: picking a city moves the level to ILCE, and CountyRetriever then
					// fetches counties for that city's id.
					new CountyRetriever().execute(konum.getSehirId());
				}
			});
		} else if(lokasyonSecimSirasi == LokasyonSecimSirasi.ILCE) {

			lokasyonListesi.setAdapter(countyAdapter);
			lokasyonListesi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					konum.setIlceId(countyArray.get(position).getId());
					konum.setIlce(countyArray.get(position).getName());

					// The ILCE click completes konum with the county, after the country and city
					// steps filled the rest.
					konumArray.add(konum);
					PrefsUtil.getInstance(c);
					PrefsUtil.writeKonum(konumArray);

					Intent i = new Intent(c, AnaSayfaActivity.class);
					startActivity(i);
					finish();
				}
			});
		}
	}

	/**
	 * getCurrentFocus can return null when no view has focus; the exception that follows is caught
	 * and logged, and the keyboard is left as it is.
	 */
	private void closeKeyboard() {
		try{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches countries off the main thread. The pre and post steps run on the main thread and
	 * handle the dialog, the title and the list.
	 */
	private class CountryRetriever extends AsyncTask<Void,Void,ArrayList<Country>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(c, getString(R.string.bekle), LokasyonActivity.this.getString(R.string.islemYapiliyor), true);
			setTitle(getString(R.string.ulke));
		}

		@Override
		protected ArrayList<Country> doInBackground(Void... param) {
			return SoapService.getCountries();
		}

		@Override
		protected void onPostExecute(final ArrayList<Country> result) {

			try {

				// With a null result the list stays empty, but the dialog is still dismissed.
				if (result != null) {
					countryArray.addAll(result);
					setListAdapter();
					countryAdapter.notifyDataSetChanged();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (countryArray != null && !countryArray.isEmpty()) {
								index.setText(countryArray.get(0).getName().substring(0, 1));
							}
						}
					});
				}

				pd.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes the chosen country id as params[0].
	 */
	private class CityRetriever extends AsyncTask<Integer,Void,ArrayList<City>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(c, getString(R.string.bekle), LokasyonActivity.this.getString(R.string.islemYapiliyor), true);
			setTitle(getString(R.string.sehir));
		}

		@Override
		protected ArrayList<City> doInBackground(Integer... params) {
			return SoapService.getCities(params[0], c);
		}

		@Override
		protected void onPostExecute(final ArrayList<City> result) {
			// Dismissed first, because the single-city branch below starts CountyRetriever, which
			// shows its own dialog.
			pd.dismiss();
			if(result != null) {
				cityArray.addAll(result);
				// More than one city shows the list. Exactly one skips the city step: the level
				// becomes ILCE and counties for that city load at once. With zero cities, nothing
				// new is bound.
				if (cityArray.size() > 1) {
					setListAdapter();
					cityAdapter.notifyDataSetChanged();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (cityArray != null && !cityArray.isEmpty()) {
								index.setText(cityArray.get(0).getName().substring(0, 1));
							}
						}
					});
				} else if (cityArray.size() == 1) {
					// A single city is selected automatically
					konum.setSehirId(cityArray.get(0).getId());
					konum.setSehir(cityArray.get(0).getName());
					lokasyonSecimSirasi = LokasyonSecimSirasi.ILCE;
					new CountyRetriever().execute(konum.getSehirId());
				}
			}
		}
	}

	private class CountyRetriever extends AsyncTask<Integer,Void,ArrayList<County>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = ProgressDialog.show(c, getString(R.string.bekle), LokasyonActivity.this.getString(R.string.islemYapiliyor), true);
			// Example: when the single-city shortcut ran, cityArray has size 1, so the title keeps
			// the city label set by CityRetriever.
			if(cityArray.size() > 1)
				setTitle(getString(R.string.ilce));
		}

		@Override
		protected ArrayList<County> doInBackground(Integer... params) {
			// Takes the chosen city id, set on konum before this task starts.
			return SoapService.getCounties(params[0]);
		}

		@Override
		protected void onPostExecute(final ArrayList<County> result) {

			if(result != null) {

				countyArray.addAll(result);
				// The level is ILCE by now, so setListAdapter binds the county adapter and its
				// completing listener.
				setListAdapter();
				countyAdapter.notifyDataSetChanged();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (countyArray != null && !countyArray.isEmpty()) {
							index.setText(countyArray.get(0).getName().substring(0, 1));
						}
					}
				});
			}
			// Dismissed whether or not counties came back.
			pd.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			// The toolbar's home arrow acts as back; other items go to the superclass.
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}
}
