package com.mirelia.util

import android.app.ActivityManager
import android.content.Context
import android.os.Debug

object Log {
    /**
     * <pre>
     * This class is a wrapper class for the android "Log" class.
     * It uses all the android Log levels and adds some convenience and functionality for debugging.
     * By default all logs are shown in debug mode and in release mode only info, warn, error and assert levels.
     * minDebugLogLevel and minReleaseLogLevel can be set programmatically to filter logs. If the minimum
     * level is set to Log.VERBOSE, all logs will be shown, if it is set to Log.ERROR only error level
     * and asserts will be shown.
     *
     * As the logs run through a wrapping function in the Log class, the position where the log
     * occurred is looked up from the stack trace and displayed in the log as [fileName:methodName:line]
     * (the line number only in debug mode).
     *
     * Options:
     * The logs can use different tags, and the file, method and line meta data can be turned off.
     * Minimum levels can also be set so all logs below a certain level will not be displayed.
    </pre> *
     */
    val VERBOSE = 2
    /**
     * These values match android.util.Log's priority constants, so they can be passed straight to
     * isLoggable.
     */
    val DEBUG = 3
    val INFO = 4
    val WARN = 5
    val ERROR = 6
    val ASSERT = 7

    /**
     * Default tag for every overload that takes no explicit tag.
     */
    private var TAG = "SelviVex"
    var DEBUGMODE: Boolean = false

    private var showFile = true
    private var showMethod = true
    private var showLine = true

    /**
     * Shared mutable state, overwritten on each log call, so calls from several threads can mix up
     * each other's caller data.
     */
    var lineNumber: Int = 0
    var fileName: String = ""
    var methodName: String = ""

    /**
     * If debugMode is true, this level is used.
     * Sets what logs are allowed to be displayed in debug mode.
     * Logs below the set level will not appear
     */
    private var minDebugLogLevel = Log.VERBOSE

    /**
     * If debugMode is false, this level is used.
     * Sets what logs are allowed to be displayed in release mode.
     * Logs below the set level will not appear
     * By default, this is set to Log.INFO
     */
    private var minReleaseLogLevel = Log.INFO

    fun setTAG(tag: String) {
        TAG = tag
    }

    /**
     * Gets the file name, line number and method that called the log method
     */
    private fun getMethodNames(sElements: Array<StackTraceElement>?) {
        // Index 6 is taken as the caller's frame. It counts the frames of the stack lookup,
        // createLog, genericLog and the wrapper overloads, so changing that call depth shifts
        // which frame is reported. With six or fewer frames, the previous call's values are kept.
        if (sElements != null && sElements.size > 6) {
            fileName = sElements[6].fileName
            methodName = sElements[6].methodName
            lineNumber = sElements[6].lineNumber
        }
    }

    /**
     * Prepends file name, method and line number where the log occurred
     */
    private fun createLog(log: String): String {
        val buffer = StringBuffer()
        // Must be called from genericLog through exactly the current chain for the frame index to
        // hold.
        getMethodNames(Thread.currentThread().stackTrace)

        // The line number is only ever shown inside the bracket, so it needs file or method
        // enabled.
        if (showFile || showMethod) {
            buffer.append("[")
            if (showFile) {
                buffer.append(fileName)
                buffer.append(":")
            }
            if (showMethod) {
                buffer.append(methodName)
            }
            // The line number is shown in debug mode only, even when showLine is true.
            if (showLine && DEBUGMODE) {
                buffer.append(":")
                buffer.append(lineNumber)
            }
            buffer.append("] ")
        }
        buffer.append(log)

        return buffer.toString()
    }

    private fun createMessage(msg: String, tr: Throwable): String {
        return msg + "\n" + android.util.Log.getStackTraceString(tr)
    }

    /**
     * The actual logging code that handles the levels
     */
    fun genericLog(tag: String, msg: String, logLevel: Int) {
        // Only the threshold of the current mode applies. In release mode, VERBOSE and DEBUG are
        // dropped by default.
        if (DEBUGMODE && minDebugLogLevel <= logLevel || !DEBUGMODE && minReleaseLogLevel <= logLevel) {
            val properMsg = createLog(msg)
            // Levels below VERBOSE also go out as verbose and levels above ASSERT as wtf, so no
            // in-range or out-of-range level is silently lost once it passes the threshold.
            if (logLevel <= Log.VERBOSE)
                android.util.Log.v(tag, properMsg)
            else if (logLevel == Log.DEBUG)
                android.util.Log.d(tag, properMsg)
            else if (logLevel == Log.INFO)
                android.util.Log.i(tag, properMsg)
            else if (logLevel == Log.WARN)
                android.util.Log.w(tag, properMsg)
            else if (logLevel == Log.ERROR)
                android.util.Log.e(tag, properMsg)
            else if (logLevel >= Log.ASSERT)
                // android.util.Log.wtf may end the process, depending on system settings.
                android.util.Log.wtf(tag, properMsg)
        }
    }

    // Logging wrappers

    fun v(msg: String) {
        v(TAG, msg)
    }

    fun v(msg: String, tr: Throwable) {
        // The stack trace is folded into the message text, so it passes the same level filter.
        v(TAG, createMessage(msg, tr))
    }

    fun v(tag: String, msg: String, tr: Throwable) {
        v(tag, createMessage(msg, tr))
    }

    fun v(tag: String, msg: String) {
        genericLog(tag, msg, VERBOSE)
    }


    fun d(msg: String) {
        d(TAG, msg)
    }

    fun d(msg: String, tr: Throwable) {
        d(TAG, createMessage(msg, tr))
    }

    fun d(tag: String, msg: String, tr: Throwable) {
        d(tag, createMessage(msg, tr))
    }

    fun d(tag: String, msg: String) {
        genericLog(tag, msg, DEBUG)
    }


    fun i(msg: String) {
        i(TAG, msg)
    }

    fun i(msg: String, tr: Throwable) {
        i(TAG, createMessage(msg, tr))
    }

    fun i(tag: String, msg: String, tr: Throwable) {
        i(tag, createMessage(msg, tr))
    }

    fun i(tag: String, msg: String) {
        genericLog(tag, msg, INFO)
    }


    fun w(msg: String) {
        w(TAG, msg)
    }

    fun w(msg: String, tr: Throwable) {
        w(TAG, createMessage(msg, tr))
    }

    fun w(tag: String, msg: String, tr: Throwable) {
        w(tag, createMessage(msg, tr))
    }

    fun w(tag: String, msg: String) {
        genericLog(tag, msg, WARN)
    }


    fun e(msg: String) {
        e(TAG, msg)
    }

    fun e(msg: String, tr: Throwable) {
        e(TAG, createMessage(msg, tr))
    }


    fun e(tag: String, msg: String, tr: Throwable) {
        e(tag, createMessage(msg, tr))
    }

    fun e(tag: String, msg: String) {
        genericLog(tag, msg, ERROR)
    }


    /**
     * This is used for logging that should never be right, but reached through a flow
     * Things like "is this possible" or "should never happen"
     */
    fun wtf(msg: String) {
        wtf(TAG, msg)
    }

    fun wtf(msg: String, tr: Throwable) {
        wtf(TAG, createMessage(msg, tr))
    }

    fun wtf(tag: String, msg: String, tr: Throwable) {
        wtf(tag, createMessage(msg, tr))
    }

    fun wtf(tag: String, msg: String) {
        genericLog(tag, msg, ASSERT)
    }

    fun isLoggable(logLevel: Int): Boolean {
        // Checks the system's per-tag setting for the default tag only. It ignores
        // minDebugLogLevel and minReleaseLogLevel.
        return android.util.Log.isLoggable(TAG, logLevel)
    }

    fun logMemoryStats(context: Context) {
        var out = ""
        // This is a count of classes, not bytes, but it is still divided by the MiB factor.
        out += "\nLoadedClassCount=" + toMib(Debug.getLoadedClassCount().toFloat())
        out += "\nGlobalAllocSize=" + toMib(Debug.getGlobalAllocSize().toFloat())
        out += "\nGlobalFreedSize=" + toMib(Debug.getGlobalFreedSize().toFloat())
        out += "\nNativeHeapSize=" + toMib(Debug.getNativeHeapSize().toFloat())
        out += "\nNativeHeapFree=" + toMib(Debug.getNativeHeapFreeSize().toFloat())
        out += "\nNativeHeapAllocSize=" + toMib(Debug.getNativeHeapAllocatedSize().toFloat())
        out += "\nThreadAllocSize=" + toMib(Debug.getThreadAllocSize().toFloat())
        out += "\ntotalMemory()=" + toMib(Runtime.getRuntime().totalMemory().toFloat())
        out += "\nmaxMemory()=" + toMib(Runtime.getRuntime().maxMemory().toFloat())
        out += "\nfreeMemory()=" + toMib(Runtime.getRuntime().freeMemory().toFloat())
        // Two different MemoryInfo types: the ActivityManager one gives system-wide figures, the
        // Debug one gives this process's.
        val mi = ActivityManager.MemoryInfo()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getMemoryInfo(mi)
        // memoryClass is already in megabytes and is left unconverted.
        out += "\napp.am.memoryClass=" + am.memoryClass
        out += "\napp.mi.availMem=" + toMib(mi.availMem.toFloat())
        out += "\napp.mi.threshold=" + toMib(mi.threshold.toFloat())
        out += "\napp.mi.lowMemory=" + mi.lowMemory
        val mi2 = Debug.MemoryInfo()
        Debug.getMemoryInfo(mi2)
        out += "\ndbg.mi.dalvikPrivateDirty=" + toMib(mi2.dalvikPrivateDirty.toFloat())
        out += "\ndbg.mi.dalvikPss=" + toMib(mi2.dalvikPss.toFloat())
        out += "\ndbg.mi.dalvikSharedDirty=" + toMib(mi2.dalvikSharedDirty.toFloat())
        out += "\ndbg.mi.nativePrivateDirty=" + toMib(mi2.nativePrivateDirty.toFloat())
        out += "\ndbg.mi.nativePss=" + toMib(mi2.nativePss.toFloat())
        out += "\ndbg.mi.nativeSharedDirty=" + toMib(mi2.nativeSharedDirty.toFloat())
        out += "\ndbg.mi.otherPrivateDirty=" + toMib(mi2.otherPrivateDirty.toFloat())
        out += "\ndbg.mi.otherPss" + toMib(mi2.otherPss.toFloat())
        out += "\ndbg.mi.otherSharedDirty=" + toMib(mi2.otherSharedDirty.toFloat())
        // Logged at debug level, so release builds drop it under the default minimum.
        Log.d(out)
    }

    fun setMinDebugLogLevel(level: Int) {
        minDebugLogLevel = level
    }

    fun setMinReleaseLogLevel(level: Int) {
        minReleaseLogLevel = level
    }

    fun setShowFile(showFile: Boolean) {
        Log.showFile = showFile
    }

    fun setShowLine(showLine: Boolean) {
        Log.showLine = showLine
    }

    fun setShowMethod(showMethod: Boolean) {
        Log.showMethod = showMethod
    }

    private fun toMib(bytes: Float): Float {
        // 1048576 is 1024 × 1024, so 2097152 bytes gives 2.0.
        return bytes / 1048576f
    }
}
