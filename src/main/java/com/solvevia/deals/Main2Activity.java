/*
 * Lists the members joined under a user and lets the user drill down through them. On creation it
 * reads the stored user from the local database, shows that user's name in the header and, if a
 * connection is reported, posts the user's id to the join-member endpoint. The response fills two
 * parallel lists (ids and mobile numbers) that back a Main_Activity_Adapter. Tapping a row adds
 * that number to the header trail, makes the row's id the current id and reloads the list for it.
 * One Volley queue is created on the first load and stopped in onDestroy.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.solvevia.deals.config.CustomRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main2Activity extends AppCompatActivity {

	/**
	 * Rebuilt after every response, so it always wraps the lists from the latest load.
	 */
	Main_Activity_Adapter adapter;
	ListView Terms_List;
	/**
	 * Parallel to Contact_Name_List: index i in both lists describes the same row, and row clicks
	 * rely on that.
	 */
	ArrayList<String> Contact_Id_List = new ArrayList <String>();
	ArrayList<String> Contact_Name_List = new ArrayList <String>();
	ProgressDialog pDialog;
	RequestQueue requestQueue;
	ImageView back,menu;
	TextView Txt_Name,Txt_Title;
	/**
	 * Id whose joined members are requested; it starts as the stored user's id and is replaced by
	 * the tapped row's id.
	 */
	String Uid;
	SQLiteAdapter dbhelper;
	String name1,email1,phone1,city1,address1,pass1;
	/**
	 * Header trail: the user's name followed by each tapped number, joined by " -> ".
	 */
	StringBuffer sb;
	RelativeLayout searchbar,Relative_Cart;
	private Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);

		Window window = getWindow();
		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

		// finally change the color
		window.setStatusBarColor(getResources().getColor(R.color.footer_color));

		sb = new StringBuffer("");
		dbhelper = new SQLiteAdapter(getApplicationContext());
		dbhelper.openToRead();
		dbhelper.Get_Total_EmployeeData();
		ArrayList<Registration> userdata = dbhelper.retrieveAllEmployeeData();

		// When there are several rows, the last one wins because each pass overwrites the fields;
		// with no rows they stay null.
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
		tf = Typeface.createFromAsset(getAssets(), "Arial.ttf");

		searchbar = (RelativeLayout) findViewById(R.id.searchbar);
		searchbar.setVisibility(View.GONE);
		menu = (ImageView)findViewById(R.id.menu);
		back = (ImageView)findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Txt_Title = (TextView)findViewById(R.id.Txt_Title);
		Txt_Title.setText("Joined Contact List");
		Txt_Title.setTypeface(tf);
		Txt_Name = (TextView)findViewById(R.id.Txt_Name);
		// Appending a null name adds the text "null" to the trail, and the header then shows
		// "null" too.
		sb.append(name1);
		Txt_Name.setText("" + name1);
		Txt_Name.setTypeface(tf);
		menu.setVisibility(View.GONE);

		Relative_Cart = (RelativeLayout)findViewById(R.id.Relative_Cart);
		Relative_Cart.setVisibility(View.GONE);

		Terms_List = (ListView) findViewById(R.id.Terms_List);
		String status = NetworkUtil.getConnectivityStatusString(Main2Activity.this);
		// Only this exact status string counts as offline; any other status starts the load.
		if(status.equals("Not connected to Internet"))
		{
			Toast.makeText(this,"Please Check Internet Connection!!!",Toast.LENGTH_SHORT).show();
		}
		else
		{
			makeJsonGETList();
		}

		Terms_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// For example, with the name "Ana" and taps on rows "111" and then "222", the
				// header reads "Ana -> 111 -> 222".
				sb.append(" -> "+Contact_Name_List.get(position));
				Txt_Name.setText("" + sb);
				// Setting the new id before the call matters, because makeJsonGETList reads Uid to
				// build its parameters.
				Uid=Contact_Id_List.get(position);
				makeJsonGETList();

			}
		});
	}

	private void makeJsonGETList() {
		// The dialog cannot be cancelled, so it stays up until one of the two listeners dismisses
		// it.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);
		pDialog.show();

		// Fresh lists are made so the adapter shown before this load never sees its lists change;
		// the response fills these new ones.
		Contact_Id_List = new ArrayList <String>();
		Contact_Name_List = new ArrayList <String>();

		Contact_Id_List.clear();
		Contact_Name_List.clear();
		// The list appears empty while the request runs, and stays empty if it fails.
		Terms_List.setAdapter(null);

		Map<String, String> params = new HashMap<String, String>();

		// The server receives the current id as the POST parameter fk_user_id.
		params.put("fk_user_id",Uid);
		System.out.println("##########Uid======="+Uid);


		// one queue serves every load of the list
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST,
				"http://shop-api.example/new/shop_api/join_member.php?", params, createRequestSuccessListenerList(), createRequestErrorListenerList());
		requestQueue.add(jsObjRequest);

	}
	private Response.ErrorListener createRequestErrorListenerList() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The list was emptied before the request, so after an error it stays empty and
				// only the log shows the cause.
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				Log.i("##", "##"+error.toString());

			}
		};
	}

	private Response.Listener<JSONObject> createRequestSuccessListenerList() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}

				try {
					// Each element of join_customer must carry join_id and join_mobile_no; the
					// mobile number is the text each row displays.
					JSONArray data1 = response.getJSONArray("join_customer");
					System.out.print("##DAta=="+data1);
					for (int i = 0; i < data1.length(); i++) {
						JSONObject jobj = data1.getJSONObject(i);

						String Join_Id=jobj.getString("join_id");
						String Join_Mobile_No=jobj.getString("join_mobile_no");

						Contact_Id_List.add( Join_Id);
						Contact_Name_List.add(Join_Mobile_No);
					}
				} catch (Exception e) {
					// On a parse failure, rows read before the bad element are kept, and the
					// adapter below is still attached.
					System.out.println("Error in http connection " + e.toString());
				}
				adapter=new Main_Activity_Adapter(Main2Activity.this, Contact_Id_List,Contact_Name_List);
				Terms_List.setAdapter(adapter);
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the list queue's threads end with the screen
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

}
