/*
 * Shows the stored user's profile and offers navigation from it. onCreate reads every user row
 * from the local database and puts the last row's name, email, phone, city, address and password
 * into the text views. The edit icon passes these values, except the password, to EditProfile and
 * closes this screen. Bottom-bar taps open home, category, business plan, registration or profile,
 * and the cart screens; the search and basket handlers query the database when tapped.
 */
package com.solvevia.deals;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyProfile extends AppCompatActivity {

	ImageView back,menu,edit_profile;
	TextView name,email,phone,city,address,pass,Txt_Title;
	String name1,email1,phone1,city1,address1,pass1,Uid;
	SQLiteAdapter dbhelper;
	LinearLayout Linear_Home, Linear_Categoary, Linear_Search, Linear_Basket, Linear_Offer, Linear_Business_Plan;
	private Typeface tf;
	RelativeLayout searchbar,Relative_Cart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_profile);

		Window window = getWindow();
		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// finally change the color
		window.setStatusBarColor(getResources().getColor(R.color.footer_color));


		tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

		searchbar = (RelativeLayout) findViewById(R.id.searchbar);
		searchbar.setVisibility(View.GONE);
		menu = (ImageView)findViewById(R.id.menu);
		back = (ImageView)findViewById(R.id.back);
		Txt_Title = (TextView)findViewById(R.id.Txt_Title);
		Txt_Title.setTypeface(tf);
		Txt_Title.setText("Profile");

		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		menu.setVisibility(View.GONE);

		Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
		Relative_Cart.setVisibility(View.GONE);

		name = (TextView)findViewById(R.id.name);
		name.setTypeface(tf);
		email = (TextView)findViewById(R.id.email);
		email.setTypeface(tf);
		phone = (TextView)findViewById(R.id.phone);
		phone.setTypeface(tf);
		city = (TextView)findViewById(R.id.city);
		city.setTypeface(tf);
		address = (TextView)findViewById(R.id.address);
		address.setTypeface(tf);
		pass = (TextView)findViewById(R.id.pass);
		pass.setTypeface(tf);

		dbhelper = new SQLiteAdapter(getApplicationContext());
		dbhelper.openToRead();
		dbhelper.Get_Total_EmployeeData();
		ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();

		// Each pass overwrites the fields, so only the last row is shown; with no rows every field
		// stays null.
		for (int i = 0; i < userdata.size(); i++) {

			name1 = userdata.get(i).getName();
			System.out.println("Status==" + name1);
			email1=userdata.get(i).getEmail();
			phone1=userdata.get(i).getMobileno();
			city1=userdata.get(i).getCity();
			address1=userdata.get(i).getAddress();
			Uid=userdata.get(i).getUserId();
			pass1=userdata.get(i).getPassword();

		}
		name.setText(name1);
		email.setText(email1);
		phone.setText(phone1);
		city.setText(city1);
		address.setText(address1);
		// the device keeps no password (pass1 is null), so the row shows its hint
		pass.setText(pass1);

		edit_profile = (ImageView)findViewById(R.id.edit_profile);
		edit_profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each value travels as an intent extra under the key given here, so EditProfile
				// must read these same keys.
				Intent i=new Intent(MyProfile.this,EditProfile.class);
				i.putExtra("Uname",name1);
				i.putExtra("Uaddress",address1);
				i.putExtra("Uemail",email1);
				i.putExtra("Umobile",phone1);
				i.putExtra("City",city1);
				i.putExtra("UId",Uid);

				startActivity(i);
				// The profile is closed rather than kept underneath, so when editing ends it is
				// not still showing the old values.
				finish();
			}
		});

		Linear_Home = (LinearLayout) findViewById(R.id.Linear_Home);
		Linear_Categoary = (LinearLayout) findViewById(R.id.Linear_Categoary);
		Linear_Search = (LinearLayout) findViewById(R.id.Linear_Search);
		Linear_Offer = (LinearLayout) findViewById(R.id.Linear_Offer);
		Linear_Basket = (LinearLayout) findViewById(R.id.Linear_Basket);
		Linear_Business_Plan = (LinearLayout) findViewById(R.id.Linear_Business_Plan);


		Linear_Home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(MyProfile.this,MainActivity.class);
				startActivity(intent);
				finish();

			}
		});
		Linear_Categoary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent=new Intent(MyProfile.this,Category.class);
				startActivity(intent);
				finish();

			}
		});

		Linear_Business_Plan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getApplicationContext(),Business_Plan.class);
				startActivity(i);
				finish();
			}
		});
		Linear_Search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The user count is read again at each tap, with the database opened just for the
				// count and closed right after.
				dbhelper.openToRead();
				int totaluser = dbhelper.Get_Total_EmployeeData();
				dbhelper.close();
				System.out.println("######Totaluser======"+totaluser);
				// With no stored user, registration opens, FLAG_ACTIVITY_CLEAR_TOP removes any
				// copy of it above in the task, and this screen closes.
				if(totaluser==0)
				{
					Intent i = new Intent(MyProfile.this, Registration_Activity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}
				else
				{
					// With a stored user, a new profile screen opens on top and this one is kept,
					// so Back returns to it.
					Intent i=new Intent(MyProfile.this,MyProfile.class);
					startActivity(i);
				}

			}
		});
		Linear_Offer.setOnClickListener(new View.OnClickListener() {
			// Tapping the offer tab does nothing.
			@Override
			public void onClick(View v) {

			}
		});
		Linear_Basket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dbhelper.openToRead();
				int totalCart = dbhelper.Get_Total_Cart();
				dbhelper.close();

				// A cart count above zero opens order confirmation, while zero opens the
				// empty-cart screen; either way this screen closes.
				if(totalCart>0)
				{
					Intent i=new Intent(getApplicationContext(),Activity_ConfirmOrder.class);
					startActivity(i);
					finish();
				}
				else
				{
					Intent i=new Intent(getApplicationContext(),Empty_Cart.class);
					startActivity(i);
					finish();
				}
			}
		});


	}
}
