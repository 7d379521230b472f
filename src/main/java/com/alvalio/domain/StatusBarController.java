/*
 * Switches an activity's system bar appearance between light and dark, driving both the status bar
 * and the navigation bar from one flag.
 */
package com.alvalio.domain;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarController {
    public static final int $stable = 8;
    private final Activity activity;

    public StatusBarController(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    /**
     * True asks for light bar backgrounds, so the system draws dark icons; the same value goes to
     * both bars, and a new controller is built on each call.
     */
    public final void setLightStatusBar(boolean isLight) {
        Window window = this.activity.getWindow();
        View decorView = this.activity.getWindow().getDecorView();
        // The compat controller picks the implementation for the API level.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        controller.setAppearanceLightStatusBars(isLight);
        controller.setAppearanceLightNavigationBars(isLight);
    }
}
