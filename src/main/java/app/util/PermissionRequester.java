/*
 * Runs an Android runtime-permission flow for a fragment. requestPermissions keeps only the
 * permissions not yet granted and shows a rationale dialog. Confirming that dialog asks the system
 * through the fragment. The host must forward onRequestPermissionsResult here, which reports
 * through the callback or, for permissions the system will not ask about again, offers the app
 * settings page. Two Cancel presses on the rationale finish the activity.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import base.util.PrefUtils;
import base.util.StringUtils;

import com.minovex.learn.to.draw.base.App;

import com.umeng.analytics.MobclickAgent;

import guess.lessons.sketch.how.to.draw.portrait.R;

import java.util.Arrays;

public class PermissionRequester {

    private PermissionCallback callback;
    private Fragment           fragment;
    private Activity           activity;
    private int                requestCode;
    /**
     * Holds only the ungranted subset from the last requestPermissions call. This subset is what
     * is sent to the system.
     */
    private String[]           permissions;
    /**
     * Preference key set to false whenever the rationale path is taken. It also picks the settings
     * dialog text.
     */
    private String key;
    /**
     * Never reset, so an earlier Cancel on this instance counts toward finishing the activity.
     */
    private int refuseCount = 0;

    /**
     * activity comes from the fragment at construction, so it is null when the fragment is not
     * attached yet. In that case the dialogs are not shown; permissions are still checked, against
     * the application.
     */
    public PermissionRequester(Fragment fragment,String key) {
        this.key=key;
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }



    /**
     * Non-cancelable, so the user must pick a button. "Set" opens settings without calling back,
     * and Cancel reports a denial.
     */
    private void showSettingsDialog() {
        if(activity==null)
            return;
        int textRes=R.string.permission_go_setting;
        // The share key selects a message about all permissions instead of the general one.
        if(!StringUtils.isEmpty(key)&&key.equals("key_is_first_permission_share")){
            textRes=R.string.permission_go_setting_for_all;
        }

        new AlertDialog.Builder(activity).setTitle(R.string.permission_request).setMessage(textRes)
                                         .setPositiveButton(R.string.permission_set, new DialogInterface.OnClickListener() {
                                             @Override public void onClick(DialogInterface dialog, int which) {
                                                 openAppSettings();
                                             }
                                         }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The callback is null-checked here, since setCallback may not have been called.
                if (callback != null)
                    callback.onResult(false, requestCode);
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the rationale dialog for permissions that are not granted yet.
     *
     * @return false when permissions still have to be requested, true otherwise
     */

    public boolean requestPermissions(String[] permissions, int requestCode,String tips) {
        // A null or empty array counts as granted and leaves the stored request code and
        // permissions unchanged.
        if (permissions == null || permissions.length <= 0) return true;
        this.requestCode = requestCode;
        // A buffer the size of the input is filled from the front and trimmed later. For example,
        // [CAMERA, "", STORAGE] with CAMERA granted becomes [STORAGE].
        this.permissions = new String[permissions.length];
        // Below API M there is no runtime check, so the method returns true at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int count = 0;
            for (int i = 0; i < permissions.length; i++) {
                // Grant state is checked against the application context, so it works even when
                // activity is null.
                if (!StringUtils.isEmpty(permissions[i]) && ContextCompat.checkSelfPermission(App.getAppContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    this.permissions[count] = permissions[i];
                    count++;
                }
            }
            if (count == 0) {
                this.permissions = null;
            } else {
                this.permissions = Arrays.copyOf(this.permissions, count);
            }
            if (this.permissions != null && this.permissions.length > 0) {
                showRationaleDialog(tips, requestCode);
                // Written even when there is no activity and the dialog is therefore skipped.
                PrefUtils.putBoolean(key,false);
                // A false result means the caller should wait for the callback instead of
                // proceeding.
                return false;
            }
        }
        return true;
    }

    private void showRationaleDialog(String tips, int requestCode) {
        if(activity==null)
            return;
        View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog, null);
        final TextView refuseNoteView = view.findViewById(R.id.t2);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(R.string.permission_request_title).setMessage(tips).setCancelable(false);
        // These empty listeners only create the buttons. The real handlers are attached after
        // show.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which){}
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {}
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        MobclickAgent.onEvent(activity,"primission_dlg_show");
        // getButton returns a button only after show. Setting a View listener replaces the default
        // auto-dismiss, so each handler closes the dialog itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity,"primission_confirm_clk");
                dialog.dismiss();
                // Requests the permissions stored by requestPermissions, not the full original
                // list.
                requestPermissionsFrom(requestCode);
            }
        });

        // The first Cancel reveals the refuse note and keeps the dialog open. The next Cancel
        // finishes the activity. refuseCount persists across calls on this instance.
        final int limitRefuseCount = 1;
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refuseCount++;
                // The first press (count 1) reveals the note, and the second press (count 2)
                // exits.
                Boolean isFinishActivity = refuseCount > limitRefuseCount;
                if(!isFinishActivity){
                    refuseNoteView.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(activity,"primission_refuse_note_clk");
                }else {
                    if(isFinishActivity){
                        MobclickAgent.onEvent(activity,"primission_refuse_exit_clk");
                        dialog.dismiss();
                        activity.finish();
                    }
                }
            }
        });

    }



    /**
     * Compatibility between Support Fragment
     */

    private void requestPermissionsFrom(int requestCode) {
        // The constructor always sets fragment, so the system delivers the result to the fragment,
        // which must pass it on to onRequestPermissionsResult here.
        if (this.fragment != null)
            this.fragment.requestPermissions(this.permissions, requestCode);
        else if (this.activity != null)
            ActivityCompat.requestPermissions(this.activity, this.permissions, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {


        // Results for other request codes, empty results and pre-M devices are ignored.
        if (requestCode == this.requestCode && permissions.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isPass     = true;
            boolean goSettings = false;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isPass = false;
                    // After a denial, a false rationale answer means the system will not show the
                    // prompt again, so only settings can grant the permission.
                    if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                        goSettings = true;
                    }
                }
            }

            // One such permission is enough to show the settings dialog instead of reporting
            // false; the callback then waits for the user's choice there.
            if (!isPass && goSettings) {
                showSettingsDialog();
            } else if (!isPass) {
                this.callback.onResult(false, requestCode);
            } else if (isPass) {
                this.callback.onResult(true, requestCode);
            }
        }
    }

    /**
     * Open Permissions Interface
     */

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details page. The result comes back under request code 123
        // through the activity, not through the callback.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 123);
    }

    /**
     * Receives true only when every requested permission was granted, together with the code
     * passed to requestPermissions.
     */
    public interface PermissionCallback {
        void onResult(boolean allPermissionGranted, int requestCode);
    }

}
