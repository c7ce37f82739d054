package com.velsaren.qandroid.ui.activity.usercenter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velsaren.qandroid.service.UpdateInfoService;

final class UpdateServiceConnection implements ServiceConnection {

    /**
     * Once the service is bound, it hands the activity's update params and a callback to it.
     */
    UpdateServiceConnection(CorreLationFootBallActivity correLationFootBallActivity) {
        activity = correLationFootBallActivity;
    }

    final CorreLationFootBallActivity activity;

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder is assumed to be an UpdateInfoBinder; any other binder type makes the cast
        // throw.
        activity.updateService = ((UpdateInfoService.UpdateInfoBinder) binder).getService();
        // The params are read when the connection comes up, so later changes to
        // activity.extraKey do not reach the service through this path.
        activity.updateService.startDownload(activity.extraKey);
        activity.updateService.setListener(new ServiceCallback(this));
    }
}
