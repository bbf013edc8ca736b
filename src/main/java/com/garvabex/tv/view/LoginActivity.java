/*
 * Runs the device login screen: checks for an app update, logs the device in by serial and an
 * optional typed code, saves the user's settings and opens DefaultActivity. Every onResume
 * restarts the chain through checkAppVersion, which either downloads an update or schedules a
 * login; onPause cancels the pending request and the clock. Requests run on a one-shot Timer whose
 * task posts to the main thread before starting LoginTask. A valid reply leads to UserTask, whose
 * answer is saved before navigation. A downloaded update is installed only after its signature is
 * compared with the installed app's.
 */
package com.garvabex.tv.view;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.api.request.AppInfo;
import com.app.api.request.LoginPayload;
import com.app.api.request.LoginRequest;
import com.app.api.request.RequestParams;
import com.app.api.response.LoginResult;
import com.app.api.response.UserResponse;
import com.app.api.task.LoginTask;
import com.app.api.task.UserTask;
import com.app.api.util.FormatUtils;
import com.flix.tv.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.i.f;
import com.liulishuo.filedownloader.m;
import com.liulishuo.filedownloader.r;
import com.garvabex.tv.task.AppVersionTask;
import util.AppUtils;
import ui.ActivityUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LoginActivity extends Activity{

    static String TAG = "LoginActivity";

    final String downloadDirectory = f.c() + File.separator + "tmpdir1";

    /**
     * Hold only the latest scheduled login; scheduleRequest replaces both, and cancelRequest stops
     * and clears the timer.
     */
    Timer requestTimer;
    TimerTask requestTask;
    Timer clockTimer;
    TimerTask clockTask;

    /**
     * Same object as this, kept so the anonymous callbacks below can pass the activity where their
     * own this would be the inner class.
     */
    LoginActivity activityContext;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted to it run
     * there and can touch views.
     */
    final Handler mainHandler = new Handler();
    /**
     * Static guard for openDefaultActivity, so only the first successful login starts
     * DefaultActivity; onCreate resets it for each new screen.
     */
    static boolean navigated = false;
    /**
     * Starts as the saved "user_id" preference and is replaced by any code typed into the input;
     * the request sends it only when non-null.
     */
    String userId;

    TextView titleText;
    TextView descriptionText;
    TextView infoText;
    TextView versionText;
    TextView dateText;
    EditText codeInput;
    RelativeLayout splashLayout;

    MaterialProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every view id looked up below, or findViewById returns null
        // and the first use of that view fails.
        if(AppUtils.isTv(this)){
            setContentView(R.layout.activity_login_tv);
        }else{
            setContentView(R.layout.activity_login_phone);
        }

        navigated = false;

        activityContext = this;

        titleText = findViewById(R.id.txtTitle1);
        descriptionText = findViewById(R.id.txtDesc1);
        progressBar = findViewById(R.id.progressBar);
        splashLayout = findViewById(R.id.splashImage);
        codeInput = findViewById(R.id.txtCodigo);
        infoText = findViewById(R.id.txtInfo);

        titleText.setText("");
        descriptionText.setText("");

        versionText = findViewById(R.id.version);
        // Shows the version with a leading "v", e.g. "v2.1" for a version of "2.1".
        versionText.setText("v" + ActivityUtils.getAppVersion(this));

        dateText = findViewById(R.id.date);

        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the send action is handled. A code that is blank after trimming still
                // consumes the action but starts nothing, so the input stays as it is.
                if (actionId == EditorInfo.IME_ACTION_SEND) {

                    String codigoStr = codeInput.getText().toString().trim();
                    if(codigoStr.length() > 0){
                        progressBar.setVisibility(View.VISIBLE);
                        splashLayout.setVisibility(View.VISIBLE);

                        hideSystemUi();
                        hideKeyboard();
                        // The input is hidden and the splash shown while the request runs; a reply
                        // of "0", "1" or "2" brings the input back.
                        hideCodeInput();
                        userId = codigoStr;
                        descriptionText.setText("");
                        // A zero delay runs the request as soon as the timer thread picks it up,
                        // replacing any request still pending.
                        scheduleRequest(0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // When this is null, the request goes out with only the device serial.
        userId = ActivityUtils.getStringPreference(activityContext,"user_id");

        // Sends the shortcut broadcast on every create.
        createShortcut();

    }
    @Override
    protected void onResume() {
        super.onResume();

        hideSystemUi();
        dateText.setText(ActivityUtils.getCurrentTime());
        // Runs on every resume, so coming back to this screen checks for updates and logs in again
        // from the start.
        checkAppVersion();
        startClock();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the timers only; a runnable already posted to mainHandler, or a task already
        // executing, still delivers its result.
        cancelRequest();
        cancelClock();
    }

    /**
     * Asks for storage permission, then queries the version service. A non-empty result is treated
     * as the update URL to download. An empty one starts the login flow. A failed check starts no
     * login request; it shows the error and the code input, whose send action starts one.
     */
    public void checkAppVersion(){

        Dexter.withActivity(activityContext).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {

                new AppVersionTask(new AppVersionTask.Callback() {
                    @Override
                    public void onSuccess(String result) {
                        // The update branch schedules no login, so the screen stays on the
                        // download progress.
                        if(result.length() > 0){
                            downloadUpdate(result);
                        }else{

                            infoText.setText(getString(R.string.message_verify));
                            scheduleRequest(0);

                        }
                    }

                    @Override
                    public void onError(String error) {
                        progressBar.setVisibility(View.GONE);
                        splashLayout.setVisibility(View.GONE);
                        titleText.setText(getString(R.string.nointernet_title));
                        descriptionText.setText(getString(R.string.nointernet_text));
                        showCodeInput();
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,getPackageName(),AppUtils.getVersionCode(activityContext));

            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // Asks again right away, so the flow only moves on once the permission is granted;
                // a permanent denial, which no asking changes, goes on to the login without it.
                if(response.isPermanentlyDenied()){
                    infoText.setText(getString(R.string.message_verify));
                    scheduleRequest(0);
                }else{
                    checkAppVersion();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) { }
        }).check();

    }

    /**
     * Needs a focused view for its window token; with nothing focused, the keyboard is left as it
     * is.
     */
    public void hideKeyboard(){

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Toggles the input method for the focused view's window with SHOW_FORCED; callers request
     * focus on the code input first so that it is the focused view.
     */
    public void showKeyboard(){

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }

    }

    public void hideCodeInput(){

        codeInput.setVisibility(View.GONE);
    }

    public void showCodeInput(){

        codeInput.setVisibility(View.VISIBLE);
    }

    /**
     * delay is in milliseconds and the task runs once. Each call cancels the Timer stored last and
     * makes a new one.
     */
    public void scheduleRequest(int delay){

        // Cancelling first keeps at most one request timer alive, so repeated calls such as
        // retries never stack tasks.
        cancelRequest();
        requestTimer = new Timer();
        createRequestTask();
        requestTimer.schedule(requestTask,delay);

    }

    /**
     * The TimerTask runs on the Timer's own thread, so it only posts to mainHandler; the request
     * is built and LoginTask started from the main thread.
     */
    public void createRequestTask(){

        requestTask = new TimerTask() {
            @Override
            public void run() {

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // The device serial is read on every attempt and always sent; the user id
                        // is added only when set.
                        String deviceSerial = FormatUtils.getDeviceSerial(activityContext);
                        LoginRequest appRequest = new LoginRequest();
                        appRequest.setDeviceSerial(deviceSerial);
                        if(userId!=null){
                            appRequest.setUserId(userId);
                        }
                        LoginPayload payload = new LoginPayload();
                        payload.setRequest(appRequest);

                        new LoginTask(new LoginTask.Callback() {
                            @Override
                            public void onSuccess(LoginResult login) {

                                titleText.setText("");
                                descriptionText.setText("");

                                // This local shadows the userId field, which keeps the code that
                                // was sent. The trimmed id from the reply, or "" when it is
                                // absent, only refills the input below.
                                String userId = "";
                                if(login.getId_user() != null){
                                    userId = login.getId_user().trim();
                                }

                                // "0", "1" and "2" all show the reply's comment and reopen the
                                // prefilled input with the cursor at its end; "0" uses the error
                                // title and the other two share one title. "3" fetches the user
                                // record and moves on. Any other value matches no case and leaves
                                // the screen unchanged.
                                switch (login.getIsValid()){
                                    case "0":
                                        progressBar.setVisibility(View.GONE);
                                        splashLayout.setVisibility(View.GONE);
                                        titleText.setText(getResources().getString(R.string.message_error));
                                        descriptionText.setText(login.getComment());

                                        showCodeInput();
                                        cancelRequest();
                                        codeInput.requestFocus();
                                        codeInput.setText(userId);
                                        codeInput.setSelection(userId.length());
                                        showKeyboard();

                                        break;
                                    case "1":
                                        progressBar.setVisibility(View.GONE);
                                        splashLayout.setVisibility(View.GONE);
                                        titleText.setText(getResources().getString(R.string.message_title_1));
                                        descriptionText.setText(login.getComment());

                                        cancelRequest();
                                        showCodeInput();
                                        codeInput.requestFocus();
                                        codeInput.setText(userId);
                                        codeInput.setSelection(userId.length());
                                        showKeyboard();

                                        break;
                                    case "2":
                                        progressBar.setVisibility(View.GONE);
                                        splashLayout.setVisibility(View.GONE);
                                        titleText.setText(getResources().getString(R.string.message_title_1));
                                        descriptionText.setText(login.getComment());

                                        cancelRequest();
                                        showCodeInput();
                                        codeInput.requestFocus();
                                        codeInput.setText(userId);
                                        codeInput.setSelection(userId.length());
                                        showKeyboard();

                                        break;
                                    case "3":
                                        hideCodeInput();
                                        hideKeyboard();
                                        cancelRequest();

                                        // The user request carries the app version and the id from
                                        // the reply, untrimmed.
                                        AppInfo appInfo = new AppInfo();
                                        String version = ActivityUtils.getAppVersion(activityContext);
                                        appInfo.setVersion(version);
                                        appInfo.setUserId(login.getId_user());
                                        RequestParams requestParams = new RequestParams();
                                        requestParams.setAppInfo(appInfo);

                                        new UserTask(new UserTask.Callback() {
                                            @Override
                                            public void onSuccess(UserResponse response) {

                                                LoginResult usr = response.getUsuario();

                                                // A missing pin or "0" is stored as "0000", and any
                                                // other value as received, e.g. "4821" stays "4821".
                                                ActivityUtils.setStringPreference(activityContext,"pin",usr.getPin() == null?"0000":usr.getPin().equals("0")?"0000":usr.getPin());

                                                // A missing language is stored as "0" and a missing
                                                // subtitle setting as "1", so the values derived
                                                // below default to "es" with subtitles on.
                                                ActivityUtils.setStringPreference(activityContext,"language",usr.getIdioma() == null?"0":usr.getIdioma());

                                                ActivityUtils.setStringPreference(activityContext,"subtitle",usr.getSubtitulo() == null?"1":usr.getSubtitulo());

                                                ActivityUtils.setStringPreference(activityContext,"user_id",usr.getIdUser());
                                                ActivityUtils.setStringPreference(activityContext,"user_name",usr.getNombre());
                                                ActivityUtils.setStringPreference(activityContext,"expiration_date",usr.getComment());

                                                // Reads back the value just saved. "0" maps to the
                                                // Spanish code "es", and any other value to "en".
                                                String language = ActivityUtils.getStringPreference(activityContext,"language").equals("0")
                                                        ?"es"
                                                        :"en";

                                                ActivityUtils.setStringPreference(activityContext,"prefs_language",language);

                                                String subtitle = ActivityUtils.getStringPreference(activityContext,"subtitle");
                                                // Subtitles are on only for exactly "1"; "0" or any
                                                // other value turns them off.
                                                ActivityUtils.setBooleanPreference(activityContext,"prefs_subtitle", subtitle.equals("1"));

                                                // Reached only after every preference above is
                                                // written, so they are in place before navigation.
                                                openDefaultActivity();
                                            }
                                            @Override
                                            public void onError(String error) {
                                                // Logged and shown with the code input, whose send
                                                // action logs in again.
                                                Log.d(TAG, "Error: "+error);
                                                progressBar.setVisibility(View.GONE);
                                                splashLayout.setVisibility(View.GONE);
                                                titleText.setText(getString(R.string.nointernet_title));
                                                descriptionText.setText(getString(R.string.nointernet_text_misc));
                                                showCodeInput();
                                            }
                                        },activityContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,requestParams);

                                        break;
                                }

                            }

                            @Override
                            public void onError(String response) {
                                // A login failure retries at once, and retries repeat without
                                // delay until a reply arrives or onPause cancels the timer.
                                Log.d(TAG, response);
                                scheduleRequest(0);
                            }
                        },activityContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,payload);
                    }
                });
            }
        };

    }

    public void cancelRequest(){

        if(requestTimer != null){
            requestTimer.cancel();
            requestTimer = null;
        }

    }

    /**
     * Finishing this activity keeps Back from returning to the login; the static flag drops any
     * second call, for example one from a late callback.
     */
    public void openDefaultActivity(){
        if(!navigated){
            navigated = true;
            startActivity(new Intent(activityContext, DefaultActivity.class));
            finish();
        }
    }

    private void cancelClock(){

        // The field is not cleared; cancelling a Timer that is already cancelled has no effect.
        if(clockTimer != null){
            clockTimer.cancel();
            clockTimer.purge();
        }

    }

    /**
     * One-shot timer that reschedules itself. Each tick updates the date and calls startClock
     * again, which cancels the spent Timer and makes a fresh Timer and task. The interval is in
     * seconds: 30 gives 30000 ms.
     */
    private void startClock(){

        cancelClock();
        clockTimer = new Timer();

        clockTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the date update throws, startClock is skipped and the clock stops
                        // until the next onResume starts it.
                        try {

                            dateText.setText(ActivityUtils.getCurrentTime());
                            startClock();

                        }catch (Exception e){
                            Log.d(TAG, "Error: startTimer >> " + e.getMessage());
                        }
                    }
                });
            }
        };
        clockTimer.schedule(clockTask,1000*AppUtils.getRefreshSeconds());

    }

    public void createShortcut(){

        // Asks the launcher for a home-screen shortcut named after the app, with its icon and an
        // intent for this package's launch component.
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        ApplicationInfo app =  getApplicationInfo();     //ContextWrapper

        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, app.name);  // We Set the Shortcut name
        shortcutIntent.putExtra("duplicate", false); // Set it True to allow duplicates

        ComponentName componentName = getPackageManager().getLaunchIntentForPackage(app.packageName).getComponent();
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(componentName);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

        Intent.ShortcutIconResource iconResource =
                Intent.ShortcutIconResource.fromContext(this, app.icon);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

        sendBroadcast(shortcutIntent);

    }

    private void hideSystemUi(){
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | //hide navbar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | //hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE | //immersive, stay hide
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }

    /**
     * Downloads the update as a task tagged "apk_update"; the overrides that only call super add
     * nothing, and progress and completion are handled below.
     */
    public void downloadUpdate(String url){

        r.a().a(url)
                .a(downloadDirectory,true)
                .b(300)
                .a(400)
                .a("apk_update")
                .a(true)
                .a(new m() {

                    @Override
                    protected void a(a_2 task, int soFarBytes, int totalBytes) {
                        super.a(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void b(a_2 task, int soFarBytes, int totalBytes) {
                        super.b(task, soFarBytes, totalBytes);

                        double doneLength = soFarBytes;
                        double totalLength = totalBytes;

                        // Percentage of the total, truncated, e.g. 250 of 1000 bytes gives 100.0 /
                        // 1000 * 250 = 25.
                        int progress = (int)(100.0 / totalLength * doneLength);

                        infoText.setText(getString(R.string.downloading) + " " + progress + "%");

                    }

                    @Override
                    protected void a(a_2 task, Throwable e) {
                        super.a(task, e);
                    }

                    @Override
                    protected void a(a_2 task, String etag, boolean isContinue, int smallFileSoFarBytes, int smallFileTotalBytes) {
                        super.a(task, etag, isContinue, smallFileSoFarBytes, smallFileTotalBytes);
                    }

                    @Override
                    protected void c(a_2 task, int smallFileSoFarBytes, int smallFileTotalBytes) {
                        super.c(task, smallFileSoFarBytes, smallFileTotalBytes);
                    }

                    @Override
                    protected void c(a_2 task) {
                        super.c(task);
                        // The finished file is installed only if its package name and signatures
                        // match this app's; otherwise the mismatch is logged and nothing is
                        // installed.
                        if(isSignedLikeThisApp(String.valueOf(task.k()))){
                            AppUtils.installApk(activityContext,task.k());
                        }else{
                            Log.d(TAG, "Error: downloaded update does not match the installed package signature");
                        }
                    }

                    @Override
                    protected void d(a_2 task) {
                        super.d(task);
                    }

                }).c();

    }

    /**
     * Compares the archive's signer list with the installed package's. Returns false when the
     * archive can't be read, has no signatures or names another package, or when this package's
     * info can't be found. Arrays.equals needs the same signatures in the same order.
     */
    private boolean isSignedLikeThisApp(String apkPath){
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if(archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)){
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        }catch (PackageManager.NameNotFoundException e){
            return false;
        }
    }

}
