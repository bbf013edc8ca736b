/*
 * Shows a full-screen error screen whose icon, message and description are read from stored string
 * preferences, plus a report line made of the stored user id and the current time. During creation
 * it refills the shared OptionsErrorFragment instance with a single close option, so that
 * fragment's static instance must already exist when onCreate runs. A layout listener records the
 * heights of the scroll view and its content. The D-pad up and down keys then scroll by 20 pixels,
 * and updateScrollArrows uses those heights to show or hide the arrow images.
 */
package com.lorlavik.tv;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flix.tv.R;
import com.lorlavik.tv.fragment.OptionsErrorFragment;
import com.lorlavik.tv.model.CardModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ui.ActivityUtils;

public class ErrorActivity extends Activity {
    public ImageView errorImage;
    public TextView messageText;
    public TextView descriptionText;
    public TextView reportData;
    /**
     * Set in onCreate so other code can reach the running activity.
     */
    public static ErrorActivity instance;

    public ScrollView scrollView;
    public ImageView upArrow, downArrow;
    /**
     * Pixel heights written by the layout listener; both stay 0 until the first layout pass.
     */
    public int viewHeight, contentHeight;

    @Override
    public final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_error);

        instance = this;
        errorImage = findViewById(R.id.errorImg);
        messageText = findViewById(R.id.txtMessage);
        descriptionText = findViewById(R.id.txtDescription);
        reportData = findViewById(R.id.report_data);
        scrollView = findViewById(R.id.scroll);
        upArrow = findViewById(R.id.imgUp);
        downArrow = findViewById(R.id.imgDown);

        String idErrorType = ActivityUtils.getStringPreference(this, "7cd03596-27e2-42a4-9393-24a37a658898");
        String messageErrorText = ActivityUtils.getStringPreference(this, "28aa2611-b1ed-4f35-b290-860010660cf6");
        String descriptionErrorText = ActivityUtils.getStringPreference(this, "2ddc507e-8b1b-48ae-8689-bb107fd36add");

        // Each preference key and compared value is a fixed string; any id other than the two
        // checked here gets the wifi icon.
        if(idErrorType.equals("2a052f52-0124-484e-8c92-33910aaf2257"))
        {
            errorImage.setImageResource(R.drawable.ic_chat_white);
        }
        else if (idErrorType.equals("57ddaac0-f29b-4ecd-a358-88cb739ebce6"))
        {
            errorImage.setImageResource(R.drawable.ic_error);
        }
        else{
            errorImage.setImageResource(R.drawable.ic_error_wifi);
        }

        messageText.setText(messageErrorText);
        descriptionText.setText(descriptionErrorText);

        String userID = ActivityUtils.getStringPreference(this, "user_id");
        // Uses Spanish day and month names and a 12-hour clock with an AM/PM marker, so the report
        // reads as user id, dash, then the full weekday and date.
        SimpleDateFormat formatDate = new SimpleDateFormat("EEEE, dd MMMM yyyy hh:mm a", new Locale("es", "ES"));
        String sdate = formatDate.format(new Date());

        String report = userID + " - " + sdate;
        reportData.setText(report);

        // Cleared first so the list ends up holding exactly the one row built below.
        OptionsErrorFragment.instance.rowsAdapter.clear();
        List<Object[]> listNavigation;
        listNavigation = new ArrayList<Object[]>();

        String idOption = "7883d7c7-a3c0-497c-99af-9abb727a69d1";
        String nombreOption = OptionsErrorFragment.instance.getResources().getString(R.string.nointernet_close);

        CardModel cardModel = new CardModel();
        cardModel.setIdOption(idOption);

        // Each row is an array of label, a CardModel carrying the option id, and 0.
        Object[] navigationTemp = { nombreOption, cardModel, 0 };
        listNavigation.add(navigationTemp);

        OptionsErrorFragment.instance.rowsAdapter.setItems(listNavigation);
        OptionsErrorFragment.instance.setAdapter(OptionsErrorFragment.instance.rowsAdapter);

        // Runs after every layout pass, so the heights follow any later change in content size.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout()
            {
                // Obtener el tamaño de la vista del scroll
                viewHeight = scrollView.getMeasuredHeight();
                // Obtener el tamaño del contenido dentro del scroll
                contentHeight = scrollView.getChildAt(0).getHeight();

                // A negative difference means the content is taller than the viewport, e.g. view
                // 400 and content 650 give -250, so the down arrow appears.
                if ((viewHeight - contentHeight) < 0) {
                    downArrow.setVisibility(View.VISIBLE);
                }
                else {
                    downArrow.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                scrollView.scrollBy(0, -20);
                updateScrollArrows();
                handled = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN://Baja
                scrollView.scrollBy(0, 20);
                updateScrollArrows();
                handled = true;
                break;
        }

        // Keys other than up and down fall through to the default handling.
        return handled || super.onKeyDown(keyCode, event);
    }

    public final void updateScrollArrows()
    {
        int scrollPosition = scrollView.getScrollY();

        // Uses more than 1 instead of 0 as a small tolerance at the top.
        if (scrollPosition > 1) {
            upArrow.setVisibility(View.VISIBLE);
        }
        else
        {
            upArrow.setVisibility(View.INVISIBLE);
        }

        // With view 400 and content 650, scroll 240 gives 640 < 649, so the arrow shows; at 250
        // the sum is 650 and it hides.
        if (scrollPosition + viewHeight < contentHeight -1)
        {
            downArrow.setVisibility(View.VISIBLE);
        }
        else
        {
            downArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onResume(){
        super.onResume();

        // Gives the option list focus each time the screen returns to the foreground.
        OptionsErrorFragment.instance.getView().requestFocus();
    }
}
