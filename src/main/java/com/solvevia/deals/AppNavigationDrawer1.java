/*
 * Side drawer fragment. onCreateView reads the stored user rows from SQLiteAdapter to fill the
 * header and sets totaluser5. getData uses that count to pick a seven- or nine-entry menu for
 * RecyclerViewAdapter, and taps come back to itemClicked by position. The host activity must call
 * setUp before any tap, because itemClicked uses mDrawerLayout and only setUp assigns it. Several
 * entries check the stored user count again at tap time and send an unregistered user to
 * Registration_Activity; the last entry deletes the stored user.
 */
package com.solvevia.deals;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AppNavigationDrawer1 extends Fragment implements RecyclerViewAdapter.ClickListener {
    /**
     * Positions follow the order of getData's name arrays: 0 profile, 1 orders, 2 terms, 3
     * privacy, 4 FAQ, 5 feedback, 6 wallet, 7 contact list, 8 logout. Positions 7 and 8 exist only
     * in the menu built for a stored user.
     */
    @Override
    public void itemClicked(View view, int position) {
        switch (position){
            case 0:
                // The user count is queried again here rather than reusing totaluser5, so it
                // reflects the database at tap time, not when the menu was built.
                dbhandle.openToRead();
                int totaluser = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser);

                if (totaluser == 0) {
                    Intent i = new Intent(getActivity(), Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    // Without a user, the host activity is finished and registration opens with
                    // CLEAR_TOP in its place.
                    getActivity().finish();
                    mDrawerLayout.closeDrawers();
                } else {
                    Intent i = new Intent(getActivity(), MyProfile.class);
                    startActivity(i);
                    mDrawerLayout.closeDrawers();
                }

                break;

            case 1:
                dbhandle.openToRead();
                int totaluser1 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser1);

                if (totaluser1 == 0) {
                    Intent i = new Intent(getActivity(), Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    getActivity().finish();
                    mDrawerLayout.closeDrawers();
                } else {
                    Intent intent4 = new Intent(getActivity(), Your_Orders.class);
                    startActivity(intent4);
                    mDrawerLayout.closeDrawers();
                }

                break;
            case 2:
                // Terms, privacy and FAQ open for any user, with no registration check.
                Intent intent5 = new Intent(getActivity(), Terms_And_Condition.class);
                startActivity(intent5);
                mDrawerLayout.closeDrawers();

                break;
            case 3:
                Intent intent6 = new Intent(getActivity(), Privacy_Policy.class);
                startActivity(intent6);
                mDrawerLayout.closeDrawers();
                break;

            case 4:
                Intent intent7 = new Intent(getActivity(), Faq_Activity.class);
                startActivity(intent7);
                mDrawerLayout.closeDrawers();

                break;
            case 5:
                dbhandle.openToRead();
                int totaluser3 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();

                if (totaluser3 == 0) {
                    Intent i = new Intent(getActivity(), Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    getActivity().finish();
                    mDrawerLayout.closeDrawers();
                } else {
                    Intent intent8 = new Intent(getActivity(), Feedback.class);
                    startActivity(intent8);
                }

                // Closes the drawer once more after either branch; in the registration branch it
                // was already closed.
                mDrawerLayout.closeDrawers();
                break;

            case 6:
                dbhandle.openToRead();
                int totaluser4 = dbhandle.Get_Total_EmployeeData();
                dbhandle.close();
                System.out.println("######Totaluser======" + totaluser4);

                if (totaluser4 == 0) {
                    Intent i = new Intent(getActivity(), Registration_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    getActivity().finish();
                    mDrawerLayout.closeDrawers();
                } else {
                    Intent intent10 = new Intent(getActivity(), Wallet_Amount.class);
                    startActivity(intent10);
                    mDrawerLayout.closeDrawers();
                }
                break;

            case 7:
                // The "Joined Contact List" entry opens Main2Activity.
                Intent intent11 = new Intent(getActivity(), Main2Activity.class);
                startActivity(intent11);
                mDrawerLayout.closeDrawers();
                break;

            case 8:
                // Logout opens the database for writing and deletes the stored user rows, so later
                // user-count checks return 0. It then sends the user to registration.
                dbhandle.openToWrite();
                dbhandle.deleteEmployeeData();
                dbhandle.close();
                getActivity().finish();
                Intent intent1 = new Intent(getActivity(), Registration_Activity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent1);
                mDrawerLayout.closeDrawers();
                getActivity().finish();

                break;
        }
    }

    RecyclerViewAdapter adapter;
    private View containerView;
    /**
     * Null until setUp runs; itemClicked and openDrawer both use it.
     */
    DrawerLayout mDrawerLayout;
    private RecyclerView drawerListView;
    String islogin="0";

    /**
     * Holds the last stored row's name after the loop in onCreateView.
     */
    String strname;

    TextView textDrawerView;

    private Typeface tf;
    private ProgressDialog pDialog;
    SQLiteAdapter dbhandle;
    String Email ,No, image1;
    /**
     * Set in onCreateView before getData reads it to choose which menu to build.
     */
    int totaluser5;
    TextView Txt_Id,Txt_Package,Txt_Email,Txt_No;

    CircleImageView cimageview;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_app_navigation_drawer, container, false);
        drawerListView = (RecyclerView) layout.findViewById(R.id.drawerListView);
        tf= Typeface.createFromAsset(getActivity().getAssets(),"Arial.ttf");

        Txt_Id=(TextView)layout.findViewById(R.id.Txt_Id);
        Txt_Id.setTypeface(tf);

        Txt_Package=(TextView)layout.findViewById(R.id.Txt_Package);
        Txt_Package.setTypeface(tf);

        textDrawerView = (TextView) layout.findViewById(R.id.textDrawerView);
        textDrawerView.setTypeface(tf);

        Txt_Email=(TextView)layout.findViewById(R.id.Txt_Email);
        Txt_Email.setTypeface(tf);

        Txt_No=(TextView) layout.findViewById(R.id.Txt_No);
        Txt_No.setTypeface(tf);

        cimageview = (CircleImageView) layout.findViewById(R.id.imageDrawerView);


        dbhandle = new SQLiteAdapter(getActivity());
        // Each stored row overwrites strname, Email and No, so the header shows the last row. With
        // no rows they stay null, and the count branch below shows "Register first" instead.
        dbhandle.openToRead();
        totaluser5 = dbhandle.Get_Total_EmployeeData();
        ArrayList<Registration> userdata = dbhandle.retrieveAllEmployeeData();
        for (int i = 0; i < userdata.size(); i++) {
            strname = userdata.get(i).getName();
            Email = userdata.get(i).getEmail();
            No = userdata.get(i).getMobileno();
            System.out.println("Status==" + strname);
        }
        dbhandle.close();

        if (totaluser5 == 0){
            textDrawerView.setText("Register first");
            Txt_Email.setVisibility(View.GONE);
        }
        else
        {
            textDrawerView.setText("Welcome: "+ strname);
            Txt_Email.setText(Email);
            Txt_No.setText(No);
        }




        // getData must run after totaluser5 is set above, otherwise the menu would be built from
        // the field's default of 0.
        adapter = new RecyclerViewAdapter(getActivity(), getData());
        adapter.setClickListener(AppNavigationDrawer1.this);
        drawerListView.setAdapter(adapter);
        drawerListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return layout;
    }


    /**
     * Pairs each icon with the name at the same index. The loop stops at the shorter of the two
     * arrays, so a length mismatch drops trailing entries. With a stored user the arrays have 9
     * and 9 entries, giving 9 items; without one, 7 and 7, giving 7.
     */
    public List<DrawerListItem> getData() {
        List<DrawerListItem> data = new ArrayList<>();
        List<DrawerListItem> data1 = new ArrayList<>();


        int[] icon_with_login = {R.drawable.myprofile1, R.drawable.yourorder1, R.drawable.terms, R.drawable.privacy, R.drawable.faq,R.drawable.feedback,

               R.drawable.wallet1,R.drawable.phone_list, R.drawable.logout11};
        String[] nameList_with_login = {"My Profile", "My Orders", "Terms & Conditions", "Privacy Policy", "FAQ","Feedback",
                 "Wallet","Joined Contact List","Logout"};

        int[] icon_without_login = {R.drawable.myprofile1, R.drawable.yourorder1, R.drawable.terms, R.drawable.privacy, R.drawable.faq,R.drawable.feedback,

                R.drawable.wallet1};
        String[] nameList_without_login = {"My Profile", "My Orders", "Terms & Conditions", "Privacy Policy", "FAQ","Feedback",
                "Wallet"};

        if(totaluser5==0) {

            for (int i = 0; i < icon_without_login.length && i < nameList_without_login.length; i++) {
                DrawerListItem current = new DrawerListItem();
                current.iconId = icon_without_login[i];
                current.name = nameList_without_login[i];
                data1.add(current);
            }
            return data1;
        }
        else{

            for (int i = 0; i < icon_with_login.length && i < nameList_with_login.length; i++) {
                DrawerListItem current = new DrawerListItem();
                current.iconId = icon_with_login[i];
                current.name = nameList_with_login[i];
                data.add(current);
            }
            return data;
        }

    }

    /**
     * Opens the drawer at the left edge whatever value is passed.
     */
    public void openDrawer(int left) {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Binds this fragment to the host's DrawerLayout and toolbar; it must be called before any
     * item tap or openDrawer.
     */
    public void setUp(int fragmentId, DrawerLayout layout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = layout;

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), layout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // The toggle listens to drawer open and close events and keeps the toolbar icon in step
        // with them.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the current layout pass, once the drawer's open or
        // closed state is settled.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }
}
