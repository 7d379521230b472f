package com.alvalio.domain;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import n2.Api26Appearance;
import n2.Api30Appearance;
import n2.LegacyAppearance;

import o9.DecorViewHelper;

import w2.StatusBarAppearance;

import da.Intrinsics;

public final class StatusBarController {
    public static final int $stable = 8;
    private final Activity activity;

    public StatusBarController(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final void setLightStatusBar(boolean isLight) {
        Window window = this.activity.getWindow();
        View decorView = this.activity.getWindow().getDecorView();
        new DecorViewHelper(decorView, 10);
        StatusBarAppearance statusBarAppearance;

        // Picks the appearance implementation by API level: 30 and up, 26 to 29, or below 26.
        if (Build.VERSION.SDK_INT >= 30) {
            statusBarAppearance = new Api30Appearance(window);
        } else if (Build.VERSION.SDK_INT >= 26) {
            statusBarAppearance = new Api26Appearance(window);
        } else {
            statusBarAppearance = new LegacyAppearance(window);
        }

        StatusBarAppearance controller = statusBarAppearance;
        // One flag drives both status-bar and navigation-bar icons, so this method cannot set them
        // independently.
        controller.setLightStatusIcons(isLight);
        controller.setLightNavigationIcons(isLight);
    }
}
