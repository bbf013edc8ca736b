package com.garvabex.tv.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flix.tv.R;
import ui.ActivityUtils;

/**
 * Loads [PasswordFragment]
 * Used for Parental Control when setting a PIN or when trying to open Adult Content
 * Saves the PIN on the entry of the second PIN if setting,
 * Displays error if trying to access Adult Content and PIN are mismatched
 */
public class PasswordActivity extends Activity {

    // Instance of PasswordActivity
    public static PasswordActivity instance;

    // Are we changing the PIN?
    public static boolean changePin = false;

    static String TAG = PasswordActivity.class.getSimpleName();

    // Password Views
    TextView pinDigit1; // first password number
    TextView pinDigit2; // second password number
    TextView pinDigit3; // third password number
    TextView pinDigit4; // fourth password number
    TextView descriptionView; // Top description view
    TextView titleView; // Top title view
    TextView errorView; // Top error view

    String storedPin; // The PIN, either previously stored under 'pin' or initial PIN

    /**
     * Stays true until the current PIN has been matched. Only after that does a 4-digit entry
     * count as the new PIN.
     */
    boolean verifying; // Are we still verifying the existing PIN?

    /**
     * Holds the digits typed so far, from 0 to 4 characters. The default branch of handleKey stops
     * appending at 4.
     */
    String entered;

    /**
     * init screen and set activity instance
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        instance = this;

        // initialise views
        pinDigit1 = (TextView) findViewById(R.id.pass_1);
        pinDigit2 = (TextView) findViewById(R.id.pass_2);
        pinDigit3 = (TextView) findViewById(R.id.pass_3);
        pinDigit4 = (TextView) findViewById(R.id.pass_4);
        descriptionView = (TextView) findViewById(R.id.txtDesc);
        titleView = (TextView) findViewById(R.id.txtTitle);
        errorView = (TextView) findViewById(R.id.txtError);

        entered = "";

        storedPin = ActivityUtils.getStringPreference(this, "pin");

        // An empty preference means no PIN was ever saved, so 0000 then acts as the current PIN. A
        // first PIN change must therefore start by entering 0000.
        if (storedPin.length() == 0) {
            storedPin = "0000";
        }

        verifying = true;

        // if accessing Adult Content, show the adults title
        if (!changePin) {
            titleView.setText(getString(R.string.password_title_adults));
        }
    }

    @Override
    protected void onResume() {
        // Resume current Activity
        super.onResume();

        // Hide UI from the screen
        hideSystemUi();
    }

    /**
     * Perform appropriate action based on chooser option
     * @param key the selected key
     */
    public void handleKey(final String key) {

       // Handle the key by checking what was selected
        switch (key) {
            case "done":
                // Check state of last PIN entry; if done with second entry, save/match. Restart process if there's a mismatch.
                if (entered.length() == 4) {
                    if (verifying) {
                        // Match PIN's
                        if (entered.equals(storedPin)) {
                            verifying = false;
                            entered = "";
                            descriptionView.setText(getString(R.string.password_second));
                        } else {
                            errorView.setText(getResources().getString(R.string.password_incorrect_error));
                        }
                        entered = "";
                        updateDots();
                    } else {
                        // Saved under the same "pin" key that onCreate reads, so the next launch
                        // checks against this value.
                        ActivityUtils.setStringPreference(this, "pin", entered);

                        // Close activity
                        instance.finish();
                    }
                } else {
                    errorView.setText(getResources().getString(R.string.password_length_error));
                }
                break;
            // With nothing entered, cancel closes the screen. Otherwise it acts as backspace and
            // removes only the last digit.
            case "cancel":
                // close activity
                if (entered.length() == 0) {
                    instance.finish();
                } else {
                    // Clear the dot's
                    entered = entered.substring(0, entered.length() - 1);
                    updateDots();
                }
                break;
            // Any other key is taken as a digit. Keys pressed after 4 digits are ignored rather
            // than replacing earlier ones.
            default:
                // Append the selected digit to the dot's
                if (entered.length() < 4) {
                    entered += key;
                    updateDots();
                }
                break;
        }
    }

    /**
     * Handle updating of views as information is cleared or entered
     */
    public void updateDots() {
        // Update the views
        for (int i = 0; i < entered.length(); i++) {
            // Positions up to the entry length show '*', and the loop below blanks the rest. All
            // four views are repainted on every call, e.g. 2 digits gives *, *, blank, blank.
            switch (i) {
                case 0:
                    setPin1("*");
                    break;
                case 1:
                    setPin2("*");
                    break;
                case 2:
                    setPin3("*");
                    break;
                case 3:
                    setPin4("*");
                    break;
            }
        }

        // Clear views related to information not entered
        for (int i = entered.length(); i < 4; i++) {
            switch (i) {
                case 0:
                    setPin1("");
                    break;
                case 1:
                    setPin2("");
                    break;
                case 2:
                    setPin3("");
                    break;
                case 3:
                    setPin4("");
                    break;
            }
        }

        // Handle update PIN logic
        if (entered.length() > 0) {
            // Typing a digit clears any earlier error. An error set during a reset stays visible
            // until then, because the reset call runs with an empty entry and skips this branch.
            errorView.setText("");
            // Relies on PasswordFragment.instance being set, so the fragment must already be
            // created. While any digit is present, the cancel slot shows the clear label.
            PasswordFragment.instance.showClearKey();

            // A full entry is checked at once without waiting for done. The exception is the
            // second stage of a PIN change, where done saves the entry.
            if (entered.length() == 4) {
                // Managing PIN
                if (verifying && changePin) {

                    // Match PIN's
                    if (entered.equals(storedPin)) {
                        verifying = false;
                        descriptionView.setText(getString(R.string.password_second));
                        PasswordFragment.instance.showCancelKey();
                    } else {
                        errorView.setText(getResources().getString(R.string.password_incorrect_error));
                    }

                    // Cleared on both match and mismatch. The recursive call sees an empty entry,
                    // blanks the dots and restores the cancel label, so it recurses only once.
                    entered = "";
                    updateDots();
                } else if (!changePin) {
                    if (entered.equals(storedPin)) {
                        Intent data = new Intent();

                        // Close the activity
                        instance.setResult(RESULT_OK, data);
                        instance.finish();
                    } else {
                        // Wrong PIN, start over
                        errorView.setText(getResources().getString(R.string.password_incorrect_error));
                        entered = "";
                        updateDots();
                    }
                }
            }
        } else {
            PasswordFragment.instance.showCancelKey();
        }
    }

    public void setPin1(String text) {
        pinDigit1.setText(text);
    }

    public void setPin2(String text) {
        pinDigit2.setText(text);
    }

    public void setPin3(String text) {
        pinDigit3.setText(text);
    }

    public void setPin4(String text) {
        pinDigit4.setText(text);
    }

    /**
     * hide system ui
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
}
