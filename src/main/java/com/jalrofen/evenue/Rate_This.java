/*
 * Lets a signed-in user submit a new rating and review for a venue, or change an earlier one.
 * onCreate reads the venue and rating details from the launching intent and wires the widgets.
 * onAttachedToWindow fills the user's name, mobile and email from shared preferences and shows the
 * venue's current rating. Submit checks for a review and a chosen star, then starts Background,
 * which sends a GET request to one of two endpoints depending on TYPE. It finishes the screen when
 * the JSON reply has a true "status" and otherwise shows a dialog.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.util.StaticData;
import com.android.util.Util;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.Webservice;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Rate_This extends ParrentClass {
   private TextView garden_name,user_name,user_mobile;
    private RatingBar ratingBar,get_ratingbar;
    private TextView rating;
    private Button submit;
    private EditText user_email,user_review;
    /**
     * The user fields come from preferences and the rest from intent extras; Background reads all
     * of them when it builds the request URL.
     */
    private String associate_id,category,get_name,get_mobile,get_email;
    private String get_rate_value,get_review,venue_name;
    private PrefrencesShared shared;
    private Bundle bundle;
    private String get_star,get_user_id;
    private ImageView home;
    private FrameLayout frame;
    /**
     * Set only by the rate bar listener, so it stays 0 until the user picks a star, and the submit
     * check relies on that.
     */
    private float selected_rating;
    /**
     * get_rate holds the chosen rating as text, so 3.5f becomes "3.5"; type picks which request
     * URL Background builds.
     */
    private String get_rate,type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate__this);
        Setlogo();
        setDisableSearch(true);
        setDisablemap(true);
        SetDisableTitle(true, getTitle().toString());
    shared=new PrefrencesShared(Rate_This.this);
        bundle=getIntent().getExtras();
        // Extras are read with no defaults. STAR must be a numeric string because
        // onAttachedToWindow parses it, and RAT_ID is read later only when TYPE is not "cr".
        associate_id=bundle.getString("ASSOCIATE_ID");
        category=bundle.getString("CATEGORY");
        get_star=bundle.getString("STAR");
        type=bundle.getString("TYPE");
        get_rate_value=bundle.getString("Rating");
        venue_name=bundle.getString("VENUE_NAME");
        Log.i("rate_this_ass_id", "" + associate_id);
        Log.i("rate_this_category", "" + category);

         garden_name=(TextView)findViewById(R.id.rate_garden_name);
        user_name=(TextView)findViewById(R.id.rate_edit_user_name);
        user_mobile=(TextView)findViewById(R.id.rate_edit_contact);
        user_email=(EditText)findViewById(R.id.rate_edit_email);
        user_review=(EditText)findViewById(R.id.edit_review);
        ratingBar=(RatingBar)findViewById(R.id.rate_this_bar);
        frame=(FrameLayout)findViewById(R.id.framelayout_rate);
        home=(ImageView)findViewById(R.id.home_icon_rate);
        // Tints the third layer of the bar's progress drawable, which draws the filled stars, with
        // the colour constant; the read-only bar gets the same treatment in onAttachedToWindow.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(0xFFFFFF00 ,PorterDuff.Mode.SRC_ATOP);
        get_ratingbar=(RatingBar)findViewById(R.id.rate_ratingBar);
       rating=(TextView)findViewById(R.id.rate_rating_total);
        submit=(Button)findViewById(R.id.rate_submit);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Both fields change together, so a positive selected_rating means get_rate
                // already holds text when the task sends it.
                selected_rating=ratingBar.getRating();
                get_rate=String.valueOf(rating);

            }
        });

       submit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The review is checked first, so an empty review reports that error even when no
               // star is chosen; the review is copied and the task started only when both checks
               // pass.
               if(user_review.getText().toString().length()<1){
                   Util.show_Dialog(Rate_This.this,"Please give review this venue","Error");
               }else if(selected_rating<=0){
                   Util.show_Dialog(Rate_This.this,"Please rate this venue","Error");
               }
               else {
                   get_review=user_review.getText().toString();
                   new Background().execute();
               }
           }
       });


        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Rate_This.this,Venue_Search.class);
                startActivity(intent);
                finish();
            }
        });


    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
       // The user fields are filled here, before any tap on submit can happen, so Background never
       // reads them unset.
       get_name=shared.getPrefrenceString("USER_NAME");
        get_mobile=shared.getPrefrenceString("USER_MOBILE");
        get_email=shared.getPrefrenceString("USER_EMAIL");
        get_user_id=shared.getPrefrenceString(StaticData.USER_ID);
        Log.i("StaticData.USER_ID", "" + get_user_id);
        user_name.setText(get_name);
        user_mobile.setText(get_mobile);
        user_email.setText(get_email);
        garden_name.setText(venue_name);
        // A Rating extra of "4.2" shows as "| 4.2 Rating".
        rating.setText("| " + get_rate_value + " Rating");
        // Throws if the STAR extra is missing or not a number.
        float rating = Float.parseFloat(get_star);
        LayerDrawable stars = (LayerDrawable) get_ratingbar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(0xFFFFFF00, PorterDuff.Mode.SRC_ATOP);
        get_ratingbar.setRating(rating);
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

    /**
     * Percent-encodes a query value as UTF-8, and String.valueOf turns a null into the text
     * "null". Every Java platform must support UTF-8, so the catch only rewraps the checked
     * exception.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the request off the UI thread: onPreExecute shows a blocking dialog, doInBackground
     * sends the request and parses the reply, and onPostExecute handles the result back on the UI
     * thread.
     */
    public class Background extends AsyncTask<Void,Void,String>{
        /**
         * Stays false unless the reply parses as JSON with a true "status", so a parse failure
         * ends in the error dialog.
         */
        private boolean status;
        ProgressDialog progress;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=ProgressDialog.show(Rate_This.this,"","Please wait....",true);
        }

        @Override
        protected String doInBackground(Void... params) {
            String url;
            // "cr" submits a new rating, anything else changes an existing one
            if (type.equals("cr")) {
                // A new rating carries the user's name, mobile, email and id along with the
                // venue's associate id and category.
                url = "http://api-host.example/associateapi/ratingupdateapi.aspx?name=" + encodeParam(get_name) + "&mobileno=" + encodeParam(get_mobile) + "&emailid=" + encodeParam(get_email) + "&associateid=" + encodeParam(associate_id) + "&category=" + encodeParam(category)
                        + "&rating=" + encodeParam(get_rate) + "&review=" + encodeParam(get_review) + "&userid=" + encodeParam(get_user_id);
            }else {
                // RAT_ID is an int, so it is appended without encoding; Bundle.getInt gives 0 when
                // it is absent.
                url = "http://api-host.example/associateapi/ratingchangeapi.aspx?review="+encodeParam(get_review)+"&rating="+encodeParam(get_rate)+"&ratingid="+bundle.getInt("RAT_ID");
            }

            String Response = Webservice.getResponse(url);
            Log.i("rate_response",Response);
            try {
                JSONObject object=new JSONObject(Response);
                // optBoolean gives false when the key is absent or not a boolean.
                status=object.optBoolean("status");
                Log.i("status",""+status);
            } catch (JSONException e) {
                e.printStackTrace();
            }



            return Response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progress.dismiss();
            // On success the screen closes and returns to the previous activity; any other outcome
            // shows the same dialog text.
            if(status){
                finish();
            }else{
                Util.show_Dialog(Rate_This.this,"you are already Rate this Venue","Opps!");
            }
        }
    }
}
