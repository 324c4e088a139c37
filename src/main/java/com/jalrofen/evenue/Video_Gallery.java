/*
 * Shows a grid of the associate's videos from a web service, opens a tapped video in an external
 * player, and deletes the checked videos on request. onCreate starts Vedio_GallaryBackground,
 * which fills vedio_list in the background and then attaches a new Custom_vedioAdapter to the
 * grid. Delete_vedioBackground later walks the same vedio_list, removes each entry the server
 * confirms, and refreshes that adapter. The delete task therefore relies on a finished load having
 * set adapter.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.android.adapter.Custom_vedioAdapter;
import com.android.bean.GetSet;
import com.android.util.StaticData;
import com.gati.webservice.Webservice;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video_Gallery extends ParrentClass {
    /**
     * Grid positions index straight into this list, and the delete task removes entries from it in
     * place.
     */
    ArrayList<GetSet> vedio_list;
    Custom_vedioAdapter adapter;
    GridView grid;
    File filepath;
    GetSet detail;
    private Button remove_vedio;
    private String vedio_id;
    String video_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vedio_gallary);
        setDisableSearch(true);
        setDisablemap(true);
        SetDisableTitle(true, getTitle().toString());
        Setlogo();

        vedio_list=new ArrayList<GetSet>();
        // The task starts before grid is looked up; this works because onPostExecute, the only
        // step that touches grid, runs on the main thread after onCreate returns.
        new Vedio_GallaryBackground().execute();
        grid = (GridView) findViewById(R.id.vedio_grid);
        remove_vedio = (Button) findViewById(R.id.remove_video);

        remove_vedio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Delete_vedioBackground().execute();

            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position matches the vedio_list index because the adapter is built over this
                // list.
                video_url = vedio_list.get(position).getVedio_url();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(video_url));
                intent.setDataAndType(Uri.parse(video_url), "video/*");
                startActivity(intent);

            }
        });

    }

    public class Delete_vedioBackground extends AsyncTask<Void, Void, String> {
        ProgressDialog progress;
        private String status;
        String associate_id;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = ProgressDialog.show(Video_Gallery.this, "", "Please wait....", true);
        }

        @Override
        protected String doInBackground(Void... params) {

            String Response = null;

            // The explicit Iterator lets confirmed entries be removed during the walk without a
            // ConcurrentModificationException.
            for (Iterator<GetSet> itr = vedio_list.iterator(); itr.hasNext(); ) {

                GetSet gs = itr.next();

                if (gs.isCheck_value()) {

                    vedio_id = gs.getVedio_id();

                    final String url = "http://bookings.example/associateapi/removevideoapi.aspx?associateid=" + StaticData.ASSOCIATE_ID + "&videoid=" + vedio_id;
                    Response = Webservice.getResponse(url);
                    Log.i("response", Response);

                    try {
                        JSONObject obj = new JSONObject(Response);

                        boolean status = obj.getBoolean("status");
                        Log.i("status", "" + status);

                        // An entry is removed only when the server answers status true; with three
                        // checked videos where the second answer is false, the first and third go
                        // and the second stays.
                        if (status) {
                            itr.remove();
                        }

                    } catch (JSONException e) {
                        // A malformed reply for one video leaves that entry in place, and the loop
                        // moves on to the next checked one.
                        e.printStackTrace();
                    }

                }
            }
            // Only the last reply is returned, and onPostExecute does not read it.
            return Response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.dismiss();

            adapter.notifyDataSetChanged();
        }
    }

    public class Vedio_GallaryBackground extends AsyncTask<Void, Void, String> {
        ProgressDialog progress;
        private String status;
        private String photo_url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = ProgressDialog.show(Video_Gallery.this, "", "Please wait....", true);
        }

        @Override
        protected String doInBackground(Void... params) {
            final String url = "http://bookings.example/associateapi/videolistapi.aspx?associateid=" + StaticData.ASSOCIATE_ID;
            String Response = Webservice.getResponse(url);
            Log.i("vedio_response",Response);

            // Clearing first makes a reload replace the list instead of appending to it.
            vedio_list.clear();

            try {

                JSONObject jobj = new JSONObject(Response);
                status = jobj.optString("status");
                Log.i("status",status);

                // getJSONArray throws if data is missing, so the loop is skipped and the list
                // stays empty; if parsing fails partway, the entries added so far remain.
                JSONArray jarray = jobj.getJSONArray("data");

                for (int i = 0; i < jarray.length(); i++) {
                    detail = new GetSet();
                    JSONObject jobj1 = jarray.getJSONObject(i);
                    detail.setVedio_id(jobj1.optString("videoid"));
                    photo_url = jobj1.optString("url");
                    detail.setVedio_url(jobj1.optString("url"));

                    vedio_list.add(detail);

                }
                Log.i("video_list_size",""+vedio_list.size());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return Response;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progress.dismiss();
            // A new adapter is built over the shared list on every load, so the delete task's
            // notifyDataSetChanged reflects the entries it removed.
            adapter = new Custom_vedioAdapter(Video_Gallery.this, vedio_list);
            grid.setAdapter(adapter);

            adapter.notifyDataSetChanged();

        }
    }
}
