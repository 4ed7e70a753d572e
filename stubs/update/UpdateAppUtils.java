// Stand-in for UpdateAppUtils 2.x (Java view), written from this app's calls; it does not download.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import model.UiConfig;
import model.UpdateConfig;

/**
 * Shows the update dialog on the resumed Activity; its button hands the APK URL to the system.
 */
public class UpdateAppUtils {
    private static Activity sResumed;

    private String apkUrl;
    private CharSequence updateTitle;
    private CharSequence updateContent;
    private UiConfig uiConfig = new UiConfig();
    private UpdateConfig updateConfig = new UpdateConfig();

    /** Follows which Activity is resumed, to show the dialog on. */
    public static void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                sResumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (sResumed == activity) sResumed = null;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Each call returns a new object whose UiConfig and UpdateConfig start fresh, unlike the
     * library, whose getInstance returns one shared object, so settings made in an earlier chain
     * are not carried over.
     */
    public static UpdateAppUtils getInstance() {
        return new UpdateAppUtils();
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(CharSequence updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(CharSequence updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    /** Shows the dialog; without a resumed Activity there is nowhere to show it. */
    public void update() {
        final Activity activity = sResumed;
        if (activity == null) return;
        boolean force = updateConfig.isForce();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(updateTitle)
                .setMessage(updateContent)
                .setCancelable(!force)
                .setPositiveButton("立即更新", (dialog, which) ->
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))));
        if ("PLENTIFUL".equals(uiConfig.getUiType()) && uiConfig.getUpdateLogoImgRes() != 0) {
            builder.setIcon(uiConfig.getUpdateLogoImgRes());
        }
        if (!force) builder.setNegativeButton("暂不更新", null);
        AlertDialog dialog = builder.show();
        if (uiConfig.getUpdateBtnBgRes() != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(uiConfig.getUpdateBtnBgRes());
        }
        if (!force && uiConfig.getCancelBtnBgRes() != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundResource(uiConfig.getCancelBtnBgRes());
        }
    }
}
