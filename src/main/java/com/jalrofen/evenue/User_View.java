/*
 * Menu screen whose four buttons each open one activity: call enquiries, call-us enquiries,
 * profile and availability. onCreate sets the layout and the inherited header options, then gives
 * every button its own ButtonClick, whose switch on the view id picks the target.
 */
package com.jalrofen.evenue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class User_View extends ParrentClass {
private Button btn_call,btn_call_us,btn_view_profile,btn_chk_avail;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_view);
		setDisableSearch(true);
		setDisablemap(true);
		SetDisableTitle(true, getTitle().toString());
		Setlogo();
		// findViewById finds these buttons only after setContentView has loaded user_view, so
		// setContentView must come first.
		btn_call=(Button)findViewById(R.id.btn_call_enquery);
		btn_call_us=(Button)findViewById(R.id.btn_callus_enquery);
		btn_view_profile=(Button)findViewById(R.id.btn_view_details);
		btn_chk_avail=(Button)findViewById(R.id.btn_avail_details);
		btn_call.setOnClickListener(new ButtonClick());
		btn_call_us.setOnClickListener(new ButtonClick());
		btn_view_profile.setOnClickListener(new ButtonClick());
		btn_chk_avail.setOnClickListener(new ButtonClick());
		
	}
	private class ButtonClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Ids outside the four cases fall to default and do nothing; the single intent
			// variable is reused across the cases.
			switch(v.getId()){
			case R.id.btn_call_enquery:
					Intent intent=new Intent(User_View.this,Call_Detail.class);
					startActivity(intent);
				break;
			case R.id.btn_callus_enquery:
					intent=new Intent(User_View.this,User_detail.class);
					startActivity(intent);
				break;
			case R.id.btn_view_details:
					intent=new Intent(User_View.this,View_Profile.class);
					startActivity(intent);
				break;
			case R.id.btn_avail_details:
					intent=new Intent(User_View.this,View_availabilty.class);
					startActivity(intent);
				break;
				default:
					break;
			}
		}
		
	}

	
	
}
