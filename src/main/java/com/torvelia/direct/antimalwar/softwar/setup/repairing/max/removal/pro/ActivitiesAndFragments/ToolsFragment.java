/*
 * Builds the tools tab: three tiles open device info, app management and an image viewer, and a
 * banner ad is loaded into the layout. Device info opens only when MainActivity.checkPermission()
 * returns true at the click. When a permission request made through this fragment is granted, the
 * result handler opens it instead.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.AppTaskActivity;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Adds;

public class ToolsFragment extends Fragment {

    RelativeLayout deviceInfoDiv,manageAppDiv,boostSpaceDiv;
    AdView bannerAd;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.tools_fragment, container,false);



        // The views are found on the inflated view, not the activity, because that view is not yet
        // attached when onCreateView runs.
        deviceInfoDiv=(RelativeLayout)view.findViewById(R.id.device_info_div);
        manageAppDiv=(RelativeLayout)view.findViewById(R.id.manage_app_div);
        boostSpaceDiv=(RelativeLayout)view.findViewById(R.id.boost_space_div);
        bannerAd=(AdView)view.findViewById(R.id.BannerAdd);
        Adds.BannerAdd(bannerAd);

        deviceInfoDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When checkPermission returns false, the click does nothing more here.
                if (MainActivity.checkPermission()){
                    Intent intent=new Intent(getContext(),DeviceInfoActivity.class);
                    getContext().startActivity(intent);

                }

            }
        });
        manageAppDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(),AppTaskActivity.class);
                getContext().startActivity(intent);
            }
        });
        boostSpaceDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only MainActivity's request code is acted on, and any other code falls through with no effect.
        // Results for it reach this method only when the request was made through this fragment.
        switch (requestCode) {
            // Only a non-empty result whose first entry is granted opens device info; a denied or
            // cancelled request leaves the screen as it is.
            case MainActivity.MY_PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission results arrive on the main thread, where runOnUiThread runs the
                    // action at once, so device info starts and the toast shows straight away.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent=new Intent(getContext(),DeviceInfoActivity.class);
                            getContext().startActivity(intent);

                            Toast.makeText(getContext(),"Getting your Device Permissions",Toast.LENGTH_LONG).show();


                        }
                    });

                }
                break;
            }
            default:
                break;
        }
    }

}
