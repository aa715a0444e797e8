/*
 * Lists installed non-system apps that request permissions, showing each app's label, package name
 * and permission count, and lets the user open an app's details or mark it as trusted. onCreate
 * creates the model list, then initViews fills it through initList and attaches the adapter,
 * wrapped in a swing-in animation, to the list view. appModels is one list shared by the adapter,
 * the click handlers and the favorite store, so a row position indexes straight into it.
 * Pull-to-refresh and onResume only redraw rows and never rebuild the list, so apps installed
 * later show up only when the activity is created again.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.appearance.simple.SwingLeftInAnimationAdapter;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments.AppDetailActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.TinyDB.SharedPreference;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Adds;

import java.util.ArrayList;
import java.util.List;

import lumenghz.com.pullrefresh.PullToRefreshView;

public class AppTaskActivity extends AppCompatActivity implements AdapterView.OnItemLongClickListener {
    private static final String TAG = "AppTaskActivity";

    RiskAdapter riskAdapter;
    /**
     * Filled once by initList. Row positions in the list view index this list directly, so it must
     * keep the same order as the adapter.
     */
    ArrayList<AppTaskModel> appModels;
    SharedPreference favoritePrefs;
    /**
     * Overwritten for each package that initList reads, so after the loop it holds the array of
     * the last package whose info was read.
     */
    String[] requestedPermissions;
    PullToRefreshView refreshView;
    ListView listView;
    AdView bannerAd;
    FloatingActionButton fabButton;

    Toolbar toolbar;
    /**
     * Scratch slot reused by initList. Each package gets a fresh object, so rows added earlier are
     * not changed by later iterations.
     */
    AppTaskModel currentApp;







    /**
     * Queries all installed applications first, then asks for each one's permissions in a second
     * lookup, which can fail if the package disappears in between. Rows follow the order the
     * package manager returns. The permission total counts declared requests, whether or not they
     * were granted.
     */
    private void initList() {
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> installedPackages = pm
                .getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo app : installedPackages) {

            currentApp = new AppTaskModel();
            StringBuffer data = new StringBuffer();

            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(app.packageName,
                        PackageManager.GET_PERMISSIONS);

                requestedPermissions = packageInfo.requestedPermissions;
                // skip apps without permissions, system apps and the excluded package
                if (packageInfo.requestedPermissions == null || packageInfo.packageName.equals("android") ||
                        (packageInfo.applicationInfo != null && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) || packageInfo.packageName.equals("com.immunesmart.security.junkcleaner.cacheremover.power.booster.cleanram.antivirus.memory.master.cooler.fast.speed.free")) {
                    continue;
                }


                if (requestedPermissions != null) {

                    currentApp.setPkgName(app.packageName);
                    currentApp.setAppName(app.loadLabel(getPackageManager()).toString());
                    // An app that requests CAMERA and INTERNET gets a total of 2.
                    currentApp.setPermissionsTotal(requestedPermissions.length);

                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // uninstalled while listed: no row
                continue;
            }

            appModels.add(currentApp);

        }
    }

    /**
     * Must run after setContentView and after appModels is created, because it looks up views and
     * fills the list before it builds the adapter.
     */
    private void initViews(){
        refreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);

        initList();


        listView = (ListView) findViewById(R.id.recycle);
        listView.setOnItemLongClickListener(this);

        riskAdapter = new RiskAdapter(getApplicationContext(), appModels);

        SwingLeftInAnimationAdapter animateAdapter = new SwingLeftInAnimationAdapter(riskAdapter);
        animateAdapter.setAbsListView(listView);
        // Rows swing in from the left, starting after a 500 ms delay.
        animateAdapter.getViewAnimator().setInitialDelayMillis(500);


        listView.setAdapter(animateAdapter);
        riskAdapter.notifyDataSetChanged();




        // Individual item click listener to open AppDetailActivity
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The row position maps directly into appModels. The detail screen receives the
                // label, package name and permission count as extras under these keys.
                Intent intent = new Intent(AppTaskActivity.this, AppDetailActivity.class);
                intent.putExtra("appName", appModels.get(position).getAppName());
                intent.putExtra("pkgName", appModels.get(position).getPkgName());
                intent.putExtra("totalPermissions", appModels.get(position).getPermissionsTotal());
                startActivity(intent);
            }
        });


        // Refresh the list.
        refreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded here. After 1.5 s the spinner stops and the existing rows
                // are redrawn.
                refreshView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshView.setRefreshing(false);
                        riskAdapter.notifyDataSetChanged();
                    }
                }, 1500);
            }
        });

        // Quick Help
        fabButton = (FloatingActionButton) findViewById(R.id.fabAppList);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AppTaskActivity.this);
                alertDialog.setTitle(R.string.quick_help_title);
                alertDialog.setMessage(R.string.quick_help_msg);
                // With cancelling turned off, the dialog closes only through its OK button, not by
                // back press or by touching outside it.
                alertDialog.setCancelable(false);

                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                AlertDialog dialog = alertDialog.create();
                dialog.show();
            }
        });

    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_task);

        toolbar = (Toolbar) findViewById(R.id.apptask_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Created before initViews so that long-press handling has a favorite store to use.
        favoritePrefs = new SharedPreference();
        appModels = new ArrayList<AppTaskModel>();

        initViews();

        bannerAd = (AdView) findViewById(R.id.BannerAdd);
        Adds.BannerAdd(bannerAd);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_trusted, menu);
        return true;
    }

    /**
     * Returning true consumes the press, so the normal click handler does not also open the detail
     * screen. The direction is decided by the icon's view tag, not by the stored favorites: a tag
     * of grey (case ignored) adds the app, and any other tag removes it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // add the app to favorites or remove it
        final ImageView trustedIcon = (ImageView) view.findViewById(R.id.trustedIcon);
        Toast.makeText(getApplicationContext(), position+"", Toast.LENGTH_LONG).show();

        if(trustedIcon.getTag().toString().equalsIgnoreCase("grey")) {
            favoritePrefs.addFavorite(AppTaskActivity.this, appModels.get(position));
            Toast.makeText(getApplicationContext(), "Added To Favorite", Toast.LENGTH_SHORT).show();
            trustedIcon.setTag("green");
            trustedIcon.setImageResource(R.drawable.trusted);
        }
        else{
            favoritePrefs.removeFavorite(AppTaskActivity.this, appModels.get(position));
            trustedIcon.setTag("grey");
            trustedIcon.setImageResource(R.drawable.not_trusted);
            Toast.makeText(getApplicationContext(), "Dleted From Trusted", Toast.LENGTH_SHORT).show();

            // The app stays in this list of installed apps; only its trusted mark goes.
            riskAdapter.notifyDataSetChanged();
        }



        return true;
    }

    /**
     * The settings item opens the trusted apps list and reports the event as handled. Every other
     * item is passed to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = true;

        switch (item.getItemId()) {

            case R.id.action_settings:
                startActivity(new Intent(this, TrustedAppsActivity.class));
                break;

            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }



    @Override
    protected void onResume() {
        super.onResume();
        // riskAdapter is set in onCreate, so it exists here. Redrawing lets the rows reflect state
        // that changed while another screen was in front.
        riskAdapter.notifyDataSetChanged();
    }

}
