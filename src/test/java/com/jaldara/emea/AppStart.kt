package com.jaldara.emea

import com.jaldara.emea.testing.AppHost
import java.io.File
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.StandInServer

/**
 * The start (README, "Start"): the stand-in server, then the app under Robolectric from its manifest: the
 * Application, the launcher activity, and each activity started after it, up to the screen a new user sees.
 * Prints each activity reached and saves that screen to target/start.png. Not part of `mvn verify`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class AppStart {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun device() {
            server = AppHost.prepare()
            println("Stand-in server: ${server.baseUrl}")
        }

        @AfterClass @JvmStatic
        fun off() = server.stop()
    }

    @After
    fun tearDown() {
        AppHost.close()
        stopKoin()
    }

    @Test
    fun start() {
        println("Application: ${RuntimeEnvironment.getApplication().javaClass.name}")
        AppHost.startProviders()
        val screen = AppHost.follow(AppHost.launcherIntent()) { println("Activity reached: ${it.javaClass.name}") }
        val png = File("target/start.png")
        AppHost.screenshot(screen, png)
        println("Last screen: ${screen.javaClass.name}, saved to ${png.absolutePath}")
    }
}
