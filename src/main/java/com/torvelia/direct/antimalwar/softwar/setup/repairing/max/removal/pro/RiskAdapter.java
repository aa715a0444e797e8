/*
 * Binds AppTaskModel rows for Manage apps and Trusted apps, and marks each row from the trusted
 * list stored through SharedPreference.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.TinyDB.SharedPreference;

import java.util.ArrayList;

/**
 * Rows of apps with their permission counts. trustedIcon's tag is "green" for a trusted app and
 * "grey" for any other; AppTaskActivity flips it on a long press.
 */
public class RiskAdapter extends ArrayAdapter<AppTaskModel> {
    SharedPreference sharedPreference = new SharedPreference();

    public RiskAdapter(Context context, ArrayList<AppTaskModel> apps) {
        super(context, 0, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.risk_item, parent, false);
        }
        AppTaskModel app = getItem(position);
        ((TextView) convertView.findViewById(R.id.app_name)).setText(app.getAppName());
        ((TextView) convertView.findViewById(R.id.permissions_count)).setText(app.getPermissionsTotal() + " permissions");

        ImageView trustedIcon = (ImageView) convertView.findViewById(R.id.trustedIcon);
        // Read again for every row, so a change to the trusted list shows the next time a row is
        // bound.
        ArrayList<AppTaskModel> favorites = sharedPreference.getFavorites(getContext());
        // contains uses AppTaskModel.equals, so a match is by package name alone.
        if (favorites != null && favorites.contains(app)) {
            // Both branches set the tag and the image, so a recycled row never keeps the previous
            // app's state.
            trustedIcon.setTag("green");
            trustedIcon.setImageResource(R.drawable.trusted);
        } else {
            trustedIcon.setTag("grey");
            trustedIcon.setImageResource(R.drawable.not_trusted);
        }
        return convertView;
    }
}
