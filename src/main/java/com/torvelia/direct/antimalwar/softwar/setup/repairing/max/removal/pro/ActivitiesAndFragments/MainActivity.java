/*
 * Host activity that publishes itself in the static context, starts ScreenOnOffService, asks for
 * cache and process permissions, and adds PagerMainActivity to main_container on first creation.
 * checkPermission starts an asynchronous request. Its answer comes back through
 * onRequestPermissionsResult, which only shows a toast. Leaving by the back button takes a second
 * press within two seconds.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ReceiversAndServices.ScreenOnOffService;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Adds;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy. checkPermission reads it and casts it to Activity,
     * so it must be called only while an activity is alive.
     */
    public static Context context;
    /**
     * The request code passed to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST = 123;
    /**
     * Time in ms of the last back press that did not exit; 0 until the first one.
     */
    private long mBackPressed;

    private static final int TIME_INTERVAL = 2000;
    private Fragment mCurrentFrag;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static boolean checkPermission() {

        boolean isPermissionGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.DELETE_CACHE_FILES) != PackageManager.PERMISSION_GRANTED) {
                // When the system asks for a rationale, a dialog comes first and the request is
                // made only if the user taps yes; cancelling the dialog makes no request.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.DELETE_CACHE_FILES)) {

                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle("Permission necessary");
                    builder.setMessage("All Permission are Necessary to Avail void all the Features of application!!!");
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.DELETE_CACHE_FILES,
                                            android.Manifest.permission.KILL_BACKGROUND_PROCESSES,
                                            android.Manifest.permission.CLEAR_APP_CACHE,
                                            Manifest.permission.GET_PACKAGE_SIZE},
                                    MY_PERMISSIONS_REQUEST);
                        }
                    });
                    builder.create().show();

                } else {

                    // Without a rationale the request goes out at once, with a longer list than
                    // the dialog path that also includes camera and storage.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.DELETE_CACHE_FILES, android.Manifest.permission.KILL_BACKGROUND_PROCESSES,
                                    android.Manifest.permission.DELETE_CACHE_FILES, Manifest.permission.GET_PACKAGE_SIZE, android.Manifest.permission.CLEAR_APP_CACHE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST);
                }

                isPermissionGranted = false;
            }
        }
        return isPermissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // Only the first entry is checked, so the toast shows whenever the first listed
                // permission was granted, whatever the others got. An empty array, as when the
                // request is cancelled, shows nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Getting your Device Permissions", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
            break;

        }
    }

    @Override
    public void onBackPressed() {

        // Example: a first press at 10,000 is stored; a second press at 11,500 tests 12,000 >
        // 11,500 and exits, while one at 12,500 counts as a new first press. While mBackPressed is
        // still 0 the test is false, so the very first press never exits.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();

        } else {
            Toast.makeText(getBaseContext(), "Tap Again To Exit", Toast.LENGTH_SHORT).show();
            // Called on every press that does not exit, not on the exiting one.
            Adds.InterstitialAdd(getApplicationContext());
            mBackPressed = System.currentTimeMillis();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be set before checkPermission runs, because it reads this static.
        context = this;
        Intent intent = new Intent(context, ScreenOnOffService.class);
        context.startService(intent);
        checkPermission();
        mCurrentFrag = new PagerMainActivity();
        // On recreation the FragmentManager restores the earlier fragment, so adding only when
        // savedInstanceState is null avoids a second copy; in that case the instance built above
        // is not added.
        if (null != mCurrentFrag && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, mCurrentFrag).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points at this instance, so a newer activity that has
        // already set it keeps its value.
        if (context == this) {
            context = null;
        }
    }
}
