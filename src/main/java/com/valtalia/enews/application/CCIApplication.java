/*
 * Abstract application bootstrap whose init sets up, in turn, logging, settings, cookies, a header
 * provider, the library's resource, file and issue managers, and service handlers, and finally
 * initializes the external service handler. Subclasses must supply setupServiceHandlers and may
 * override initHeaderProvider. addService and addServiceForMainActivity pass registrations on to
 * the same ExternalLibServiceHandler singleton that init initializes last.
 */
package com.valtalia.enews.application;

import android.content.Context;

import com.valtalia.enews.activities.articleview.FontSizeHandler;
import com.valtalia.enews.api.CCIHeaderProvider;
import com.valtalia.enews.authentication.CCIAccessProtocolManager;
import com.valtalia.enews.cookiemanager.CCICookieManager;
import com.valtalia.enews.external.ExternalLibServiceHandler;
import com.valtalia.enews.external.serviceapi.LibServiceHandler;
import com.valtalia.enews.logger.TimberUtils;
import com.valtalia.enews.protocol.http.DownloadInitializer;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.CCIeNewsAndroidResourceManager;
import com.valtalia.enews.util.FileManager;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

public abstract class CCIApplication {

    /**
     * setupServiceHandlers runs before ExternalLibServiceHandler.initialize, so services
     * registered by subclasses are already added when the handler receives the context.
     */
    public void init(Context context) {
        initLogger();
        CCISettingsManager.INSTANCE.init(context);
        CCICookieManager.INSTANCE.init(context);
        initHeaderProvider();
        initCCILib(context);
        setupServiceHandlers();
        ExternalLibServiceHandler.INSTANCE.initialize(context);
    }

    private void initLogger() {
        TimberUtils.configTimber();
    }

    /**
     * By default, both refreshHeaders and getHeaders return an empty map for every URL; override
     * this to supply real headers.
     */
    protected void initHeaderProvider() {
        CCIAccessProtocolManager.INSTANCE.setHeaderProvider(new CCIHeaderProvider() {
            @Override
            public Map<String, String> refreshHeaders(String url) {
                return Collections.emptyMap();
            }

            @Override
            public Map<String, String> getHeaders(String url) {
                return Collections.emptyMap();
            }
        });

    }

    private void initCCILib(Context context) {
        CCIeNewsAndroidResourceManager.getInstance().init(new WeakReference<>(context));
        FileManager.getInstance().initialize(context);
        // Cleanup, IssueManager creation and font-size CSS creation run only when FileManager
        // reports an SD card; without one, only the resource manager and FileManager are
        // initialized.
        if (FileManager.getInstance().hasSDCard()) {
            DownloadInitializer.cleanup();
            // The returned instance is discarded; the call only ensures the IssueManager singleton
            // exists.
            IssueManager.getInstance();
            FontSizeHandler.createFontSizesCssIfNotExists();
        }
    }

    /**
     * Called from init before the external handler is initialized; implementations register
     * handlers through addService or addServiceForMainActivity.
     */
    protected abstract void setupServiceHandlers();

    protected void addService(LibServiceHandler libServiceHandler) {
        ExternalLibServiceHandler.INSTANCE.addService(libServiceHandler);
    }

    protected void addServiceForMainActivity(LibServiceHandler libServiceHandler) {
        ExternalLibServiceHandler.INSTANCE.addServiceForMainActivity(libServiceHandler);
    }

}
