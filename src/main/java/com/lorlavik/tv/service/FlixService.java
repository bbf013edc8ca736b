/*
 * Uploads queued pending records in repeated rounds. The first start command schedules a round.
 * After a one-second delay the round reads every pending record, removes crash records and
 * uploaded ones, and collects the ids of the rest. sendPendingData then walks those ids one at a
 * time. Reaching the end of the list, or any error, schedules the next round, so the loop keeps
 * going while the service lives.
 */
package com.lorlavik.tv.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.leanback.transition.d_2;

import com.lorlavik.tv.model.PendingDataModel;

import io.realm.RealmQuery;
import io.realm.n_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import sync.SyncCallback;

public class FlixService extends Service {

    /**
     * Static holder of the pending round's Timer; the round's task cancels and clears it when it
     * runs, and each round creates a fresh one.
     */
    public static Timer timer;

    /**
     * Set by the first start command; a later one finds the loop of rounds already running.
     */
    public boolean syncStarted;

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (!syncStarted) {
            syncStarted = true;
            schedulePendingSync();
        }
        return Service.START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {

    }

    public final void sendPendingData(final int index, final List pendingIds) {

        // An index at or past the size ends the walk and schedules a new round; an empty list goes
        // straight here from index 0.
        if(index<pendingIds.size()) {

            try {

                final String id = (String) pendingIds.get(index);

                n_2 realm = n_2.E();
                realm.y();

                RealmQuery query = new RealmQuery(realm);
                query.a(id);
                final PendingDataModel pendingDataModel = new PendingDataModel((PendingDataModel)query.c());

                realm.close();

                // Only these three types are uploaded, and from there the walk goes on only
                // through the SyncCallback, which gets the id, list and index; any other type is
                // skipped by recursing to index + 1.
                switch (pendingDataModel.getType()) {
                    case "PENDING_TYPE_FAVORITE":
                    case "PENDING_TYPE_BOOKMARK":
                    case "PENDING_TYPE_PIN_LANGUAGE_SUBTITLES":
                        d_2.upload(getApplicationContext(), pendingDataModel.getData(), new SyncCallback(this, id, pendingIds, index));
                        break;
                    default:
                        sendPendingData(index + 1, pendingIds);
                        break;
                }

            }catch (Exception e) {
                // Any failure drops the rest of this list and starts a new round, which rebuilds
                // the list from storage.
                e.printStackTrace();
                schedulePendingSync();
            }

        }else {
            schedulePendingSync();
        }

    }

    public final void schedulePendingSync() {

        timer = new Timer();
        TimerTask refresherTask = new TimerTask() {
            @Override
            public final void run() {

                if(FlixService.timer!=null){
                    FlixService.timer.cancel();
                    FlixService.timer = null;
                }

                final List ids = new ArrayList();

                try {

                    List<PendingDataModel> pendingDataModels = d_2.getAll();
                    for (PendingDataModel pendingDataModel : pendingDataModels) {

                        if(pendingDataModel.getType().equals("PENDING_TYPE_CRASH")){
                            d_2.remove(pendingDataModel.getUuid());
                        }else if (pendingDataModel.isUploaded()) {
                            d_2.remove(pendingDataModel.getUuid());
                        } else if(pendingDataModel.getUuid()!=null){
                            ids.add(pendingDataModel.getUuid());
                        }

                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }

                sendPendingData(0, ids);

            }
        };
        timer.schedule(refresherTask, 1000);

    }

}
