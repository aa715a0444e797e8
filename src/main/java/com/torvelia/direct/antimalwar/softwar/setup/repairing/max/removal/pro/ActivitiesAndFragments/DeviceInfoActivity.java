/*
 * Shows a one-off summary of the device, all read when the screen is created: maker and model,
 * Android release, RAM size, free RAM, percentage of RAM used, and the size and free space of
 * internal storage.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Utils;

public class DeviceInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Measures the partition that holds the data directory, which is app-data storage rather
        // than external storage.
        StatFs storage = new StatFs(Environment.getDataDirectory().getPath());
        ((TextView) findViewById(R.id.text)).setText("Device: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid " + Build.VERSION.RELEASE
                + "\nRAM: " + Utils.formatShortFileSize(this, Utils.RAM_Capacity(this))
                + ", free " + Utils.formatShortFileSize(this, Utils.free_RAM(this))
                + ", used " + Utils.ramUsagePercentage(this) + "%"
                + "\nStorage: " + Utils.formatShortFileSize(this, storage.getTotalBytes())
                + ", free " + Utils.formatShortFileSize(this, storage.getAvailableBytes()));
    }
}
