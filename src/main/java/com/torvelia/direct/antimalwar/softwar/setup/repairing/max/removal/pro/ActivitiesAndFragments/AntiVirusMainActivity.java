/*
 * Builds one ListInstalledAppModel per installed application on a background thread. Back on the
 * UI thread, it fills the title and list and lets a tap open AppDetailActivity for that app. Each
 * scan makes a fresh list and hands it to showApps, where both the adapter and the click listener
 * read it, so a row's position is also its index in that list. initListInstalledApps is static, so
 * other code can scan without this screen.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.Models.ListInstalledAppModel;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the installed apps off the UI thread, then lists each with its requested-permission count.
 */
public class AntiVirusMainActivity extends AppCompatActivity {
    TextView scannedText;
    ListView appList;

    /**
     * Appends one model per installed application, its id being its index in PackageManager's
     * list.
     */
    public static void initListInstalledApps(Context context, ArrayList<ListInstalledAppModel> installedApps) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> applications = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (int i = 0; i < applications.size(); i++) {
            ApplicationInfo app = applications.get(i);
            // Left at 0 when the package declares no permissions, or has gone away between the two
            // lookups; either way the app is still listed. For example, an app that asks for
            // CAMERA and INTERNET gets 2.
            int permissionsTotal = 0;
            try {
                // A second lookup is made per app, since the list from getInstalledApplications
                // does not carry requested permissions.
                String[] requested = pm.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (requested != null) {
                    permissionsTotal = requested.length;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            ListInstalledAppModel model = new ListInstalledAppModel(i, app.packageName, app.loadLabel(pm).toString(), permissionsTotal);
            // The label and icon are loaded here, which is off the UI thread when this is called
            // from the scan below.
            model.setIcon(app.loadIcon(pm));
            installedApps.add(model);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        scannedText = (TextView) findViewById(R.id.list_title);
        appList = (ListView) findViewById(R.id.list);
        // Stays until onPostExecute replaces it with the count.
        scannedText.setText("Scanning...");

        new AsyncTask<Void, Void, ArrayList<ListInstalledAppModel>>() {
            @Override
            protected ArrayList<ListInstalledAppModel> doInBackground(Void... voids) {
                ArrayList<ListInstalledAppModel> installedApps = new ArrayList<>();
                initListInstalledApps(getApplicationContext(), installedApps);
                return installedApps;
            }

            @Override
            protected void onPostExecute(ArrayList<ListInstalledAppModel> installedApps) {
                showApps(installedApps);
            }
        }.execute();
    }

    void showApps(final ArrayList<ListInstalledAppModel> installedApps) {
        // For example, four installed apps give "4 apps scanned".
        scannedText.setText(installedApps.size() + " apps scanned");
        // Resource 0 is never used, since getView inflates antivirus_item itself. A recycled
        // convertView is rebound with all three fields, so no row keeps another app's data.
        appList.setAdapter(new ArrayAdapter<ListInstalledAppModel>(this, 0, installedApps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.antivirus_item, parent, false);
                }
                ListInstalledAppModel app = getItem(position);
                ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(app.getIcon());
                ((TextView) convertView.findViewById(R.id.app_name)).setText(app.getAppName());
                ((TextView) convertView.findViewById(R.id.permissions_count)).setText(app.getPermissionsTotal() + " permissions");
                return convertView;
            }
        });
        appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the same list the adapter was built from, so position picks the tapped
                // app.
                ListInstalledAppModel app = installedApps.get(position);
                Intent intent = new Intent(AntiVirusMainActivity.this, AppDetailActivity.class);
                // These keys must match what AppDetailActivity reads.
                intent.putExtra("appName", app.getAppName());
                intent.putExtra("pkgName", app.getPkgName());
                intent.putExtra("totalPermissions", app.getPermissionsTotal());
                startActivity(intent);
            }
        });
    }
}
