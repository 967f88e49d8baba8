/*
 * Lists the saved locations (Konum) so the user can reorder them by dragging, delete them, or go
 * on to add a new one. An AsyncTask reads the list from PrefsUtil off the UI thread and appends it
 * to konumArray. That same list object is what KonumDuzenleAdapter displays. Drag events reorder
 * konumArray in place and write it straight back through PrefsUtil. Dropping an item on its own
 * position opens a delete confirmation instead. After loading, reordering or deleting, the toolbar
 * title is reset to the first location's city and district. Back and up both leave for
 * AnaSayfaActivity.
 */
package elbedor.mobilion.com.diyanettakvimi.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.mobilion.diyanettakvimi.R;

import elbedor.mobilion.com.diyanettakvimi.adapter.KonumDuzenleAdapter;
import elbedor.mobilion.com.diyanettakvimi.dragdropsort.DragSortListView;
import elbedor.mobilion.com.diyanettakvimi.model.Konum;
import elbedor.mobilion.com.diyanettakvimi.service.PrefsUtil;
import elbedor.mobilion.com.diyanettakvimi.util.CustomDialog;

import java.util.ArrayList;

public class KonumDuzenleActivity extends AppCompatActivity {
    private Context context;
    private Toolbar toolbar;
    private DragSortListView konumListesi;
    private KonumDuzenleAdapter adapter;
    /**
     * Handed to the adapter at creation and only ever filled or changed in place. Changes
     * therefore show after notifyDataSetChanged without setting a new adapter.
     */
    private ArrayList<Konum> konumArray = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.konum_duzenle);
        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        konumListesi = (DragSortListView) findViewById(R.id.konumListesi);
        adapter = new KonumDuzenleAdapter(context, R.layout.konum_row, konumArray);
        konumListesi.setAdapter(adapter);

        // Dropping an item back onto its own position asks whether to delete it
        konumListesi.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void onDrop(int from, int to) {
                // When the positions differ, onDrag has already moved the item, so only the
                // adapter needs refreshing.
                if (from != to) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Copied into a final local so the delete button's listener can capture it.
                    final int position = from;
                    // createDialog must run first, because the static buttonLeft and buttonRight
                    // it prepares are configured right after it.
                    CustomDialog.createDialog(context, getString(R.string.silmeIslemi), getString(R.string.silmekIstiyormusun), 2);
                    CustomDialog.buttonLeft.setText(getString(R.string.iptal));
                    CustomDialog.buttonRight.setText(getString(R.string.sil));
                    CustomDialog.buttonLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomDialog.getCustomDialog().dismiss();
                        }
                    });
                    CustomDialog.buttonRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomDialog.getCustomDialog().dismiss();
                            removeKonum(position);
                        }
                    });
                }
            }
        });

        // Reorders the list while dragging; each change is saved right away
        konumListesi.setDragListener(new DragSortListView.DragListener() {
            @Override
            public void onDrag(int from, int to) {
                // The move is skipped when from is not a valid index. For example, [A,B,C] with
                // from 0 and to 2 removes A to give [B,C], then inserts it at 2 to give [B,C,A].
                if (konumArray != null && konumArray.size() > from) {
                    Konum movedKonum = konumArray.get(from);
                    konumArray.remove(movedKonum);
                    konumArray.add(to, movedKonum);
                    // Every move is saved, so the new order outlives the screen.
                    if (to != from) {
                        // getInstance is called with the context before each static PrefsUtil read
                        // or write in this class.
                        PrefsUtil.getInstance(context);
                        PrefsUtil.writeKonum(konumArray);
                        // Refreshed because the move may have put a different location first.
                        setTitle();
                    }
                }
            }
        });
        // Started only after the adapter and listeners are in place, so the loaded items appear
        // through the already wired adapter.
        new KonumRetriever().execute();


    }

    /**
     * Checks the internet connection first and the count limit second. With no connection, only
     * the connection dialog shows, whatever the count.
     */
    private void addKonum() {
        if (konumArray != null) {
            if (!PrefsUtil.getInstance(context).checkInternetConnection()) {
                CustomDialog.createDialog(context, getString(R.string.baglanti), getString(R.string.baglantiYok), 1);
                CustomDialog.buttonCenter.setText(getString(R.string.tamam));
                CustomDialog.buttonCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.getCustomDialog().dismiss();
                    }
                });
            } else {
                // With three saved locations, LokasyonActivity opens with addNew set to true. With
                // four or more, a warning shows instead.
                if (konumArray.size() < 4) {
                    Intent geoConfig = new Intent(context, LokasyonActivity.class);
                    geoConfig.putExtra("addNew", true);
                    startActivity(geoConfig);
                } else {
                    CustomDialog.createDialog(context, getString(R.string.uyari), getString(R.string.enFazla4Secim), 1);
                    CustomDialog.buttonCenter.setText(getString(R.string.tamam));
                    CustomDialog.buttonCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomDialog.getCustomDialog().dismiss();
                        }
                    });
                }
            }
        }
    }

    /**
     * Keeps at least one location: with a single entry, only a warning is shown. Otherwise the
     * removal, save, refresh and title update run as one posted task on the main looper, after the
     * click handler returns.
     */
    private void removeKonum(final int position) {
        if (konumArray.size() > 1) {
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    konumArray.remove(position);
                    PrefsUtil.getInstance(context);
                    PrefsUtil.writeKonum(konumArray);
                    adapter.notifyDataSetChanged();
                    setTitle();
                }
            });
        } else {
            CustomDialog.createDialog(context, getString(R.string.uyari), getString(R.string.enAzBirKonumOlmali), 1);
            CustomDialog.buttonCenter.setText(getString(R.string.tamam));
            CustomDialog.buttonCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.getCustomDialog().dismiss();
                }
            });
        }
    }

    /**
     * doInBackground reads the saved list off the UI thread. onPostExecute runs on the UI thread,
     * appends the result to konumArray and refreshes the view and title.
     */
    private class KonumRetriever extends AsyncTask<Void, Void, ArrayList<Konum>> {

        @Override
        protected ArrayList<Konum> doInBackground(Void... voids) {
            PrefsUtil.getInstance(context);
            return PrefsUtil.readKonum();
        }

        @Override
        protected void onPostExecute(ArrayList<Konum> objects) {
            konumArray.addAll(objects);
            adapter.notifyDataSetChanged();
            setTitle();
        }
    }

    /**
     * Wraps Activity.setTitle in runOnUiThread so it can be called from any thread. It expects
     * konumArray to hold at least one element, since it reads index 0. The title takes the form
     * "city - district".
     */
    private void setTitle() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitle(konumArray.get(0).getSehir() + " - " + konumArray.get(0).getIlce());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_konum, menu);
        return true;
    }

    /**
     * Home and the add action are handled here and return true. Every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                closeWindow();
                break;
            case R.id.action_new:
                addKonum();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Back is routed through closeWindow instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        closeWindow();
    }


    /**
     * Starts a fresh AnaSayfaActivity and finishes. Unlike the back-page screen, it sets no result
     * and applies no custom transition.
     */
    private void closeWindow() {
        Intent intent = new Intent(context, AnaSayfaActivity.class);
        startActivity(intent);
        finish();
    }
}
