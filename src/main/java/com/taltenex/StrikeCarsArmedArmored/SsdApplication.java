/*
 * Application subclass that sets up a framework when the class loads, then wires lifecycle hooks
 * once the app starts. The static block passes a JSON configuration and two integration classes to
 * Framework.init. Android then calls attachBaseContext, which installs MultiDex, and after that
 * onCreate, which registers activity-lifecycle and component callbacks.
 */
package com.taltenex.StrikeCarsArmedArmored;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.obrinex.bemetrics.BeMetrics;
import com.obrinex.framework.Framework;
import com.obrinex.gdpr.GDPRManager;
import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.ComponentCallback;
import com.obrinex.rxbase.Wrapper;

public class SsdApplication extends Application {
    /**
     * JSON configuration handed to Framework.init. It holds app identity, privacy and analytics
     * endpoints, and module versions.
     */
    static String appJson = "{\"orientation\":\"landscape\",\"inner_id\":\"android.575351.google-play\",\"build_name\":\"1.3.3\",\"platform\":\"android\",\"gdpr_support\":\"default\",\"auth_gdpr\":false,\"company_id\":45,\"public_api_key\":\"YOUR_PUBLIC_API_KEY\",\"main_privacy_domain\":\"https://privacy0.studio.example/api/v3/privacy/\",\"reserve_privacy_domain\":\"https://privacy1.studio.example/api/v3/privacy/\",\"build_tech_version\":56,\"main_analytics_domain\":\"https://bh0.studio.example/receiver/api/v2/events\",\"reserve_analytics_domain\":\"https://bh1.studio.example/receiver/api/v2/events\",\"versions\":{\"rxbase\":\"2.6.0\",\"sadmanager\":\"5.4.3\",\"acsconfig\":\"1.2.6\",\"adfactory\":\"2.3.0\",\"crosspromovideo\":\"2.1.3\",\"crosspromofs\":\"3.0.1\",\"crosspromonative\":\"2.2.0\",\"crosspromohtml\":\"1.0.0\",\"standardbannerbase\":\"2.2.2\",\"crosspromobanner\":\"2.1.3\",\"launchscreen\":\"6.0.3\",\"internalfs\":\"1.2.0\",\"analytic-base\":\"3.4.0\",\"bemetrics\":\"3.4.0\",\"framework-full\":\"5.5.1\",\"unity-analytic\":\"1.2.1\",\"unity-sadmanager\":\"5.0.0\",\"sadpurchase-google\":\"3.2.2\",\"unity-sadpurchase\":\"3.3.0\",\"gdpr\":\"3.1.1\",\"unity-gdpr\":\"2.1.0\"},\"InnerID\":\"android.575351.google-play\",\"project_type\":\"unity\"}";

    /**
     * Integration classes passed alongside the JSON; each must extend Wrapper.
     */
    static Class<? extends Wrapper>[] integrationClass = new Class[]{BeMetrics.class, GDPRManager.class};

    static {
        // Runs once at class load, before any instance method, so the framework is initialised
        // before either lifecycle override runs.
        Framework.init(appJson, integrationClass);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityCallback());
        registerComponentCallbacks(new ComponentCallback());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super.attachBaseContext, because MultiDex needs the base context to be set.
        MultiDex.install(this);
    }
}
