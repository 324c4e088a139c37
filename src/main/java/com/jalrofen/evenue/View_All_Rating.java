/*
 * Shows a venue's average rating and every member review, with the signed-in user's own review
 * pulled out into a separate editable card. onCreate reads the venue details from the intent
 * extras and wires the views. onAttachedToWindow fills the header and starts Rate_Background.
 * Rate_Background splits the server's rating list into Allrate_list and the user's own entry, then
 * builds the list adapter and the own-review card on the main thread. onRestart clears the list
 * and reloads it, so changes made in Rate_This show up on return. onClick routes the back, home,
 * rate and edit buttons, and the edit button reuses the id saved from the own review.
 */
package com.jalrofen.evenue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.adapter.View_RateAdapter;
import com.android.bean.RateBean;
import com.android.bean.ResultBean;
import com.android.util.StaticData;
import com.android.util.Util;
import com.gati.data.PrefrencesShared;
import com.gati.webservice.Webservice;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class View_All_Rating extends ParrentClass implements View.OnClickListener {

    /**
     * This field is public static, so it is reachable without an instance of the activity. It
     * holds every review except the current user's and is cleared before each reload.
     */
    public static ArrayList<RateBean> Allrate_list;
    private RateBean bean;
    private String star_avg,total_rating,category,cate_type;
    private String associate_id;
    private String get_user_id;
    private PrefrencesShared shared;
    private String venuename,mobile;
    private View_RateAdapter adapter;
    /**
     * The server id of the user's own review. It is set only when that review exists and is passed
     * as RAT_ID when editing.
     */
    private int id;
    private TextView venue_name,rating_txt;
    private RatingBar ratebar;
    private Button rate_button;
    private ImageView back,home_icon;
    private ListView rate_list;
    private LinearLayout layout;
    private FrameLayout frame;
    private boolean type;
    private ArrayList<ResultBean> array_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__all__rating);

        SetDisableTitle(true,getTitle().toString());
        setDisablemap(true);
        setDisableSearch(true);
        Setlogo();

        shared=new PrefrencesShared(View_All_Rating.this);
        // Rate_Background compares this value with each review's userid, so it must parse as an
        // int.
        get_user_id=shared.getPrefrenceString(StaticData.USER_ID);

        Allrate_list=new ArrayList<>();

        // Every extra is read without a default, so callers are expected to supply them all;
        // star_avg in particular must hold a float string, because it is parsed later.
        Bundle b=getIntent().getExtras();
        associate_id=b.getString("R_ASSOCIATE_ID");
        category=b.getString("USER_CATAGORY");
        venuename=b.getString("VENUE_NAME");
        star_avg=b.getString("STAR");
        total_rating=b.getString("Rating");
        mobile=b.getString("MOBILE_R");
        cate_type=b.getString("cate_TYPE");
        type=b.getBoolean("TYPE");



        Log.i("View_all_rate_assocaite_id", "" + associate_id);
        Log.i("View_all_category", "" + category);

        rate_button=(Button)findViewById(R.id.rate_this_button);
        back=(ImageView)findViewById(R.id.btn_back);
        rate_list=(ListView)findViewById(R.id.rating_list);

        ratebar=(RatingBar)findViewById(R.id.view_ratingBar);
        LayerDrawable stars = (LayerDrawable) ratebar.getProgressDrawable();
        // Layer 2 of a RatingBar's progress drawable is the filled-star layer. Tinting it with
        // SRC_ATOP colours only the filled stars yellow.
        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
        venue_name=(TextView)findViewById(R.id.des_gardern_name);
        rating_txt=(TextView)findViewById(R.id.view_rating);
        layout=(LinearLayout)findViewById(R.id.userRatingLayout);
        frame=(FrameLayout)findViewById(R.id.framelayout_allrate);
        home_icon=(ImageView)findViewById(R.id.home_icon_all_rate);

        rate_button.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        home_icon.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Header values are applied here rather than in onCreate, and this is also where the first
        // load starts. Float.parseFloat throws if STAR is absent or not numeric.
        float rating= Float.parseFloat(star_avg);

        venue_name.setText(venuename);
        ratebar.setRating(rating);
        // For example, a total of "12" is shown as "| 12 Rating".
        rating_txt.setText("| "+total_rating+" Rating");

        new Rate_Background().execute();


    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // The list must be cleared before reloading, because doInBackground only appends to it.
        Allrate_list.clear();
        new Rate_Background().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    public class Rate_Background extends AsyncTask<Void,Void,RateBean> {

        ProgressDialog progress;
        private boolean status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = ProgressDialog.show(View_All_Rating.this, "", "Please wait....", true);

        }

        @Override
        protected RateBean doInBackground(Void... params) {
            RateBean own_rating = null;
            // Webservice receives this activity as its context before the request is made.
            Webservice.mcontext=View_All_Rating.this;

            try {
                final String url = "http://bookings.example/associateapi/ratingmembersapi.aspx?associateid=" + associate_id;
                String Response = Webservice.getResponse(url);
                Log.i("rate_response", Response);

                JSONObject jobj = new JSONObject(Response);
                status = jobj.optBoolean("status");

                JSONArray jarray = jobj.getJSONArray("data");

                for (int i = 0; i < jarray.length(); i++) {
                    bean = new RateBean();
                    JSONObject jobj2 = jarray.getJSONObject(i);
                    bean.setId(jobj2.optInt("Id"));
                    bean.setAssociat_id(jobj2.optInt("associateid"));
                    bean.setRate(jobj2.optDouble("Rating"));
                    bean.setDate(jobj2.optString("dateon"));
                    bean.setReview(jobj2.optString("review"));
                    bean.setName(jobj2.optString("Name"));
                    bean.setMobileno(jobj2.optString("mobileno"));
                    bean.setUser_id(jobj2.optInt("userid"));

                    // The current user's own rating is shown separately from the list
                    if (bean.getUser_id() == Integer.parseInt(get_user_id))  {
                        own_rating = bean;

                    } else {
                        Allrate_list.add(bean);
                    }
                }
                Log.i("size of list",""+Allrate_list.size());
                return own_rating;

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If a JSONException is thrown, this returns whatever own review was found before the
            // failure. Entries parsed up to that point stay in Allrate_list.
            return own_rating;
        }

        @Override
        protected void onPostExecute(RateBean result) {
            super.onPostExecute(result);
            progress.dismiss();

            // status keeps its default false when the reply cannot be parsed, so a parse failure
            // also ends in the "Result Not Found" dialog.
            if (status) {

                // The list is ordered by the reverse of RateBean's natural ordering. The adapter
                // receives only the activity, not the list.
                Collections.sort(Allrate_list, Collections.reverseOrder());
                adapter = new View_RateAdapter(View_All_Rating.this);
                rate_list.setAdapter(adapter);

                // The card container is emptied first so that a reload after onRestart does not
                // stack a second own-review card.
                if (layout.getChildCount() > 0) {
                    layout.removeAllViews();
                }
                if (result != null) {

                    View v = ((LayoutInflater) getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_rating, null);

                    TextView date_tv = (TextView) v.findViewById(R.id.rate_date);
                    TextView place_tv = (TextView) v.findViewById(R.id.rate_place_name);
                    TextView name_tv = (TextView) v.findViewById(R.id.rate_review_name);
                    TextView nmbr_tv = (TextView) v.findViewById(R.id.rate_review_number);
                    Button btnEdit = (Button) v.findViewById(R.id.btnEdit);
                    btnEdit.setVisibility(View.VISIBLE);

                    RatingBar myrating_bar=(RatingBar)v.findViewById(R.id.rating_rate);

                    String s = result.getMobileno();
                    // The mobile number is masked by Util.maskMobile before display.
                    s = Util.maskMobile(s);

                    date_tv.setText(result.getDate());
                    place_tv.setText(result.getReview());
                    name_tv.setText(result.getName());
                    nmbr_tv.setText(s);
                    float rating = (float) result.getRate();

                    LayerDrawable stars = (LayerDrawable) myrating_bar.getProgressDrawable();
                    stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
                    myrating_bar.setRating(rating);

                    layout.addView(v);

                    // Edit clicks go to this activity's onClick, which routes them through the
                    // btnEdit case.
                    btnEdit.setOnClickListener(View_All_Rating.this);

                    id=result.getId();

                }

            } else {
                Util.show_Dialog(View_All_Rating.this, "Result Not Found", "Opps!");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.rate_this_button:

                // TYPE "cr" opens Rate_This to create a new rating. The edit path sends "ed"
                // together with RAT_ID.
                Intent intent=new Intent(View_All_Rating.this,Rate_This.class);
                intent.putExtra("ASSOCIATE_ID",associate_id);
                intent.putExtra("CATEGORY",category);
                intent.putExtra("STAR",star_avg);
                intent.putExtra("Rating",total_rating);
                intent.putExtra("VENUE_NAME", venuename);
                intent.putExtra("TYPE","cr");
                startActivity(intent);

                break;

            case R.id.home_icon_all_rate:

                Intent intent1 = new Intent(View_All_Rating.this, Venue_Search.class);
                startActivity(intent1);
                // Finishing here removes this screen from the back stack after it jumps to
                // Venue_Search.
                finish();

                break;
            case R.id.btnEdit:

                Intent intent2=new Intent(View_All_Rating.this,Rate_This.class);
                intent2.putExtra("ASSOCIATE_ID",associate_id);
                intent2.putExtra("CATEGORY",category);
                intent2.putExtra("STAR",star_avg);
                intent2.putExtra("Rating",total_rating);
                intent2.putExtra("VENUE_NAME", venuename);
                intent2.putExtra("TYPE","ed");
                intent2.putExtra("RAT_ID", id);
                startActivity(intent2);
                break;
        }
    }
}
