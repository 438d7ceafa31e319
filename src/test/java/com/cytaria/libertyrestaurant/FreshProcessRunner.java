package com.cytaria.libertyrestaurant;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a sandbox of its own, as a new app process on a phone: the app's static state (B4A process
 * globals, the running activities' fields) does not carry over from one Device start to the next.
 */
public class FreshProcessRunner extends RobolectricTestRunner {
    private static final AtomicInteger processes = new AtomicInteger();

    public FreshProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("process" + processes.incrementAndGet()).build();
    }
}
