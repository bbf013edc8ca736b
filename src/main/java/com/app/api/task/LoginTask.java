/*
 * Reuses the request of app.api.UserTask synchronously on this task's background thread, then
 * narrows its UserModel to the three link-status fields of a LoginResult. error is set in the
 * background and read in onPostExecute, which runs after it.
 */
package com.app.api.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.app.api.request.LoginPayload;
import com.app.api.request.LoginRequest;
import com.app.api.response.LoginResult;
import com.sellanix.taskmodule.model.UserDTO;
import com.sellanix.taskmodule.model.UserModel;

/**
 * Asks the service for the link status of the device through the main program's request
 * (app.api.UserTask): us = the typed user code ("" when there is none). The answer goes to
 * onSuccess on the main thread; a failed request or an incomplete answer goes to onError.
 */
public class LoginTask extends AsyncTask<LoginPayload, Void, LoginResult> {
    public interface Callback {
        void onSuccess(LoginResult result);

        void onError(String error);
    }

    private final Callback callback;
    private final Activity activity;
    private String error;

    public LoginTask(Callback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected LoginResult doInBackground(LoginPayload... payloads) {
        // Only the first payload is read, and its request must be non-null.
        LoginRequest request = payloads[0].getRequest();
        UserDTO dto = new UserDTO();
        // The typed code goes in as the DTO's equipment; null becomes "", never null.
        dto.setEquipment(request.getUserId() != null ? request.getUserId() : "");
        // Calling doInBackground directly runs that request here on this thread, without starting
        // a second task.
        UserModel user = new app.api.UserTask(null, activity).doInBackground(dto);
        // A null UserModel is the only failure seen here; the fixed text replaces whatever caused
        // it.
        if (user == null) {
            error = "link status request failed";
            return null;
        }
        LoginResult result = new LoginResult();
        // Values are copied as they are, nulls included.
        result.setIsValid(user.getIsValid());
        result.setId_user(user.getId_user());
        result.setComment(user.getComment());
        return result;
    }

    @Override
    protected void onPostExecute(LoginResult result) {
        // Runs on the main thread after doInBackground, so error is already set when result is
        // null.
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onError(error);
        }
    }
}
