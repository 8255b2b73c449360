/*
 * Supplies DefaultApkInstaller objects to Dagger from a Context provider. get() reads the provider
 * once and passes the Context to newInstance(), which calls the constructor.
 */
package net.sylavel.witti.launcher.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultApkInstaller_Factory implements Factory<DefaultApkInstaller> {
  private final Provider<Context> contextProvider;

  public DefaultApkInstaller_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultApkInstaller get() {
    // A new installer is built on each call. Which Context arrives depends on the provider's
    // binding.
    return newInstance(contextProvider.get());
  }

  public static DefaultApkInstaller_Factory create(Provider<Context> contextProvider) {
    return new DefaultApkInstaller_Factory(contextProvider);
  }

  public static DefaultApkInstaller newInstance(Context context) {
    return new DefaultApkInstaller(context);
  }
}
