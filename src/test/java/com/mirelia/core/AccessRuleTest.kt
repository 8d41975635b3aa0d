/*
 * Builds an AccessManagerImpl from dynamic proxies for the Piano and billing interfaces plus a
 * real DayPassManager. It then checks the readability rule in mayRead against locked, overruled
 * and free items, and against a day pass before and after its expiry. setUp runs before each test,
 * so every test gets new managers. The zone rules are installed first, because the day-pass times
 * are ThreeTen ZonedDateTimes.
 */
package com.mirelia.core

import android.app.Application
import com.mirelia.core.manager.AccessManagerImpl
import com.mirelia.core.manager.DayPassManager
import com.mirelia.core.manager.IabManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import java.lang.reflect.Proxy
import java.util.TimeZone
import java.util.TreeMap
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.zone.ZoneRules
import org.threeten.bp.zone.ZoneRulesInitializer
import org.threeten.bp.zone.ZoneRulesProvider

/**
 * The rule the article screen applies: a locked (premium) article may be read only with premium
 * access, which a signed-out user without a Play subscription has only while a day pass is valid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccessRuleTest {

    private lateinit var dayPassManager: DayPassManager
    private lateinit var accessManager: AccessManagerImpl

    @Before
    fun setUp() {
        val app: Application = RuntimeEnvironment.getApplication()
        useUtcZoneRules()
        dayPassManager = DayPassManager(app)
        // Nobody is signed in to Piano; the Play inventory is never asked for this check.
        val piano = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PianoAbohubApi::class.java)) { _, method, _ ->
            if (method.name == "isUserLoggedIn") false else throw UnsupportedOperationException(method.name)
        } as PianoAbohubApi
        // Every call to the billing proxy throws with the method's name.
        val iab = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IabManager::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as IabManager
        accessManager = AccessManagerImpl(app, iab, piano, dayPassManager)
    }

    /**
     * The app loads ThreeTen's zone data from the threetenabp assets (AndroidThreeTen.init), which
     * this unit-test build does not package; the day-pass times only need UTC.
     */
    private fun useUtcZoneRules() {
        // A UTC default zone keeps ZonedDateTime.now within the only zone the provider below
        // knows.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // Registers one provider that knows only UTC; a second setInitializer in the same
            // sandbox throws IllegalStateException, which is caught below.
            ZoneRulesInitializer.setInitializer(object : ZoneRulesInitializer() {
                override fun initializeProviders() {
                    ZoneRulesProvider.registerProvider(object : ZoneRulesProvider() {
                        override fun provideZoneIds(): MutableSet<String> = mutableSetOf("UTC")
                        override fun provideRules(zoneId: String, forCaching: Boolean): ZoneRules = ZoneOffset.UTC.rules
                        // One version whose rules are fixed UTC.
                        override fun provideVersions(zoneId: String) = TreeMap(mapOf("fixed" to ZoneOffset.UTC.rules))
                    })
                }
            })
        } catch (alreadySet: IllegalStateException) {
            // set by an earlier test in this sandbox
        }
    }

    /**
     * Unlocked items are readable without asking the access manager; locked ones need premium
     * access.
     */
    private fun mayRead(article: ContentItem) = !article.isLocked() || accessManager.hasPremiumAccess()

    @Test
    fun lockedArticleNeedsPremiumAccess() {
        // The lock rule list marks the item as locked; with mpliLockruleOverruled set, the item
        // stays readable without premium access.
        val locked = ContentItem(id = 1, mpliLockruleList = ":201:")
        val overruled = ContentItem(id = 2, mpliLockruleList = ":201:", mpliLockruleOverruled = true)
        val free = ContentItem(id = 3)

        assertTrue(locked.isLocked())
        assertFalse(accessManager.hasPremiumAccess())
        assertFalse(mayRead(locked))
        assertTrue(mayRead(overruled))
        assertTrue(mayRead(free))
    }

    @Test
    fun dayPassOpensLockedArticlesOnlyUntilItExpires() {
        val locked = ContentItem(id = 1, mpliLockruleList = ":201:")

        // A pass bought with the manager's own expiration is active and opens the locked item.
        dayPassManager.purchased(DayPassManager.getDayPassExpiration())
        assertTrue(dayPassManager.isActive())
        assertTrue(mayRead(locked))

        // An expiry one minute in the past leaves the pass inactive and the item locked again.
        dayPassManager.purchased(ZonedDateTime.now().minusMinutes(1))
        assertFalse(dayPassManager.isActive())
        assertFalse(mayRead(locked))
    }
}
