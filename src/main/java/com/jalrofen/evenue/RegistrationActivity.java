/*
 * Registers a venue owner as an associate. The form takes venue name, owner name, mobile, email
 * and a registration PIN. On submit every field must be non-empty; otherwise a toast reports the
 * error. Background then checks connectivity, sends the values as a GET query and reads "status",
 * "data" and "msg" from the JSON reply. It stores "data" in StaticData.ASSOCIATE_ID, and on
 * success it opens ReristrationActivity2, otherwise it shows the message in a dialog.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.util.StaticData;
import com.android.util.Util;
import com.android.validation.Validation;
import com.gati.webservice.CheckInternetConection;
import com.gati.webservice.Webservice;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegistrationActivity extends ParrentClass implements View.OnClickListener {
    private Button btnSubmit;
    private EditText venue_name,owner_name,email,mobile_number,registration_pin;
    /**
     * These are filled only after validation passes, just before the task starts, and Background
     * reads them from there.
     */
    String value_venue,value_owner,value_mobile,value_email,value_regpin,value_number ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        setDisableSearch(true);
        setDisablemap(true);
        SetDisableTitle(true, getTitle().toString());
        Setlogo();


        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        venue_name = (EditText) findViewById(R.id.edit_venuename);
        owner_name = (EditText) findViewById(R.id.edit_ownername);
        mobile_number = (EditText) findViewById(R.id.edit_mobilenumber);
        email = (EditText) findViewById(R.id.edit_email);
        registration_pin = (EditText) findViewById(R.id.edit_regpin);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener in this class.
        if (v.getId() == R.id.btnSubmit) {

            if (checkValidation()) {

                value_venue = venue_name.getText().toString();
                value_owner = owner_name.getText().toString();
                value_mobile = mobile_number.getText().toString();
                value_email = email.getText().toString();
                value_regpin = registration_pin.getText().toString();
                Log.i("name",value_venue);
                Log.i("owner",value_owner);
                Log.i("mobile",value_mobile);
                Log.i("email",value_email);

                    new Background().execute();

            } else {
                Toast.makeText(RegistrationActivity.this, "Form contains error", Toast.LENGTH_LONG).show();
            }

        }

    }

    private boolean checkValidation() {
        // Every field is checked even after one fails, so empty email and PIN fields both get
        // checked and the result is false.
        boolean ret = true;

        // Every field must be filled in.
        if (!Validation.hasText(email)) ret = false;
        if (!Validation.hasText(venue_name)) ret = false;
        if (!Validation.hasText(owner_name)) ret = false;
        if (!Validation.hasText(registration_pin)) ret = false;
        if (!Validation.hasText(mobile_number)) ret = false;

        return ret;
    }

    /**
     * Percent-encodes a value as UTF-8, and a null becomes the text "null"; the catch only rewraps
     * the checked exception, since UTF-8 is always supported.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public class Background extends AsyncTask<Void,Void,String>{
        private boolean status;
        ProgressDialog progress;
        /**
         * message is what the failure dialog shows; Response stays null when there is no
         * connection.
         */
        String message,Response;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=ProgressDialog.show(RegistrationActivity.this,"","Please wait....",true);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Connectivity is checked on the background thread. Offline, the task sends nothing
            // and sets status and message so that onPostExecute shows the connection text.
            if(CheckInternetConection.isInternetConnection(RegistrationActivity.this)) {
                String url = "http://api-host.example/associateapi/registerassociate.aspx?venuename=" + encodeParam(value_venue) + "&ownername=" + encodeParam(value_owner) + "&mobile=" + encodeParam(value_mobile) + "&username=" + encodeParam(value_email) + "&epin=" + encodeParam(value_regpin);
                Response = Webservice.getResponse(url);
                Log.i("response",Response);
                try {
                    JSONObject jobj=new JSONObject(Response);
                    status=jobj.optBoolean("status");
                    // This is written whatever the status, and optString gives an empty string
                    // when "data" is absent.
                    StaticData.ASSOCIATE_ID=jobj.optString("data");
                    message=jobj.optString("msg");
                    Log.i("status",""+status);
                    Log.i("associate_id",StaticData.ASSOCIATE_ID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                status=false;
                message="Please ! Check your internet Connection";
            }
            return Response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.dismiss();
            // This screen is not finished, so going back from the next screen returns to the
            // filled form.
            if(status){
                Intent intent=new Intent(RegistrationActivity.this,ReristrationActivity2.class);
                startActivity(intent);
            }else{
                Util.show_Dialog(RegistrationActivity.this,message,"Opps!");
            }
        }
    }
}
