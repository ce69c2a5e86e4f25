/*
 * Starts the app. If consent is not yet stored, the privacy dialog is shown; otherwise the main
 * screen opens after one second. Consent is kept under privacy_agree in the privacy preferences,
 * so once the user agrees, later launches skip the dialog. The handler posts the delayed
 * navigation, and onDestroy removes its pending posts unless navigateToMain has already cleared
 * it.
 */
package net.quavato.aqnc.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import net.quavato.aqnc.binding.ActivitySplashBinding;
import net.quavato.aqnc.base.BaseActivity;
import net.quavato.aqnc.main.MainActivity;

public class SplashActivity extends BaseActivity implements SplashContract.View2 {
    private ActivitySplashBinding binding;
    private Handler handler = new Handler();

    private SplashContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SplashPresenter(this);
        checkPrivacy();
    }

    private void checkPrivacy() {
        final SharedPreferences prefs = getSharedPreferences("privacy", MODE_PRIVATE);
        // A missing key reads as false, so the first launch shows the dialog.
        boolean agree = prefs.getBoolean("privacy_agree", false);
        if (!agree) {
            PrivacyDialog dialog = new PrivacyDialog(this, new PrivacyDialog.PrivacyDialogListener() {
                @Override
                public void onAgree() {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("privacy_agree", true);
                    // apply saves in the background, but the new value can be read at once.
                    editor.apply();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            navigateToMain();
                        }
                    }, 1000);
                }

                @Override
                public void onDisagree() {
                    // Declining closes the splash and stores nothing, so the dialog appears again
                    // on the next launch.
                    finish();
                }
            });
            dialog.show();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    navigateToMain();
                }
            }, 1000);
        }
    }

    @Override
    public void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Cleared once the delayed run has fired, when nothing is left for onDestroy to remove.
        handler = null;
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        presenter.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the delay ends opens no main screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        presenter.onStop();
    }
}
