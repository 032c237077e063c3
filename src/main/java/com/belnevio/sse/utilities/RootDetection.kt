/*
 * Builds a RootLog that says whether the device looks rooted, by combining several independent
 * checks. getRootDetectionLog loads a JSON signature file from MMECore storage and splits it into
 * su file names, hider package names and related app package names. It then checks which of those
 * packages have a launchable activity and searches the executable path for su-like binaries. On
 * API 28 and above it also binds IsolatedService, whose callback sets a shared flag and releases a
 * latch that the main call waits on for up to two seconds. Shell commands go through
 * execShellCommand, which destroys each child process after 100 ms.
 */
package com.belnevio.sse.utilities

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import app.debug.StringDecoder
import com.belnevio.IIsolatedService
import com.belnevio.InMobileException
import com.belnevio.IsolatedService
import com.belnevio.RootLog
import com.belnevio.sse.core.MMECore
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.util.HashSet
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

object RootDetection {

    /**
     * Passed as both version arguments of each RootLog and returned by getRootSDKVersion.
     */
    private val rootSdkVersion = "5.0.1"
    /**
     * Written by the service callback and read after the latch wait; reset to false at the start
     * of each getRootDetectionLog.
     */
    private var magiskHiderDetected = false
    /**
     * A fresh one-count latch per call, counted down only after the query and unbind, so the
     * waiter sees the flag already written.
     */
    private var magiskHiderLatch: CountDownLatch? = null
    private var serviceBinder: IIsolatedService? = null

    /**
     * Each step has its own try, so a failing query leaves the flag false and a failing unbind
     * still releases the latch; unbinding right away means one bind gives one query.
     */
    private val magiskServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            serviceBinder = IIsolatedService.Stub.asInterface(iBinder)
            try {
                magiskHiderDetected = serviceBinder?.isMagiskPresent() ?: false
            } catch (_: Exception) {}
            try {
                MMECore.getInstance().appContext.unbindService(this)
            } catch (_: Exception) {}
            try {
                magiskHiderLatch?.countDown()
            } catch (_: Exception) {}
        }
        override fun onServiceDisconnected(componentName: ComponentName) {}
    }

    /**
     * Gives a provisional status from a system property, a fixed file and a fixed package; the
     * package list is queried only when the file is absent.
     */
    private fun resolveRootStatus(foundSu: Boolean): String {
        val supolicyLoaded = execShellCommand("getprop supolicy.loaded")
        val suhideBinary = File("sbin/supersu/suhide/suhide").exists()
        val cloakingActive = if (!suhideBinary) {
            execShellCommand("pm list packages -e suhide").lines().any { it.trim().removePrefix("package:") == "eu.chainfire.suhide" }
        } else {
            true
        }

        // Not rooted only when all three checks are negative, otherwise the cloak result picks the
        // label; e.g. property "1", no su, no cloak gives DEVICE_ROOTED.
        return if (supolicyLoaded != "1" && !foundSu && !cloakingActive) {
            "DEVICE_NOT_ROOTED"
        } else if (cloakingActive) {
            "DEVICE_ROOTED_WITH_CLOAK"
        } else {
            "DEVICE_ROOTED"
        }
    }

    /**
     * Returns trimmed stdout, or the initial empty value when the process cannot start or reading
     * throws; with numberOfLines it reads at most that many lines.
     */
    private fun execShellCommand(command: String, numberOfLines: Int? = null): String {
        var output = ""
        val timer = Timer()
        val process: Process
        val processReader: BufferedReader

        try {
            // Runtime.exec(String) splits on whitespace and runs no shell, so pipes and wildcards
            // in command are not interpreted.
            process = Runtime.getRuntime().exec(command)
            processReader = BufferedReader(InputStreamReader(process.inputStream))
        } catch (e: Exception) {
            timer.cancel()
            return output
        }

        try {
            processReader.use { reader ->
                val fKiller = ProcessKiller(process)
                // If the process is still running after 100 ms it is destroyed, so a blocked read
                // ends instead of hanging; any resulting exception is swallowed below.
                timer.schedule(fKiller, 100)

                val result = if (numberOfLines != null) {
                    var lines = ""
                    for (i in 1..numberOfLines) {
                        val line = reader.readLine()
                        if (line != null) {
                            // Lines are joined with no separator, so "a", "b", "c" become "abc".
                            lines += line
                        }
                    }
                    lines.trim()
                } else {
                    reader.readText().trim()
                }

                output = result
                process.waitFor()
                process.destroy()
                // Stops the killer once the process has finished normally.
                fKiller.cancel()
            }
        } catch (e: Exception) {
        } finally {
            // Each Timer owns a background thread; cancelling on every path ends it.
            timer.cancel()
        }

        return output
    }

    // Destroys the process if it is still running when the timer fires.
    private class ProcessKiller(private val process: Process) : TimerTask() {
        override fun run() {
            process.destroy()
        }
    }

    /**
     * A package that is not installed has no launch intent and is dropped; a kept entry is the
     * package name of the first matching activity, in the set's iteration order.
     */
    private fun getLaunchablePackages(apps: HashSet<String>): MutableList<String> {
        val pm = MMECore.getInstance().appContext.packageManager
        val packages = mutableListOf<String>()

        for (app in apps) {
            val launchIntent = pm.getLaunchIntentForPackage(app)

            if (launchIntent != null) {
                val resolveInfo = pm.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY)

                if (resolveInfo.isNotEmpty()) {
                    val info = resolveInfo[0]
                    val packageName = info.activityInfo.applicationInfo.packageName
                    packages.add(packageName)
                }
            }
        }

        return packages
    }

    /**
     * First tries every su name in every PATH entry, then, if asked and nothing was found, scans
     * those directories for unknown binaries that describe themselves as su.
     */
    private fun detectSuBinary(detectHiddenBinaries: Boolean, suPaths: List<String>): Boolean {
        var suPresent: Boolean = false

        val clazz = Class.forName(StringDecoder.decode("wm\u0002k7thtl2V{ttdk", '9', '\u0000'))
        val method = clazz.getMethod(StringDecoder.decode(".+9)18", '\u0092', '\u0001'), Class.forName(StringDecoder.decode("zp\u0005n:wkwo5Yyvlph", '%', '\u0001')))
        // The class and method names are produced by StringDecoder at runtime and the method is
        // invoked statically with "PATH"; a null result selects the fixed list below.
        var path = try {
            method.invoke(null, "PATH") as String?
        } catch (e: InvocationTargetException) {
            // Rethrows the underlying cause; in getRootDetectionLog it becomes COMPROMISED, with
            // the reason taken from its message.
            throw e.cause!!
        }

        if (path != null) {
            // Appends /data/local and the root, so names are also probed there.
            path += ":/data/local:/"
        } else {
            path = "/system/xbin:/system/bin:/sbin:/vendor/bin:/vendor/xbin:/system/sbin:/system/xbin:/odm/bin:/data/local:/"
        }

        for (pathItem in path.split(":")) {
            for (suPath in suPaths) {
                // For the "/" entry the prefix is dropped, so "/su" is checked as "/su"; for
                // "/system/bin" it becomes "/system/bin/su".
                val suPath2 = if (pathItem == "/") "" else pathItem
                val fullPath = suPath2 + suPath
                val file = File(fullPath)

                if (file.exists()) {
                    suPresent = true
                    break
                }
            }
        }

        // Look for large, recently changed binaries whose help output mentions su
        if (!suPresent && detectHiddenBinaries) {
            // Reference time: files modified at exactly the same instant as /system/bin/ls are
            // treated as part of the system image and skipped.
            val lastModified = File("/system/bin/ls").lastModified()
            for (pathItem in path.split(":")) {
                val output = execShellCommand("ls $pathItem")

                if (output.isNotEmpty()) {
                    val files = output.split("\n")

                    for (file in files) {
                        if (file.contains("qcamera") || file.contains("qmiproxy") || file.contains("wifitest")) {
                            continue
                        }

                        if (file.contains("app_process")) {
                            continue
                        }

                        val rawPathItem = "$pathItem/$file"
                        val meta = File(rawPathItem)
                        val diff = lastModified - meta.lastModified()

                        if (!meta.isFile) {
                            continue
                        }

                        // Only regular files over 10000 bytes whose modification time differs from
                        // the reference are run.
                        if (meta.length() <= 10000 || diff == 0L) {
                            continue
                        }

                        // Runs the candidate with -h and keeps up to three lines; the first one
                        // whose output contains " su " ends the search with true.
                        val suOutput = execShellCommand("$rawPathItem -h", 3)
                        if (suOutput.isEmpty()) {
                            continue
                        }

                        if (suOutput.contains(" su ")) {
                            return true
                        }
                    }
                }
            }
        }

        return suPresent
    }

    @Throws(InMobileException::class)
    private suspend fun loadRootSignatures(): String {
        val storage = MMECore.getInstance().storage
        val signatures = storage.getSigfile("rootSigList")

        // Thrown before the try in getRootDetectionLog, so the caller gets MISSING_ROOT_SIGNATURES
        // itself rather than SIGFILE_CORRUPT.
        if (signatures.isNullOrEmpty()) {
            throw InMobileException(
                "MISSING_ROOT_SIGNATURES",
                "25256",
                "Root signature file is null or empty"
            )
        }

        return signatures
    }

    @Throws(InMobileException::class)
    suspend fun getRootDetectionLog(appContext: Context, detectHiddenBinaries: Boolean): RootLog {
        // Reset before binding so the callback for this call writes into a fresh latch and flag.
        magiskHiderLatch = CountDownLatch(1)
        magiskHiderDetected = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val serviceIntent = Intent(appContext, IsolatedService::class.java)
            // Binding is asynchronous; the result arrives through magiskServiceConnection while
            // the checks below run.
            appContext.bindService(serviceIntent, magiskServiceConnection, Context.BIND_AUTO_CREATE)
        }

        val signatures = loadRootSignatures()

        try {
            // Expects an "entry" array whose objects 0, 1 and 2 hold "su", "hiders" and
            // "related_apps"; any missing key or wrong type throws and becomes SIGFILE_CORRUPT.
            val json = JSONObject(signatures)
            val entryArray = json.getJSONArray("entry")
            val suPathsArray = entryArray.getJSONObject(0).getJSONArray("su")
            val magicHidersArray = entryArray.getJSONObject(1).getJSONArray("hiders")
            val appArray = entryArray.getJSONObject(2).getJSONArray("related_apps")

            // Capacity hints only; the sets grow as needed.
            val appsLength = suPathsArray.length() + appArray.length()
            val magicHiders = magicHidersArray.length()
            val magicHiderApps: HashSet<String> = HashSet(magicHiders)

            val allPackageNames = HashSet<String>(appsLength)

            val rawPaths = mutableListOf<String>()

            // collection packageNames from all types
            for (i in 0 until suPathsArray.length()) {
                val obj = suPathsArray.getJSONObject(i)
                val names = obj.names()

                if (names != null) {
                    for (j in 0 until names.length()) {
                        val packageName = names.getString(j)

                        if (packageName.startsWith("/")) {
                            // "/su" is kept, while "/", names starting "//" and names of 32 or
                            // more characters are dropped.
                            if (packageName != "/" && !packageName.startsWith("//") && packageName.length < 32) {
                                rawPaths.add(packageName)
                            }
                        } else {
                            allPackageNames.add(packageName)
                        }
                    }
                }
            }

            for (i in 0 until magicHiders) {
                val obj = magicHidersArray.getJSONObject(i)
                val names = obj.names()

                if (names != null) {
                    for (j in 0 until names.length()) {
                        val packageName = names.getString(j)
                        magicHiderApps.add(packageName)
                    }
                }
            }

            for (i in 0 until appArray.length()) {
                val obj = appArray.getJSONObject(i)
                val names = obj.names()

                if (names != null) {
                    for (j in 0 until names.length()) {
                        val packageName = names.getString(j)
                        allPackageNames.add(packageName)
                    }
                }
            }

            // Used only when the signature file gave no valid su name.
            if (rawPaths.isEmpty()) {
                val locations: List<String> = listOf("/su", "/daemonsu", "/amphoras", "/sugote", "/rh007", "/suhappy", "/supolicy")
                rawPaths.addAll(locations)
            }

            // collection for packageNames that are possible root cloakers
            var rootAppsPackages: MutableList<String>? = null
            var magicHiderApplicationsInstalled: MutableList<String>? = null

            // If either lookup throws, both lists end up null, so the app checks below are skipped
            // and rootList is empty.
            try {
                val installedPackages = getLaunchablePackages(allPackageNames)
                magicHiderApplicationsInstalled = getLaunchablePackages(magicHiderApps)
                // Hider apps are merged in so rootList reports both groups.
                installedPackages.addAll(magicHiderApplicationsInstalled)
                rootAppsPackages = installedPackages
            } catch (e: Exception) {
                magicHiderApplicationsInstalled = null
            }

            val foundSu: Boolean
            var rootStatus = ""
            var rootReasonCode = ""

            try {
                foundSu = detectSuBinary(detectHiddenBinaries, rawPaths)
                // This result survives only in the final else branch, when neither su nor any
                // listed app was found.
                rootStatus = resolveRootStatus(foundSu)

                // Precedence is su with hider, then su alone, then hider alone, then related apps.
                if (foundSu && !magicHiderApplicationsInstalled.isNullOrEmpty()) {
                    rootStatus = "DEVICE_ROOTED_WITH_CLOAK"
                    rootReasonCode = "NO_ERROR"
                } else if (foundSu) {
                    rootStatus = "DEVICE_ROOTED"
                    rootReasonCode = "NO_ERROR"
                } else if (!magicHiderApplicationsInstalled.isNullOrEmpty()) {
                    rootStatus = "ROOT_CLOAKER_DETECTED"
                    rootReasonCode = "NO_ERROR"
                } else if (!rootAppsPackages.isNullOrEmpty()) {
                    rootStatus = "ROOT_APPLICATIONS_INSTALLED"
                    rootReasonCode = "NO_ERROR"
                } else {
                    rootReasonCode = "NO_ERROR"
                }
            } catch (e: Exception) {
                rootStatus = "COMPROMISED"

                // Only an exception whose message is exactly TAMPER_DETECTED keeps that reason.
                if ("TAMPER_DETECTED" == e.localizedMessage) {
                    rootReasonCode = "TAMPER_DETECTED"
                } else {
                    rootReasonCode = "INTERNAL_ERROR"
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Waits only where the service was bound; a timeout returns false and is ignored.
                try { magiskHiderLatch?.await(2L, TimeUnit.SECONDS) } catch (_: Exception) {}
            }
            // This check runs after every other branch, so a positive service result replaces any
            // status, including COMPROMISED. The flag is reset at the start of each call, so
            // if the callback misses this call's wait, no service result is used.
            if (magiskHiderDetected) rootStatus = "DEVICE_ROOTED_WITH_CLOAK"


            // getSigFileVersion blocks this coroutine's thread while it reads storage.
            val rootLog = RootLog(
                    rootSdkVersion,
                    rootSdkVersion,
                    getSigFileVersion())

            rootLog.rootStatus = rootStatus

            rootLog.rootReasonCode = rootReasonCode
            // Becomes empty when the package lookup failed.
            rootLog.rootList = rootAppsPackages?.toList() ?: emptyList()

            return rootLog
        } catch (e: Exception) {
            // Every exception inside the block, including su search and version read failures not
            // caught above, is reported as SIGFILE_CORRUPT.
            throw InMobileException("SIGFILE_CORRUPT", "25257", "Root signature file is corrupt")
        }
    }

    fun getRootSDKVersion(): String {
        return this.rootSdkVersion
    }

    fun getSigFileVersion(): String {
        // runBlocking holds the calling thread until the read finishes; a null result makes !!
        // throw NullPointerException.
        return runBlocking {
            val storage = MMECore.getInstance().storage
            storage.getPlainText("rootSigListVersion", "")!!
        }
    }
}
