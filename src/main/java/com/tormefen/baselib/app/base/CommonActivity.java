/*
 * AppCompatActivity with dialog, system-UI and background-thread helpers. openAppSetting shows a
 * CustomDialog whose positive button opens this app's system settings page. showFinishDialog and
 * showAppDialog show single-button dialogs that cannot be cancelled, and showOptionDialog adds a
 * negative button that only dismisses. hideStatusBarAndNavigationDelay posts a runnable on the
 * shared handler; the runnable checks the activity's state before changing flags.
 */
package com.tormefen.baselib.app.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tormefen.baselib.app.widget.CustomDialog;

public class CommonActivity extends AppCompatActivity {
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread.
     */
    protected Handler handler = new Handler();
    /**
     * Cancel gets no listener.
     */
    public void openAppSetting(String title, String message) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(title);
        dialog.setCustomMessage(message);
        dialog.setPositiveButtonCLickListener(customDialog -> {
            goToSettingPerms();
        });
        // Button labels are fixed here rather than passed in by the caller.
        dialog.setPositiveButton("Open");
        dialog.setNegativeButton("Cancel");
        dialog.show();
    }

    protected void showFinishDialog(String sTitle, String sMessage, String sButton, CustomDialog.PositiveButtonCLickListener delegate) {

        CustomDialog dialog = new CustomDialog(this)
                .setTitle(sTitle)
                .setCustomMessage(sMessage)
                .setPositiveButton(sButton)
                .setPositiveButtonCLickListener(delegate);

        // With both off, back and touches outside cannot dismiss the dialog, so the positive
        // button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void showAppDialog(String sMessage, String sButton, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(sMessage);
        builder.setPositiveButton(sButton, listener);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void showOptionDialog(String sMessage, String sButton, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(sMessage);
        builder.setPositiveButton(sButton, listener);
        // Dismisses only; the caller's listener receives positive clicks alone.
        builder.setNegativeButton("Bỏ qua", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void goToSettingPerms() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package-scheme URI naming this app selects its details page in system settings.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Lets the content draw behind the status and navigation bars.
     */
    protected void setTransparentMode() {
            // Layout flags only: the bars stay visible while content is laid out behind them.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
    }

    protected void setFullscreenMode() {

        // Adds the hide flags to the layout flags; with IMMERSIVE_STICKY a swipe shows the bars
        // briefly, then they hide again.
        int options = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView()
                .setSystemUiVisibility(options);
    }

    protected void hideStatusbar() {
        // Replaces all current flags with just these two, clearing any layout flags set earlier.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }

    protected void hideStatusBarAndNavigationDelay() {

        // Runs after 500 ms; the runnable checks the activity itself because it may fire after the
        // screen closes.
        handler.postDelayed(hideStatusBarAndNavigationRunnable, 500);
    }

    protected final  Runnable hideStatusBarAndNavigationRunnable  = () -> {

        if (isDestroyed() || isFinishing()) {
            return;
        }

        // Same as setFullscreenMode except that LAYOUT_FULLSCREEN is left out.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    };


    /**
     * Starts a new plain thread for each call; the runnable runs off the UI thread, so view
     * changes must be posted back, for example through handler.
     */
    protected void executeBackgroundWork( Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
    }
}
