/*
 * Registers a new user through the selection screen and RegisterActivity. The server is started
 * and the user types load as five radio options. The option with id 1 is chosen and the form is
 * filled with a fresh mobile number. The OTP dialog first refuses a wrong code and then accepts
 * the server's own code, after which the home start and the type, owner name and login flag saved
 * in preferences are checked.
 */
package in.rallenix.account;

import static in.rallenix.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import in.rallenix.Constant.Constant;
import in.rallenix.R;
import in.rallenix.TestSupport;
import in.rallenix.activities.DrawerHomeActivity;
import in.rallenix.activities.RegisterActivity;
import in.rallenix.activities.UserSelectionActivity;
import in.rallenix.utility.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void registersAUserOfTheChosenTypeThroughTheOtp() {
        TestSupport.startServer();
        UserSelectionActivity selection = Robolectric.buildActivity(UserSelectionActivity.class).setup().get();
        final RadioGroup types = (RadioGroup) selection.findViewById(R.id.userradiogroup);
        // The types arrive from the server asynchronously, so the group is polled until it holds
        // all five.
        await(() -> types.getChildCount() == 5);
        assertTrue(((TextView) types.getChildAt(0).findViewById(R.id.txtusertype)).getText().toString().startsWith("Truck Owner"));
        assertTrue(((TextView) types.getChildAt(1).findViewById(R.id.txtusertype)).getText().toString().startsWith("Transporter"));

        // findViewById(1) picks the option whose view id is 1, which the later preference check
        // ties to the transporter type.
        selection.findViewById(1).performClick();
        selection.findViewById(R.id.btnNext).performClick();
        // The start is only recorded, so RegisterActivity is built from this intent below.
        Intent next = shadowOf(selection).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        long mobile = TestSupport.newMobile();
        ((EditText) register.findViewById(R.id.edtOwnerNameReg)).setText("Asha Rao");
        ((EditText) register.findViewById(R.id.edtCompanyNameReg)).setText("Rao Movers");
        ((EditText) register.findViewById(R.id.edtMobileReg)).setText(String.valueOf(mobile));
        ((EditText) register.findViewById(R.id.edtPasswordReg)).setText("pass1234");
        register.findViewById(R.id.btnRegister).performClick();
        // The OTP dialog appears only after the register request is answered, so the test polls
        // until it is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog otp = ShadowDialog.getLatestDialog();
        String code = StandInServer.otpFor(mobile);
        ((EditText) otp.findViewById(R.id.edtOtp)).setText(code.equals("0000") ? "1111" : "0000");
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        // After the refusal toast the dialog must stay open for another try.
        assertTrue(otp.isShowing());

        ((EditText) otp.findViewById(R.id.edtOtp)).setText(code);
        otp.findViewById(R.id.btnVerifyOtp).performClick();
        // The right code finishes RegisterActivity and starts the home drawer.
        await(register::isFinishing);
        assertEquals(DrawerHomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("transporter", PreferenceManager.getStringPreferences(register, Constant.USER_TYPE));
        assertEquals("Asha Rao", PreferenceManager.getStringPreferences(register, Constant.OWNER_NAME));
        assertTrue(PreferenceManager.getBooleanPreferences(register, Constant.isLogin));
    }
}
