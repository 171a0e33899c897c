/*
 * Gives tests a Robolectric runner whose sandbox class loader leaves org.apache.http alone, so
 * test classes opt in with @RunWith(AppTestRunner.class).
 */
package com.ixletra.pandora360;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, with org.apache.http taken whole from httpclient (as the build compiles it) rather than
 * partly from the few classes that the Android 15 jar holds.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotAcquirePackage stops the sandbox loader from loading or instrumenting any
        // org.apache.http class itself, so each one comes from the parent loader's classpath.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http").build();
    }
}
