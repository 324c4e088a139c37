/*
 * Lists the users who sent the associate an enquiry of type VIEWS, newest request shown last
 * reversed to first. onCreate starts Enquery_Background. That task checks connectivity, fetches
 * and parses the enquiry list in the background, then on the main thread either shows the list or
 * shows a dialog when status is false.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.android.adapter.UserDetailAdapter;
import com.android.bean.UserGetSet;
import com.android.util.StaticData;
import com.android.util.Util;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_Profile extends ParrentClass {

    private ListView list;
    /**
     * Filled by the background task and then reversed in place before it is handed to the adapter.
     */
    private ArrayList<UserGetSet>user_list;
    private UserGetSet bean;
    private UserDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);

        list=(ListView)findViewById(R.id.user_detail_list);

        setDisableSearch(true);
        setDisablemap(true);
        SetDisableTitle(true, getTitle().toString());
        Setlogo();
        user_list=new ArrayList<>();

        new Enquery_Background().execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public class Enquery_Background extends AsyncTask<Void, Void, String> {

        private boolean status;
        String Response = null;
        String  message, associate_id, asss_id;
        ProgressDialog progress;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = ProgressDialog.show(View_Profile.this, "", "Please wait....", true);

        }


        @Override
        protected String doInBackground(Void... params) {
            // When there is no connection, no request is made and status stays false. The user
            // then sees the connection dialog, and onPostExecute also shows the no-enquiry dialog.
            if (CheckInternetConection.isInternetConnection(View_Profile.this)) {
                // Webservice receives this activity as its context before the request is made.
                Webservice.mcontext = View_Profile.this;

                try {
                    final String url = "http://bookings.example/associateapi/enquirylistapi.aspx?associateid="+ StaticData.ASSOCIATE_ID + "&etype=VIEWS";
                    Response = Webservice.getResponse(url);
                    Log.i("search_response", Response);

                    JSONObject jobj = new JSONObject(Response);
                    status = jobj.optBoolean("status");
                    message = jobj.optString("msg");

                    // getJSONArray throws if data is missing. The catch below then leaves the list
                    // with whatever was parsed so far.
                    JSONArray jarray = jobj.getJSONArray("data");

                    for(int i=0;i<jarray.length();i++){
                        bean=new UserGetSet();
                        JSONObject jobj2=jarray.getJSONObject(i);

                        bean.setUser_name(jobj2.optString("Name"));
                        bean.setUser_mobile(jobj2.optString("Mobileno"));
                        bean.setUser_state(jobj2.optString("State"));
                        bean.setUser_city(jobj2.optString("City"));
                        bean.setUser_email(jobj2.optString("Emailid"));
                        bean.setUser_dateon(jobj2.optString("Dateon"));
                        bean.setUser_cat(jobj2.optString("Category"));

                        user_list.add(bean);


                    }
                    Log.i("size of user list",""+user_list.size());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // doInBackground runs off the main thread, so the dialog has to be posted back to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Util.show_Dialog(View_Profile.this, "Please ! check your Internet Connection", "Error");
                    }
                });
            }

            return Response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // status comes from the reply's status field and stays false if the request was
            // skipped or parsing failed early.
            if (status) {
                // Server order is reversed for display; entries A, B, C appear as C, B, A.
                Collections.reverse(user_list);

                adapter=new UserDetailAdapter(View_Profile.this,user_list);
                list.setAdapter(adapter);

            } else {
                Util.show_Dialog(View_Profile.this, "there is no user enquery", "sorry");


            }
            // The progress dialog is dismissed on both branches, after the list or the dialog is
            // in place.
            progress.dismiss();
        }
    }
}
