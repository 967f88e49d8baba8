/*
 * Fetches the daily prayer times of every given location off the UI thread and reports a single
 * result to a listener. doInBackground asks SoapService for each location's district id and labels
 * each answer "city - district". onPostExecute then passes the first labeled answer, or null when
 * none came back, to the TaskListener on the UI thread.
 */
package elbedor.mobilion.com.diyanettakvimi.task;

import android.os.AsyncTask;

import elbedor.mobilion.com.diyanettakvimi.model.Konum;
import elbedor.mobilion.com.diyanettakvimi.model.Saatler;
import elbedor.mobilion.com.diyanettakvimi.service.SoapService;

import java.util.ArrayList;

public class HicriObtainerTask extends AsyncTask<Void, Void, ArrayList<Saatler>> {

    private ArrayList<Konum> locationList;
    private TaskListener<Saatler> taskListener;

    public HicriObtainerTask(ArrayList<Konum> locationList, TaskListener<Saatler> taskListener) {
        this.locationList = locationList;
        this.taskListener = taskListener;
    }

    @Override
    protected ArrayList<Saatler> doInBackground(Void... params) {
        ArrayList<Saatler> tmpSaatlerArray = new ArrayList<>();
        for (Konum konum : locationList) {
            Saatler result = SoapService.getNamazSaatleri(konum.getIlceId());
            try {
                // A null answer from the service makes this call throw, and the catch below drops
                // that location, so the list holds only labeled results.
                result.setSehir(konum.getSehir() + " - " + konum.getIlce());
                tmpSaatlerArray.add(result);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return tmpSaatlerArray;
    }

    @Override
    protected void onPostExecute(ArrayList<Saatler> tmpSaatlerArray) {
        // only need to use and return first hicri and gregorian date; null when no location gave one
        taskListener.onTaskFinished(tmpSaatlerArray.isEmpty() ? null : tmpSaatlerArray.get(0));
    }
}
