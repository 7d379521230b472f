package com.alvalio

import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Test
import testing.AppTest

class StartTest : AppTest() {
    @Test
    fun aNewUserStartsOnTheLaunchScreenAndIsRoutedToGetStarted() {
        launch()
        waitForText("Version 3.7")
        waitForText("Get started")
    }
}
