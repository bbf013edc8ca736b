/*
 * Starts FlixService with an explicit intent for every broadcast received, without checking its
 * action, so each delivery reaches onStartCommand.
 */
package com.lorlavik.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlavik.tv.service.FlixService;

public class ServiceReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, FlixService.class);
        context.startService(service);
    }
}
