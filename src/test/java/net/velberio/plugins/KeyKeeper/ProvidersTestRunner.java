/*
 * Extends Robolectric's runner with one extra step for each test. Before the normal setup, it
 * turns on content-provider installation in the sandbox's test environment.
 */
package net.velberio.plugins.KeyKeeper;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Installs the manifest's content providers before Application.onCreate(), as Android does when
 * the app's process starts, so that Firebase starts the app's own way. Robolectric has this step
 * but leaves it off with no setting for it.
 */
public class ProvidersTestRunner extends RobolectricTestRunner {
    public ProvidersTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The setter is looked up by name through reflection and must run before super.beforeTest
        // sets up the application; if the method is missing, the lookup throws and the test fails.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
