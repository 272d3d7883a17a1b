/*
 * Glide's generated entry point hands each setup step to one GlideConfiguration instance. Its
 * request-manager factory makes every RequestManager a GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import com.ld.projectcore.img.GlideConfiguration;
import com.ld.projectcore.img.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation compiler generates for the app's module: Glide loads it by name, runs
 * GlideConfiguration, and builds GlideRequests, which GlideFacade.with casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideConfiguration appGlideModule;

    /**
     * The context is not used, and the configuration is built once per module instance.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideConfiguration();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    /**
     * GlideConfiguration's answer decides whether Glide also loads modules declared in the
     * manifest.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module is skipped.
        return Collections.emptySet();
    }

    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }

    static final class GeneratedRequestManagerFactory implements com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory {
        @Override
        public RequestManager build(Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
            // Called once per lifecycle scope Glide creates, so every manager handed out is a
            // GlideRequests.
            return new GlideRequests(glide, lifecycle, treeNode, context);
        }
    }
}
