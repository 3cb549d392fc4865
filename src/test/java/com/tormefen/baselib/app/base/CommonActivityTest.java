/*
 * Drives the dialog helpers of a real MainActivity, used through its CommonActivity type, under
 * Robolectric. Each check opens a dialog through the activity, a fragment or a CustomDialog and
 * fetches it with ShadowDialog. It then reads the dialog's views by id, clicks its buttons and
 * asserts on started intents, visibility, cancelability and lists filled by listeners. Each
 * listener records dialog.isShowing() when it is called, which shows whether the dialog was
 * dismissed before or after the listener ran.
 */
package com.tormefen.baselib.app.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.synerex.kyc.MainActivity;
import com.synerex.kyc.R;
import com.synerex.kyc.databinding.ActivityMainBinding;
import com.tormefen.baselib.app.widget.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own created,
     * started and resumed activity.
     */
    private final CommonActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static String text(CustomDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void customDialogsShowTextsAndButtonsAct() {
        activity.openAppSetting("Quyền", "Cần camera");
        // getLatestDialog returns the most recently shown dialog, so each fetch must follow the
        // call that shows it.
        CustomDialog d = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Quyền", text(d, R.id.tv_title));
        ViewGroup content = d.findViewById(R.id.rl_content);
        // The message has no id of its own, so it is read as the first child of rl_content.
        assertEquals("Cần camera", ((TextView) content.getChildAt(0)).getText().toString());
        // Only a title and a message were passed, so the Open and Cancel labels come from the
        // activity's own defaults.
        assertEquals("Open", text(d, R.id.b_positive));
        assertEquals("Cancel", text(d, R.id.b_negative));
        assertEquals(View.VISIBLE, d.findViewById(R.id.rl_cancel).getVisibility());
        d.findViewById(R.id.b_positive).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The intent's data is a package URI built from the app's package name.
        assertEquals("package:com.synerex.kyc", settings.getDataString());
        d.findViewById(R.id.b_negative).performClick();
        assertFalse(d.isShowing());

        List<Boolean> calls = new ArrayList<>();
        activity.showFinishDialog("Xong", "Hết", "OK", dialog -> calls.add(dialog.isShowing()));
        d = (CustomDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(d).isCancelable());
        assertFalse(shadowOf(d).isCancelableOnTouchOutside());
        assertEquals(View.GONE, d.findViewById(R.id.rl_cancel).getVisibility());
        d.findViewById(R.id.b_positive).performClick();
        // A single true entry means the finish listener ran once, while the dialog was still
        // showing.
        assertEquals(List.of(true), calls);

        d = new CustomDialog(activity);
        d.show();
        d.findViewById(R.id.b_positive).performClick();
        // Even with no listener set, the positive button of a bare CustomDialog dismisses it.
        assertFalse(d.isShowing());
        d.setCloseButtonClickListener(dialog -> calls.add(dialog.isShowing())).show();
        d.findViewById(R.id.iv_close).performClick();
        // The close listener saw false, so the close button dismisses the dialog before calling
        // it; setCloseButtonClickListener returns the dialog, which allows the chained show.
        assertEquals(List.of(true, false), calls);
    }

    @Test
    public void optionDialogRunsListenerOnlyOnPositive() {
        List<Integer> calls = new ArrayList<>();
        DialogInterface.OnClickListener listener = (dialog, which) -> calls.add(which);
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            activity.showOptionDialog("Thử lại?", "Có", listener);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Thử lại?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            assertEquals(button == AlertDialog.BUTTON_POSITIVE ? "Có" : "Bỏ qua", d.getButton(button).getText().toString());
            assertFalse(shadowOf(d).isCancelable());
            d.getButton(button).performClick();
            // AlertDialog buttons dismiss through a handler message, so the main looper must run
            // before isShowing turns false.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(d.isShowing());
        }
        // The negative button, which carries a default label, never reaches the listener; only the
        // positive click is recorded.
        assertEquals(List.of(AlertDialog.BUTTON_POSITIVE), calls);
    }

    @Test
    public void fragmentLoadingReusesOneDialogThatHideCloses() {
        LoadingFragment fragment = new LoadingFragment();
        ((MainActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "loading").commitNow();
        fragment.showLoading("Đang tải");
        fragment.showLoading("Đang gửi");
        // If the second showLoading had opened another dialog, this single hide would leave one of
        // them showing and the loop below would fail.
        fragment.hideLoading();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    /**
     * A minimal concrete BaseFragment whose binding type matches the activity_main layout it
     * names; the other hooks do nothing or return null.
     */
    public static class LoadingFragment extends BaseFragment<ActivityMainBinding, BaseViewModel> {
        @Override protected Class<BaseViewModel> getViewModelClass() { return null; }
        @Override protected void initUI() { }
        @Override protected int getLayoutRes() { return R.layout.activity_main; }
        @Override protected void addToViewModel() { }
        @Override protected void updateUI() { }
        @Override protected Toolbar getToolbar() { return null; }
        @Override protected String getTitle() { return null; }
    }
}
